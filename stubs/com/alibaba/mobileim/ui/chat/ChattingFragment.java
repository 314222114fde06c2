// Stand-in for Alibaba IM SDK's chatting Fragment: built in code (no resources). Shows one
// conversation's messages from the store, sends text, photos, gallery images and whatever the reply
// bar items send, and marks received messages read while shown. The app's customisation classes,
// bound through AdviceBinder (IMAdviceRegistry), give the title, bubbles, message views, reply bar
// items and click handling; a renderer set on ChattingHandlerManager draws custom messages first.
package com.alibaba.mobileim.ui.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.YWStore;
import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.aop.custom.IMChattingPageOperateion;
import com.alibaba.mobileim.aop.custom.IMChattingPageUI;
import com.alibaba.mobileim.aop.custom.YWSDKGlobalConfig;
import com.alibaba.mobileim.aop.model.ReplyBarItem;
import com.alibaba.mobileim.contact.IYWCrossContactProfileCallback;
import com.alibaba.mobileim.contact.YWContactFactory;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.IYWMessageListener;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWGeoMessageBody;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.alibaba.mobileim.conversation.YWTribeConversationBody;
import com.alibaba.mobileim.kit.contact.YWContactHeadLoadHelper;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

/**
 * onCreate resolves the kit and builds a tribe or P2P conversation from the arguments, then
 * fetches the bound customisation objects, which onCreateView uses to assemble the title, list,
 * input row and reply bar. While resumed, the fragment listens to the conversation's loader. Each
 * event reloads the whole list and marks only the newest received message read, if it is unread.
 * Rows are rebuilt on every getView: a custom message goes to the ChattingHandlerManager renderer
 * when it claims the view type, else to the operation advice, with its summary text as a fallback.
 * Camera and gallery results come back as image messages, and every send passes no callback.
 */
public class ChattingFragment extends Fragment implements IYWMessageListener {
    private YWIMKit kit;
    private String appKey;
    private YWConversation conversation;
    private IMChattingPageUI ui;
    private IMChattingPageOperateion operation;
    private YWSDKGlobalConfig config;
    private YWContactHeadLoadHelper headLoader;
    private final List<YWMessage> messages = new ArrayList<>();
    private final MessageAdapter adapter = new MessageAdapter();
    private EditText input;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        kit = YWAPI.getIMKitInstance(args.getString(ChattingActivity.EXTRA_KIT_USER_ID),
                args.getString(ChattingActivity.EXTRA_KIT_APP_KEY));
        String targetId = args.getString(ChattingActivity.EXTRA_TARGET_ID);
        appKey = args.getString(ChattingActivity.EXTRA_TARGET_APP_KEY);
        IYWConversationService service = kit.getConversationService();
        if (YWStore.isTribe(targetId)) {
            long tribeId = Long.parseLong(targetId.substring(YWStore.TRIBE_PREFIX.length()));
            conversation = service.getConversationCreater().createTribeConversation(tribeId);
        } else {
            conversation = service.getConversationCreater()
                    .createConversationIfNotExist(YWContactFactory.createAPPContact(targetId, appKey));
        }
        ui = AdviceBinder.createAdvice(PointCutEnum.CHATTING_FRAGMENT_UI_POINTCUT, IMChattingPageUI.class);
        operation = AdviceBinder.createAdvice(PointCutEnum.CHATTING_FRAGMENT_OPERATION_POINTCUT, IMChattingPageOperateion.class);
        config = AdviceBinder.createAdvice(PointCutEnum.YWSDK_GLOBAL_CONFIG_POINTCUT, YWSDKGlobalConfig.class);
        headLoader = new YWContactHeadLoadHelper(getActivity(), kit.getContactService());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#F2F2F2"));
        if (!ui.needHideTitleView(this, conversation)) {
            View title = ui.getCustomTitleView(this, context, inflater, conversation);
            root.addView(title != null ? title : createTitle(context));
        }
        ListView listView = new ListView(context);
        listView.setDivider(null);
        listView.setStackFromBottom(true);
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        if (ui.getChattingBackgroundResId() > 0) {
            listView.setBackgroundResource(ui.getChattingBackgroundResId());
        }
        listView.setAdapter(adapter);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(createInputRow(context));
        root.addView(createReplyBar(context));
        String text = operation.messageToSendWhenOpenChatting(this, conversation);
        if (text != null) {
            input.setText(text);
        }
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ui.onActivityCreated(savedInstanceState, this, conversation);
        YWMessage message = operation.ywMessageToSendWhenOpenChatting(this, conversation);
        if (message != null && savedInstanceState == null) {
            send(message);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        conversation.getMessageLoader().addMessageListener(this);
        YWIMKit.cancelNotification(getActivity(), conversation.getConversationId());
        refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        conversation.getMessageLoader().removeMessageListener(this);
    }

    @Override
    public void onItemComing() {
        refresh();
    }

    @Override
    public void onItemUpdated() {
        refresh();
    }

    @Override
    public void onInputStatus(byte status) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == ReplyBarItem.ID_CAMERA && data.getExtras() != null
                && data.getExtras().get("data") instanceof Bitmap) {
            File file = new File(getActivity().getCacheDir(), "yw_photo_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
                send(YWMessageChannel.createImageMessage(Uri.fromFile(file).toString()));
            } catch (IOException e) {
                Toast.makeText(getActivity(), "图片保存失败", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == ReplyBarItem.ID_ALBUM && data.getData() != null) {
            send(YWMessageChannel.createImageMessage(data.getData().toString()));
        }
    }

    /** Reloads the messages and marks the received ones read, since they are on screen. */
    private void refresh() {
        messages.clear();
        messages.addAll(conversation.getMessageLoader().loadMessages());
        for (int i = messages.size() - 1; i >= 0; i--) {
            YWMessage message = messages.get(i);
            if (!kit.getUserId().equals(message.getAuthorUserId())) {
                if (!message.isRead()) {
                    conversation.setMsgReadedStatusToServer(message, null);
                }
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void send(YWMessage message) {
        conversation.getMessageSender().sendMessage(message, 120, null);
    }

    private View createTitle(Context context) {
        LinearLayout title = new LinearLayout(context);
        title.setGravity(Gravity.CENTER_VERTICAL);
        title.setBackgroundColor(Color.WHITE);
        TextView back = text(context, "<", 20);
        back.setPadding(dp(16), dp(12), dp(16), dp(12));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        title.addView(back);
        String name;
        if (conversation.getConversationType() == YWConversationType.Tribe) {
            name = ((YWTribeConversationBody) conversation.getConversationBody()).getTribe().getTribeName();
        } else {
            String userId = ((YWP2PConversationBody) conversation.getConversationBody()).getContact().getUserId();
            name = kit.getContactService().getContact(userId, appKey).getShowName();
            name = TextUtils.isEmpty(name) ? userId : name;
        }
        title.addView(text(context, name, 18));
        return title;
    }

    private View createInputRow(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setBackgroundColor(Color.WHITE);
        row.setPadding(dp(8), dp(4), dp(8), dp(4));
        input = new EditText(context);
        // The SDK's own id for the input, declared in the app's ids so the start command can type there.
        input.setId(context.getResources().getIdentifier("chat_inputtext", "id", context.getPackageName()));
        row.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button sendButton = new Button(context);
        sendButton.setText("发送");
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                if (!text.isEmpty()) {
                    send(YWMessageChannel.createTextMessage(text));
                    input.setText("");
                }
            }
        });
        row.addView(sendButton);
        return row;
    }

    /** The bar's own camera and gallery items, then the app's, as the app arranges them. */
    private View createReplyBar(Context context) {
        List<ReplyBarItem> items = new ArrayList<>();
        items.add(barItem(ReplyBarItem.ID_CAMERA, android.R.drawable.ic_menu_camera, "拍照"));
        items.add(barItem(ReplyBarItem.ID_ALBUM, android.R.drawable.ic_menu_gallery, "相册"));
        List<ReplyBarItem> appItems = operation.getReplybarItems(this, conversation);
        if (appItems != null) {
            items.addAll(appItems);
        }
        items = operation.getCustomReplyBarItemList(this, conversation, items);
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        scroll.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        scroll.addView(bar);
        for (final ReplyBarItem item : items) {
            View view = item.getView();
            if (view == null) {
                LinearLayout box = new LinearLayout(context);
                box.setOrientation(LinearLayout.VERTICAL);
                box.setGravity(Gravity.CENTER);
                if (item.getItemImageRes() != 0) {
                    ImageView icon = new ImageView(context);
                    icon.setImageResource(item.getItemImageRes());
                    box.addView(icon, new LinearLayout.LayoutParams(dp(40), dp(40)));
                }
                box.addView(text(context, item.getItemLabel(), 12));
                view = box;
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onReplyBarItemClick(item);
                }
            });
            bar.addView(view, new LinearLayout.LayoutParams(dp(72), ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return scroll;
    }

    private void onReplyBarItemClick(ReplyBarItem item) {
        if (item.getItemId() == ReplyBarItem.ID_CAMERA) {
            startForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), ReplyBarItem.ID_CAMERA);
        } else if (item.getItemId() == ReplyBarItem.ID_ALBUM) {
            startForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), ReplyBarItem.ID_ALBUM);
        } else {
            operation.onReplyBarItemClick(this, item, conversation);
        }
    }

    private void startForResult(Intent intent, int requestCode) {
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivityForResult(intent, requestCode);
        } else {
            Toast.makeText(getActivity(), "没有可用的应用", Toast.LENGTH_SHORT).show();
        }
    }

    private void open(Intent intent) {
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    private ReplyBarItem barItem(int id, int imageRes, String label) {
        ReplyBarItem item = new ReplyBarItem();
        item.setItemId(id);
        item.setItemImageRes(imageRes);
        item.setItemLabel(label);
        return item;
    }

    private View createRow(int position) {
        final YWMessage message = messages.get(position);
        final Context context = getActivity();
        boolean mine = kit.getUserId().equals(message.getAuthorUserId());
        boolean showHead = true;
        boolean bubble = true;
        View content = null;
        View.OnClickListener click;
        View.OnLongClickListener longClick;
        int subType = message.getSubType();
        if (subType == YWMessage.SUB_TYPE_CUSTOM || subType == YWMessage.SUB_TYPE_TRIBE_CUSTOM) {
            final AbstractCustomHandler handler = ChattingHandlerManager.getInstance().getChattingCustomMsgHandler();
            int viewType = handler != null ? handler.getItemViewType(message) : -1;
            if (handler != null && handler.isCustomViewType(viewType)) {
                handler.mContext = context;
                ViewGroup group = handler.createCustomView(viewType);
                if (group != null) {
                    handler.handleCustomView(group, message, position, viewType);
                }
                content = group;
                showHead = handler.needShowHeadView(message, position);
                click = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handler.onContentClick(message);
                    }
                };
                longClick = new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return handler.onContentLongClick(message);
                    }
                };
            } else {
                content = operation.getCustomMessageViewWithoutHead(this, message, conversation);
                if (content != null) {
                    showHead = false;
                } else {
                    content = operation.getCustomMessageView(this, message);
                }
                click = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        operation.onCustomMessageClick(ChattingFragment.this, message);
                    }
                };
                longClick = new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        operation.onCustomMessageLongClick(ChattingFragment.this, message);
                        return true;
                    }
                };
            }
            if (content == null) {
                content = text(context, message.getMessageBody().getSummary(), 15);
            }
        } else if (subType == YWMessage.SUB_TYPE_GEO) {
            content = operation.getCustomGeoMessageView(this, message);
            if (content == null) {
                content = text(context, "[位置] " + ((YWGeoMessageBody) message.getMessageBody()).getAddress(), 15);
            }
            click = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    operation.onGeoMessageClick(ChattingFragment.this, message);
                }
            };
            longClick = new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    operation.onGeoMessageLongClick(ChattingFragment.this, message);
                    return true;
                }
            };
        } else {
            if (subType == YWMessage.SUB_TYPE_IMAGE) {
                content = createImage(context, message.getMessageBody().getContent());
                bubble = false;
                click = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        operation.onMessageClick(ChattingFragment.this, message);
                    }
                };
            } else {
                content = createText(context, message);
                click = textClick(message);
            }
            longClick = new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return operation.onMessageLongClick(ChattingFragment.this, message);
                }
            };
        }
        content.setOnClickListener(click);
        content.setOnLongClickListener(longClick);
        int background = ui.getMsgBackgroundResId(conversation, message, message.isRead());
        if (bubble && background > 0) {
            content.setBackgroundResource(background);
        } else if (bubble && background == 0) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(dp(6));
            drawable.setColor(mine ? Color.parseColor("#A0E75A") : Color.WHITE);
            content.setBackground(drawable);
            content.setPadding(dp(10), dp(8), dp(10), dp(8));
        }
        return assembleRow(context, message, mine, showHead, content);
    }

    private View assembleRow(Context context, final YWMessage message, boolean mine, boolean showHead, View content) {
        LinearLayout row = new LinearLayout(context);
        row.setGravity(mine ? Gravity.END | Gravity.TOP : Gravity.START | Gravity.TOP);
        row.setPadding(dp(8), dp(6), dp(8), dp(6));
        ImageView head = null;
        if (showHead) {
            head = new ImageView(context);
            head.setScaleType(ImageView.ScaleType.CENTER_CROP);
            headLoader.setHeadView(head, message.getAuthorUserId(), appKey);
            head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IYWCrossContactProfileCallback callback = kit.getContactService().getCrossContactProfileCallback();
                    Intent intent = callback != null ? callback.onShowProfileActivity(message.getAuthorUserId(), appKey) : null;
                    if (intent != null) {
                        startActivity(intent);
                    }
                }
            });
        }
        LinearLayout.LayoutParams headParams = new LinearLayout.LayoutParams(dp(40), dp(40));
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParams.setMargins(dp(8), 0, dp(8), 0);
        if (mine) {
            if (config.enableMsgReadStatus() && conversation.getConversationType() == YWConversationType.P2P) {
                TextView status = text(context, message.isRead() ? "已读" : "未读", 11);
                status.setTextColor(Color.GRAY);
                row.addView(status);
            }
            row.addView(content, contentParams);
            if (head != null) {
                row.addView(head, headParams);
            }
        } else {
            if (head != null) {
                row.addView(head, headParams);
            }
            row.addView(content, contentParams);
        }
        return row;
    }

    private View createImage(Context context, String uri) {
        ImageView image = new ImageView(context);
        image.setLayoutParams(new ViewGroup.LayoutParams(dp(120), dp(120)));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (ui.needRoundChattingImage()) {
            GradientDrawable shape = new GradientDrawable();
            shape.setCornerRadius(dp(ui.getRoundRadiusDps()));
            image.setBackground(shape);
            image.setClipToOutline(true);
        }
        Glide.with(this).load(uri).into(image);
        return image;
    }

    /** A text message, with the app's view for its link under it when the app gives one. */
    private View createText(Context context, YWMessage message) {
        TextView textView = text(context, message.getMessageBody().getContent(), 15);
        textView.setMaxWidth(dp(240));
        String url = find(Patterns.WEB_URL.matcher(textView.getText()));
        View urlView = url != null ? operation.getCustomUrlView(this, message, url, conversation) : null;
        if (urlView == null) {
            return textView;
        }
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.addView(textView);
        box.addView(urlView);
        return box;
    }

    /** A tap on a text: its link, else its phone number, else the message. */
    private View.OnClickListener textClick(final YWMessage message) {
        String text = message.getMessageBody().getContent();
        final String url = text != null ? find(Patterns.WEB_URL.matcher(text)) : null;
        final String number = text != null ? find(Patterns.PHONE.matcher(text)) : null;
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (url != null) {
                    if (!operation.onUrlClick(ChattingFragment.this, message, url, conversation)) {
                        Uri uri = Uri.parse(url.contains("://") ? url : "http://" + url);
                        open(new Intent(Intent.ACTION_VIEW, uri));
                    }
                } else if (number != null) {
                    if (!operation.onNumberClick(getActivity(), number, v)) {
                        open(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
                    }
                } else {
                    operation.onMessageClick(ChattingFragment.this, message);
                }
            }
        };
    }

    private static String find(Matcher matcher) {
        return matcher.find() ? matcher.group() : null;
    }

    private TextView text(Context context, String text, int sp) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(Color.parseColor("#333333"));
        return view;
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return messages.get(position).getMsgId();
        }

        /** Rows are made anew each time, as the app's message views are. */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return createRow(position);
        }
    }
}
