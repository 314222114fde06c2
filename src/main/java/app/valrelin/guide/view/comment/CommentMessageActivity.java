/*
 * Shows a paged list of comment and like messages for the current guider, listing unread items
 * first and revealing already-read ones through a footer tap. The base activity calls
 * onDataPrepare to request a page, and standerCallBack splits each response by status into the two
 * list fields, then chooses which list and which footer to show. The footer listener either
 * appends the read items from that same response or asks for the next page when the unread items
 * fill whole pages. Leaving through the back button or title back marks messages as read and
 * broadcasts ACTION_REFRESH_COMMENT_MESSAGE. A confirmed "clear" deletes messages on the server,
 * and that same broadcast makes this activity reload.
 */
package app.valrelin.guide.view.comment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.api.ApiClient;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.guide.model.javabean.comment.CommentMessageListBean;
import app.valrelin.guide.view.guiderTalking.dynamicDetail.DynamicDetailActivity;

import com.u1city.androidframe.Component.emojimaster.EmojiconTextView;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.ViewHolder;
import com.u1city.androidframe.common.util.ListUtil;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.module.base.BaseAbsActivity;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.JsonParser;
import com.u1city.module.pulltorefresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：评论消息列表
 */
public class CommentMessageActivity extends BaseAbsActivity<PullToRefreshListView> implements
        View.OnClickListener {
    /**
     * Both lists are cleared and refilled on every successful response, so they only ever hold the
     * items of the latest page.
     */
    List<CommentMessageListBean.CommentPraise> noReadCommentList = new ArrayList<>();//未读评论列表
    List<CommentMessageListBean.CommentPraise> alreadyReadCommentList = new ArrayList<>();//已读评论列表
    /**
     * Set to true only in standerCallBack when isDrawDown() is true, and reset to false after one
     * footer tap, so the footer acts at most once per such load.
     */
    private boolean footViewClickAble = false;//底部view是否可点击
    /**
     * The most recent parsed response. The footer listener reads its counts, so a footer tap
     * assumes at least one response has arrived.
     */
    private CommentMessageListBean datas;
    private TextView tv_rightBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The filter is handed to the base class before its onCreate runs, so onReceiveBroadCast
        // receives this action.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_REFRESH_COMMENT_MESSAGE");
        setIntentFilter(intentFilter);
        super.onCreate(savedInstanceState, R.layout.activity_comment_message, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        initTopBar();
        initAdapter();
        pullToRefreshAdapterViewBase.setOnItemClickListener(this);
        // With a page size of 10, 5 unread out of 12 total: 5 % 10 != 0, so the read items from
        // the same response are appended and the footer switches to "no more data". With 10 unread
        // on page 1: 10 % 10 == 0 and 10 == 10 * 1, so the next page is requested instead.
        getFooterLl().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //未读与已读消息都有数据,且未读消息不足整页时,直接取已读列表返给adapter
                if (!ListUtil.isEmpty(noReadCommentList) && !ListUtil.isEmpty(alreadyReadCommentList)
                        && footViewClickAble
                        && datas.getNoReadCommentMessageCount() % getPageSize() != 0) {
                    // False is passed as the last argument, where standerCallBack passes
                    // isDrawDown(). The total count is used instead of the unread count.
                    executeOnLoadDataSuccess(alreadyReadCommentList, datas.getTotal(), false);
                    setFooter(R.layout.footer_adapterview_none_data);
                }
                //未读消息刚好占满已加载的页,需要继续请求下一页数据
                if ((datas.getNoReadCommentMessageCount() % getPageSize() == 0) && (datas.getNoReadCommentMessageCount() == getPageSize()
                        * getIndexPage())) {
                    getData(false);
                }
                footViewClickAble = false;//点击后不可再次执行
            }
        });
        setFooterViewBgColor(R.color.background_color);
    }


    /**
     * 头部view
     */
    private void initTopBar() {
        ((TextView) findViewById(R.id.tv_title)).setText("消息列表");
        findViewById(R.id.ibt_back).setOnClickListener(this);

        tv_rightBtn = (TextView) findViewById(R.id.tv_rightBtn);
        tv_rightBtn.setVisibility(View.VISIBLE);
        tv_rightBtn.setText("清空");
        tv_rightBtn.setOnClickListener(this);
    }

    @Override
    protected void onDataPrepare(boolean isFirstLoad) {
        // Depends on AppSettings.guider being loaded, which onResume ensures if it was null.
        ApiClient.getApiService()
                .getCommentMessageList(AppSettings.guider.getGuiderId(), getIndexPage(), getPageSize(),
                        standerCallBack);
    }

    @Override
    protected void viewHandler() {
        super.viewHandler();
        // Hides the "clear" button once a load leaves the adapter with no rows.
        if (adapter.getCount() == 0) {
            tv_rightBtn.setVisibility(View.INVISIBLE);
        }
    }

    private ApiCallback standerCallBack = new ApiCallback(this) {
        @Override
        public void onSuccess(ApiResponse response) throws Exception {
            JsonParser<CommentMessageListBean> parser = new JsonParser<CommentMessageListBean>();
            // A null parse result leaves the lists and footer untouched.
            datas = parser.fromJson(response.getResult(), CommentMessageListBean.class);
            if (datas != null) {

                if (isDrawDown()) {
                    footViewClickAble = true;
                }
                noReadCommentList.clear();
                alreadyReadCommentList.clear();
                for (CommentMessageListBean.CommentPraise item : datas
                        .getCommentPraiseList()) {
                    // Status 0 marks an item as unread. Any other value counts as read.
                    if (item.getStatus() == 0) {
                        noReadCommentList.add(item);
                    } else {
                        alreadyReadCommentList.add(item);
                    }
                }
                // Unread items are shown only on a load that set footViewClickAble. Otherwise the
                // read items are shown with the overall total as their count.
                if (!ListUtil.isEmpty(noReadCommentList) && footViewClickAble) {
                    //有未读数据显示未读数据
                    executeOnLoadDataSuccess(noReadCommentList, datas.getNoReadCommentMessageCount(), isDrawDown());

                } else {
                    //无未读信息显示已读数据
                    executeOnLoadDataSuccess(alreadyReadCommentList, datas.getTotal(), isDrawDown());
                }

                //如果有未读数据加载处理
                if (datas.getNoReadCommentMessageCount() >0 && datas.getNoReadCommentMessageCount() <datas.getTotal()  && footViewClickAble) {
                    setFooter(R.layout.layout_comment_msg_foot_view);
                } else {
                    setFooter(R.layout.footer_adapterview_none_data);
                }
            }
        }

        @Override
        public void onFailure(int statusCode) {
            ToastUtil.showRequestError(CommentMessageActivity.this);
        }
    };

    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so every branch below sets each view explicitly (empty text, GONE) to
        // clear values left over from an earlier row.
        if (convertView == null) {
            convertView = LayoutInflater.from(this).inflate(R.layout.item_comment_message_list, null);
        }

        CommentMessageListBean.CommentPraise commentPraise = (CommentMessageListBean.CommentPraise) adapter
                .getModels().get(position);
        ImageView userAvatar = (ImageView) ViewHolder.get(convertView, R.id.user_avatar);
        TextView nickName = (TextView) ViewHolder.get(convertView, R.id.nick_name);
        TextView level = (TextView) ViewHolder.get(convertView, R.id.level);
        ImageView vipMemberLabel = (ImageView) ViewHolder.get(convertView, R.id.message_black_vip);
        ImageView like = (ImageView) ViewHolder.get(convertView, R.id.like);
        EmojiconTextView commentContent = (EmojiconTextView) ViewHolder.get(convertView, R.id.comment_content);
        TextView time = (TextView) ViewHolder.get(convertView, R.id.time);
        ImageView customerLogo = (ImageView) ViewHolder.get(convertView, R.id.customer_logo);

        ImageLoader.getInstance().displayImage(commentPraise.getCustomerLogo(), R.drawable.img_default_customer, userAvatar);
        // The placeholder is set first so a recycled row never keeps another item's picture when
        // this item has no picUrl.
        customerLogo.setImageResource(R.drawable.list_loading_goods);

        if (!StringUtils2.isEmpty(commentPraise.getPicUrl())) {
            ImageLoader.getInstance().displayImage(commentPraise.getPicUrl(),
                    R.drawable.list_loading_goods, customerLogo);
        }
        if (!StringUtils2.isEmpty(commentPraise.getCustomerName())) {
            nickName.setText(commentPraise.getCustomerName());
        } else {
            nickName.setText("");
        }
        //svip等级显示
        if (!StringUtils2.isEmpty(commentPraise.getSvipLabel())) {//是svip
            level.setVisibility(View.GONE);
            vipMemberLabel.setVisibility(View.VISIBLE);
        } else {//非svip
            //有等级的入会会员
            if (!StringUtils2.isEmpty(commentPraise.getVipLevel() + "") && commentPraise.getVipLevel() != 0) {
                level.setText("LV." + commentPraise.getVipLevel());
                level.setVisibility(View.VISIBLE);
            } else {
                level.setVisibility(View.GONE);
            }
            vipMemberLabel.setVisibility(View.GONE);
        }
        // A message type of 1 shows the like icon. Every other type hides it.
        if (!StringUtils2.isEmpty(commentPraise.getMessageType() + "") && commentPraise.getMessageType() == 1) {
            like.setVisibility(View.VISIBLE);
        } else {
            like.setVisibility(View.GONE);
        }
        if (!StringUtils2.isEmpty(commentPraise.getTitle())) {
            commentContent.setText(commentPraise.getTitle());
        } else {
            commentContent.setText("");
        }
        if (!StringUtils2.isEmpty(commentPraise.getTimeInfo())) {
            time.setText(commentPraise.getTimeInfo());
        } else {
            time.setText("");
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                // Marks messages as read before finishing, so the broadcast's receivers can
                // refresh counts once the server update lands.
                updateCommentMsgStatus();
                finishWithSendBroadcast("ACTION_REFRESH_COMMENT_MESSAGE");
                break;
            case R.id.tv_rightBtn:
                showDeleteAllMsgDialog();
                break;
            default:
                break;
        }
    }

    private void showDeleteAllMsgDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        // The custom layout is installed after show(), because the dialog builds its own default
        // layout when it is first shown.
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_confirm_and_cancel);

        TextView confirm = (TextView) window.findViewById(R.id.confirm);
        TextView cancel = (TextView) window.findViewById(R.id.cancel);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed right away. The list only refreshes later, through the
                // broadcast sent on success.
                delAllMsg();

                if (dialog.isShowing())
                    dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.isShowing())
                    dialog.dismiss();
            }
        });
    }


    /**
     * 删除所有消息
     */
    private void delAllMsg() {
        ApiClient.getApiService().deleteCommentMessages(AppSettings.guider.getGuiderId(), 0, new ApiCallback(this) {
            @Override
            public void onSuccess(ApiResponse response) throws Exception {
                // On success, the broadcast reaches this activity's own receiver, which calls
                // getData(true) to reload the now-cleared list.
                if (response.isSuccess()) {
                    Intent intent = new Intent();
                    intent.setAction("ACTION_REFRESH_COMMENT_MESSAGE");
                    CommentMessageActivity.this.sendBroadcast(intent);
                }
            }

            @Override
            public void onFailure(int statusCode) {
                ToastUtil.showRequestError(CommentMessageActivity.this);
            }
        });
    }

    @Override
    public void onReceiveBroadCast(Context context, Intent intent) {
        if (intent.getAction().equals("ACTION_REFRESH_COMMENT_MESSAGE")) {
            // A true argument requests a fresh load rather than the next page.
            getData(true);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Runs the same mark-read and broadcast steps as the title back button, then still passes
        // the key to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            updateCommentMsgStatus();
            finishWithSendBroadcast("ACTION_REFRESH_COMMENT_MESSAGE");
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 更新消息列表的未读状态
     */
    private void updateCommentMsgStatus() {
        // The guider id is sent as a string. A successful reply needs no handling, and only a
        // failure shows a toast.
        ApiClient.getApiService().updateCommentMessageStatus("" + AppSettings.guider.getGuiderId(), new ApiCallback(this) {
            @Override
            public void onSuccess(ApiResponse response) throws Exception {

            }

            @Override
            public void onFailure(int statusCode) {
                ToastUtil.showRequestError(CommentMessageActivity.this);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list view's item position is one ahead of the adapter's model index, hence the minus
        // one.
        CommentMessageListBean.CommentPraise commentPraise = (CommentMessageListBean.CommentPraise) adapter
                .getModels().get(position - 1);
        Intent intent = new Intent();
        // The id is passed as a string extra named "dynamicId" to the detail screen.
        intent.putExtra("dynamicId", commentPraise.getDynamicId()+"");
        intent.setClass(CommentMessageActivity.this, DynamicDetailActivity.class);
        startActivity(intent,false);
    }

    public void finishWithSendBroadcast(String action) {
        // An empty action neither broadcasts nor finishes the activity.
        if (!StringUtils2.isEmpty(action)) {
            Intent intent = new Intent();
            intent.setAction(action);
            sendBroadcast(intent);
            finishAnimation();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels outstanding requests tied to this activity, so their callbacks do not run after
        // it is destroyed.
        ApiClient.getApiService().cancelRequests(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Reloads the guider when it has been cleared, since the requests in this class
        // dereference AppSettings.guider.
        if (AppSettings.guider == null) {
            AppSettings.loadGuider(this);
        }
    }
}
