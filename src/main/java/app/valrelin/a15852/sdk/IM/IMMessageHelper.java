/*
 * Sends custom IM messages and renders them in the chat screen. Outgoing messages are built by
 * IMMessageFactory from an IMMessageBean and sent through a conversation created on demand for
 * each contact, or to a fixed tribe. ChattingCustomHandler maps a bean's type to one of five
 * custom view types, inflates the matching layout, fills it from the parsed bean, and on a tap
 * opens the voucher chooser or a web page. The per-user send paths need IMKitManager to hold a kit
 * and AppSettings.guider to be loaded.
 */
package app.valrelin.a15852.sdk.IM;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.guide.center.AppNavigator;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.model.javabean.send.IMMessageBean;
import app.valrelin.guide.view.send.VouchersChooseActivity;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.YWContactFactory;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWCustomMessageBody;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.alibaba.mobileim.ui.chat.AbstractCustomHandler;
import com.alibaba.mobileim.ui.chat.ChattingHandlerManager;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.number.NumberParser;
import com.u1city.module.common.Logger;

public class IMMessageHelper {
    private static final String LOG_TAG = IMMessageHelper.class.getName();

    /**
     * Numbers each tribe payload; it is shared, incremented on every buildTribeCustomMessage call
     * and not synchronized.
     */
    public static int messageCounter = 1;

    public static void registerChattingHandler() {
        ChattingHandlerManager.getInstance().setChattingCustomMsgHandler(new ChattingCustomHandler());
    }

    /**
     * The contact is created under the guider's target app key; sendMessage gets 120 and a null
     * callback, so the outcome isn't reported here.
     */
    public static void sendMessageToUser(String userId, IMMessageBean bean) {
        IYWConversationService conversationService = IMKitManager.getInstance().getImKit().getConversationService();
        IYWContact contact = YWContactFactory.createAPPContact(userId, AppSettings.guider.getTargetAppKey());
        conversationService.getConversationCreater().createConversationIfNotExist(contact).getMessageSender()
                .sendMessage(IMMessageFactory.buildCustomMessage(bean), 120, null);
    }
    /**
     * Ids is comma-separated and each id gets the "ldy_" prefix, so "12,34" sends to ldy_12 and
     * ldy_34. The same message object is reused for every contact. An exception on one id stops
     * the loop for the remaining ids and is only printed.
     */
    public static void sendMessageToContacts(String Ids, IMMessageBean bean) {
        IYWConversationService conversationService = IMKitManager.getInstance().getImKit().getConversationService();
        YWMessage message = IMMessageFactory.buildCustomMessage(bean);
        try {
            String[] idArr = Ids.split(",");
            if (idArr != null) {
                for (int i = 0; i < idArr.length; i++) {
                    IYWContact contact = YWContactFactory.createAPPContact("ldy_"+idArr[i], AppSettings.guider.getTargetAppKey());
                    conversationService.getConversationCreater().createConversationIfNotExist(contact).getMessageSender()
                            .sendMessage(message, 120, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static YWMessage buildTribeCustomMessage() {
        YWCustomMessageBody body = new YWCustomMessageBody();

        JSONObject object = new JSONObject();
        // The payload has a myData1 entry ending in the current counter value and a type of 1.
        object.put("myData1", "群自定义数据data" + messageCounter++);
        object.put("type", 1);

        body.setContent(object.toJSONString());
        body.setSummary("群消息摘要");

        //然后，创建一条自定义对象消息。
        return YWMessageChannel.createTribeCustomMessage(body);
    }

    /**
     * Sends to the tribe with the fixed id 1900072666, creating its conversation on the way.
     */
    public static void sendTribeMessage() {
        IMKitManager.getInstance().getImKit().getConversationService().getConversationCreater().createTribeConversation(1900072666)
                .getMessageSender().sendMessage(buildTribeCustomMessage(), 120, null);
    }

    /**
     * Values returned by IMMessageBean.getType; the two coupon types share one view.
     */
    private static final int TYPE_COUPON_A = 0;
    private static final int TYPE_COUPON_B = 1;
    private static final int TYPE_ARTICLE = 2;
    private static final int TYPE_GOODS = 3;
    private static final int TYPE_TEXT = 4;
    private static final int TYPE_OTHER = 5;

    private static class ChattingCustomHandler extends AbstractCustomHandler {

        /**
         * The five custom view types are offsets 0 to 4 from the SDK's base view type count, so
         * they never collide with the base types.
         */
        private static final int VIEW_TYPE_COUNT = 5;
        private static final int VIEW_TYPE_COUPON = AbstractCustomHandler.getBaseViewTypeCount();
        private static final int VIEW_TYPE_ARTICLE = AbstractCustomHandler.getBaseViewTypeCount() + 1;
        private static final int VIEW_TYPE_GOODS = AbstractCustomHandler.getBaseViewTypeCount() + 2;
        private static final int VIEW_TYPE_TEXT = AbstractCustomHandler.getBaseViewTypeCount() + 3;
        private static final int VIEW_TYPE_OTHER = AbstractCustomHandler.getBaseViewTypeCount() + 4;

        @Override
        protected ViewGroup createCustomView(int viewType) {
            ViewGroup group = null;
            if (viewType == VIEW_TYPE_COUPON) {
                group = (ViewGroup) View.inflate(mContext, R.layout.item_im_message_coupon, null);
            } else if (viewType == VIEW_TYPE_ARTICLE) {
                group = (ViewGroup) View.inflate(mContext, R.layout.item_im_message_article, null);
            } else if (viewType == VIEW_TYPE_GOODS) {
                group = (ViewGroup) View.inflate(mContext, R.layout.item_im_message_goods, null);
            } else if (viewType == VIEW_TYPE_TEXT) {
                group = (ViewGroup) View.inflate(mContext, R.layout.item_im_message_text, null);
            } else if (viewType == VIEW_TYPE_OTHER) {

            }
            return group;
        }

        @Override
        protected void handleCustomView(ViewGroup group, YWMessage message, int position, int viewType) {
            // Each widget is looked up by id inside its own inflated group; coupon and other rows
            // keep their layout as inflated, with no data bound.
            IMMessageBean bean = IMMessageFactory.parseCustomMessage(message);
            Logger.debug(LOG_TAG, "itemType:" + bean.getItemType());
            Logger.debug(LOG_TAG, "modelType:" + bean.getType());
            if (viewType == VIEW_TYPE_COUPON) {

            }
            if (viewType == VIEW_TYPE_ARTICLE) {
                ImageView articleImage = (ImageView) group.findViewById(R.id.iv_article_pic);
                ImageLoader.getInstance().display(bean.getPicUrl(), R.drawable.ic_costomer_article, articleImage);
                TextView articleTitle = (TextView) group.findViewById(R.id.tv_article_title);
                articleTitle.setText(bean.getTitle());
            }
            if (viewType == VIEW_TYPE_GOODS) {
                ImageView goodsImage = (ImageView) group.findViewById(R.id.iv_goods_pic);
                ImageLoader.getInstance().display(bean.getPicUrl(), R.drawable.list_nopic, goodsImage);
                TextView goodsTitle = (TextView) group.findViewById(R.id.tv_goods_name);
                goodsTitle.setText(bean.getTitle());
                TextView goodsPrice = (TextView) group.findViewById(R.id.tv_goods_price);
                // The price is shown after a yen sign, so a price of 9.9 renders as ¥9.9.
                goodsPrice.setText("¥" + bean.getPrice());
            } else if (viewType == VIEW_TYPE_TEXT) {

                TextView title = (TextView) group.findViewById(R.id.item_im_message_text_tv);
                title.setText(bean.getTitle());

            } else if (viewType == VIEW_TYPE_OTHER) {
            }
        }

        @Override
        public boolean isCustomViewType(int viewType) {
            // Accepts exactly the five custom types and returns false for anything else, including
            // the -1 from getItemViewType.
            if (viewType == VIEW_TYPE_COUPON || viewType == VIEW_TYPE_ARTICLE || viewType == VIEW_TYPE_GOODS||viewType == VIEW_TYPE_TEXT||viewType == VIEW_TYPE_OTHER) {
                return true;
            } else {
                return false;
            }
        }

        @Override
        public int getItemViewType(YWMessage message) {
            // Coupon types 0 and 1 both map to VIEW_TYPE_COUPON; an unrecognized type returns -1.
            IMMessageBean bean = IMMessageFactory.parseCustomMessage(message);
            if (bean.getType() == TYPE_ARTICLE) {
                return VIEW_TYPE_ARTICLE;
            } else if (bean.getType() == TYPE_GOODS) {
                return VIEW_TYPE_GOODS;
            } else if (bean.getType() == TYPE_COUPON_A) {
                return VIEW_TYPE_COUPON;
            } else if (bean.getType() == TYPE_COUPON_B) {
                return VIEW_TYPE_COUPON;
            } else if (bean.getType() == TYPE_TEXT) {
                return VIEW_TYPE_TEXT;
            } else if (bean.getType() == TYPE_OTHER) {
                return VIEW_TYPE_OTHER;
            }
            return -1;
        }

        @Override
        public int getViewTypeCount() {
            return VIEW_TYPE_COUNT;
        }

        @Override
        public boolean needShowHeadView(YWMessage message, int position) {
            return false;
        }

        @Override
        public void onContentClick(YWMessage message) {
            IMMessageBean bean = IMMessageFactory.parseCustomMessage(message);
            if (bean != null) {
                if (bean.getType() == TYPE_COUPON_A || bean.getType() == TYPE_COUPON_B) {
                    // The voucher chooser gets the customer id as an int, parsed by NumberParser
                    // from the user id of the contact IMLoginHelper returns for 1.
                    int customerId = NumberParser.toInt(IMLoginHelper.getContactInfoById(1).getUserId());
                    Intent intent = new Intent(mContext, VouchersChooseActivity.class);
                    intent.putExtra("customerId", customerId);
                    mContext.startActivity(intent);
                } else if (bean.getType() == TYPE_ARTICLE) {
                    // The bean id is turned into a string for the page argument; articles open
                    // with openWebPage and goods with openWebPageWithLocation.
                    AppNavigator.openWebPage(mContext, "" + bean.getId(), false);
                } else if (bean.getType() == TYPE_GOODS) {
                    AppNavigator.openWebPageWithLocation(mContext, "" + bean.getId(), false);
                } else if (bean.getType() == TYPE_TEXT) {

                } else if (bean.getType() == TYPE_OTHER) {

                }
            }
        }

        @Override
        public boolean onContentLongClick(YWMessage message) {
            // Returns true without doing anything, so each long press is reported as handled.
            return true;
        }

    }

}
