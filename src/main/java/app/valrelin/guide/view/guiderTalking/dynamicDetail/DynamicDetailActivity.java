/*
 * Shows the detail of one guider dynamic: a header with a picture banner, title, linked goods and
 * the users who praised it, then a paged list of comments with nested replies and an input bar for
 * new comments and replies. initData loads the header from the detail API, and onDataPrepare pages
 * comments into commentList, which is pushed into the base-class adapter after each change. Row
 * clicks, and broadcasts for reply rows, record the target comment or reply in shared fields and
 * open a copy/reply dialog or a delete dialog. The send button then posts a new comment or a
 * reply, depending on inputType and replyType, and patches commentList locally.
 */
package app.valrelin.guide.view.guiderTalking.dynamicDetail;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.api.ApiClient;
import app.valrelin.guide.center.AppNavigator;
import app.valrelin.guide.center.ShareConfig;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.helper.GoodsShareHelper;
import app.valrelin.a15852.model.javabean.guiderTalking.CommentBean;
import app.valrelin.a15852.model.javabean.guiderTalking.CommentReplyBean;
import app.valrelin.guide.model.javabean.guiderTalking.DynamicDetailBean;
import app.valrelin.a15852.model.javabean.guiderTalking.DynamicDetailPraiseBean;
import app.valrelin.a15852.model.javabean.guiderTalking.GuiderTalkingDynamicBean;
import app.valrelin.guide.model.javabean.store.GoodsBean;
import app.valrelin.a15852.model.modelWork.share.ShareUrlBuilder;
import app.valrelin.a15852.view.guiderTalking.ViewToPhotosUtil;

import com.u1city.androidframe.Component.emojimaster.EmojiconEditText;
import com.u1city.androidframe.Component.emojimaster.EmojiconGridFragment;
import com.u1city.androidframe.Component.emojimaster.EmojiconTextView;
import com.u1city.androidframe.Component.emojimaster.EmojiconsFragment;
import com.u1city.androidframe.Component.emojimaster.emoji.Emojicon;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.ViewHolder;
import com.u1city.androidframe.common.util.ListUtil;
import com.u1city.androidframe.common.display.DimensUtils;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.androidframe.common.javabean.BaseModel;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.customView.BannerViewPager;
import com.u1city.androidframe.customView.ExactlyListView;
import com.u1city.module.base.BaseAbsActivity;
import com.u1city.module.base.U1CityAdapter;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.JsonParser;
import com.u1city.module.pulltorefresh.PullToRefreshListView;
import com.u1city.module.widget.BaseDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import moncity.umengcenter.share.ShareContent;

/**
 * Description: 动态详情
 */
public class DynamicDetailActivity extends BaseAbsActivity<PullToRefreshListView> implements ViewPager.OnPageChangeListener, View.OnClickListener, EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener {

    /**
     * Holds this activity; used as the Context in callbacks and anonymous listeners.
     */
    private Context context;
    /**
     * Dynamic summary passed in the launching intent under "info"; assigned in initView and handed
     * to viewToPhotosUtil in onCreate.
     */
    private GuiderTalkingDynamicBean.DynamicInfoBean info;
    /**
     * Detail loaded by initData; it stays null until that call succeeds, so the share button does
     * nothing and the praise grid has no data before then.
     */
    private DynamicDetailBean dynamicDetailBean;

    private TextView bannerPagesView;
    private RelativeLayout praiseUsersLayout;
    private GridView praiseUserHeadersGridView;
    private BannerViewPager bannerViewPager;
    private BannerAdapter bannerAdapter;

    private ExactlyListView dynamicProListView;
    private FrameLayout emojiLayout;
    private TextView dynamicTitleView;
    private TextView totalCommentTipView;
    private LinearLayout publishCommentLayout;

    private BaseDialog copyOrReplyDialog;
    private BaseDialog deleteDialog;

    private View headerView;
    private TextView copyOrReplyView;
    private TextView deleteView;
    private EmojiconEditText commentInputEditView;
    private TextView commentSendTextView;
    private TextView deleteDialogTitleView;
    private ImageView praiseMoreUsersImageView;

    private String dynamicId;
    /**
     * True while the emoji panel is visible; emojiShow clears it and hides the panel.
     */
    private boolean hasShowEmoji = false;
    /**
     * Input mode of the bottom bar: 0 posts a new comment, 1 posts a reply whose target is chosen
     * by replyType. Set to 1 by toReplyComment and toReply, and back to 0 only after a reply is
     * posted.
     */
    private int inputType = 0;
    private int replyType = 0;
    /**
     * These two values serve both as the reply type sent to the server and as position tags on the
     * copy/reply dialog buttons.
     */
    private static final int REPLY_COMMENT = 0;
    private static final int REPLY_CUSTOMER_REPLY = 1;

    /**
     * Tag values for the copy/reply dialog when it copies text; showDeleteDialog treats
     * COPY_COMMENT like REPLY_COMMENT as a comment deletion.
     */
    private static final int COPY_REPLY = 2;
    private static final int COPY_COMMENT = 3;

    /**
     * Reply picked by a REPLY_DYNAMIC or DETELE_DYNAMIC_REPLY broadcast; it is the target of copy,
     * reply and delete actions, and resetModel or the delete dialog clears it.
     */
    private CommentReplyBean replyBean;
    /**
     * Comment picked by a row click or broadcast. While it is non-null the delete dialog deletes
     * this comment rather than replyBean, so showDeleteDialog clears it when a reply is to be
     * deleted.
     */
    private CommentBean replyCommentBean;
    /**
     * Latest text from the input's TextWatcher, measured in afterTextChanged.
     */
    private CharSequence temp = "";
    /**
     * Set when the input is over 140 characters; both submit methods refuse to post while it is
     * true.
     */
    private boolean isTooLong;

    /**
     * Index of the selected reply inside the replies of the comment at parentPosition, as sent by
     * the broadcasts; deleteReply removes that entry.
     */
    private int replyPosition;
    /**
     * Index in commentList of the comment being acted on, set by row clicks and broadcasts; the
     * reply and delete callbacks use it to find which comment to change.
     */
    private int parentPosition;
    private ViewToPhotosUtil viewToPhotosUtil;

    /**
     * Local copy of every loaded comment. Each change is written here first, then set on the
     * adapter with setModels before notifyDataSetChanged.
     */
    private CopyOnWriteArrayList<CommentBean> commentList = new CopyOnWriteArrayList<>();

    private static final int OPER_COPY = 0;
    private static final int OPER_REPLY = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Stored before super.onCreate because the base class may call initView and initData from
        // it, and their listeners and callbacks use context.
        context = this;
        super.onCreate(savedInstanceState, R.layout.activity_dynamic_detail, R.layout.title_default);
        viewToPhotosUtil = new ViewToPhotosUtil(this);
        // info is only assigned in initView, so this line depends on the base onCreate having run
        // initView already.
        viewToPhotosUtil.setDynamicInfo(info);
        // Registers the reply-row actions that onReceiveBroadCast handles; the action strings here
        // must match those compared there.
        IntentFilter filter = new IntentFilter();
        filter.addAction("DETELE_DYNAMIC_REPLY");
        filter.addAction("REPLY_DYNAMIC");
        setIntentFilter(filter);
    }

    @Override
    public void initView() {
        super.initView();
        final Intent intent = getIntent();
        // dynamicId is sent to every API call and is parsed as an Integer when the full praise
        // list is opened.
        dynamicId = intent.getStringExtra("dynamicId");
        info = (GuiderTalkingDynamicBean.DynamicInfoBean) getIntent().getSerializableExtra("info");
        ((TextView) findViewById(R.id.tv_title)).setText("");

        ImageView shareIv = (ImageView) findViewById(R.id.iv_share);
        shareIv.setImageResource(R.drawable.ic_top_share);
        shareIv.setVisibility(View.VISIBLE);
        shareIv.setOnClickListener(this);

        // The header layout is added to the pull-to-refresh list, so it scrolls together with the
        // comments and adds to their positions in the list view.
        headerView = LayoutInflater.from(this).inflate(R.layout.header_dynamic_comment, null);
        pullToRefreshAdapterViewBase.getRefreshableView().addHeaderView(headerView);
        pullToRefreshAdapterViewBase.getRefreshableView().setHeaderDividersEnabled(false);
        pullToRefreshAdapterViewBase.getRefreshableView().setFooterDividersEnabled(false);
        // Paints the over-scroll area under the last row with the white color resource.
        pullToRefreshAdapterViewBase.getRefreshableView().setOverscrollFooter(getResources().getDrawable(R.color.white));

        bannerViewPager = (BannerViewPager) headerView.findViewById(R.id.dynamic_detail_banner_vp);
        bannerPagesView = (TextView) headerView.findViewById(R.id.dynamic_detail_banner_page_tv);
        dynamicTitleView = (TextView) headerView.findViewById(R.id.dynamic_detail_title_tv);
        dynamicProListView = (ExactlyListView) headerView.findViewById(R.id.dynamic_detail_pros_lv);
        praiseUsersLayout = (RelativeLayout) headerView.findViewById(R.id.dynamic_like_users_rl);
        praiseUserHeadersGridView = (GridView) headerView.findViewById(R.id.like_users_headers_gv);
        praiseMoreUsersImageView = (ImageView) headerView.findViewById(R.id.praise_more_iv);
        totalCommentTipView = (TextView) headerView.findViewById(R.id.total_comment_tv);
        publishCommentLayout = (LinearLayout) findViewById(R.id.dynamic_publish_comment_ll);
        commentInputEditView = (EmojiconEditText) findViewById(R.id.dynamic_comment_content_et);
        commentSendTextView = (TextView) findViewById(R.id.send_comment_tv);
        emojiLayout = (FrameLayout) findViewById(R.id.emoji_fl);
        // Places the emoji picker in the emoji_fl container; its clicks come back through
        // onEmojiconClicked and onEmojiconBackspaceClicked.
        getSupportFragmentManager().beginTransaction().replace(R.id.emoji_fl, EmojiconsFragment.newInstance(false)).commit();
        bannerViewPager.setOnPageChangeListener(this);

        // The dialogs must exist before any row click or broadcast calls showCopyDialog, which
        // uses the views found in their initView.
        initAdapter();
        setListener();
        initDialogs();
    }

    /**
     * 跳转到评论部分
     */
    public void scrollToEvaluate() {
        // Selects list position 2 and places it 130 pixels below the top of the list, which moves
        // past the header into the comments.
        pullToRefreshAdapterViewBase.getRefreshableView().setSelectionFromTop(2, 130);
    }

    private void setListener() {
        findViewById(R.id.ibt_back).setOnClickListener(this);
        // 发送评论
        commentSendTextView.setOnClickListener(this);
        // 打开表情键盘
        findViewById(R.id.emoji_iv).setOnClickListener(this);
        // 点赞列表
        praiseUserHeadersGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the praise list held in dynamicDetailBean, the same list that
                // initPraise gave to the grid's adapter.
                DynamicDetailPraiseBean praiseBean = dynamicDetailBean.getPraiseList().get(position);
                if (praiseBean != null) {
                    // The praise id is a long here and is cast to int for the navigator.
                    AppNavigator.openCustomerInfo(context, (int) praiseBean.getPraiseId(), praiseBean.getPraiseName());
                }
            }
        });
        // 显示更多点赞用户
        praiseMoreUsersImageView.setOnClickListener(this);
        commentInputEditView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the current text so afterTextChanged can measure it.
                temp = s;

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The length is taken from the untrimmed text, so spaces count toward the
                // 140-character limit even though the submit methods trim.
                int number = temp.length();
                if (number == 0) {
                    commentSendTextView.setTextColor(Color.parseColor(""));
                } else {
                    commentSendTextView.setTextColor(Color.parseColor(""));
                }
                // The toast shows how far over the limit the text is; with 150 characters it shows
                // 150 - 140 = 10.
                if (number > 140) {
                    ToastUtil.showShortToast(getApplicationContext(), "" + (temp.length() - 140) + "");
                    isTooLong = true;
                } else {
                    isTooLong = false;
                }
            }
        });


    }


    /**
     * 复制回复 删除回复 弹框
     */
    private void initDialogs() {
        // One dialog holds two buttons: the first copies or starts a reply, the second deletes.
        // The int tag under tag_position that showCopyDialog puts on both buttons chooses the
        // action.
        copyOrReplyDialog = new BaseDialog(this, R.layout.dialog_im_message_item, R.style.dialog_common) {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag(R.id.tag_position);
                switch (v.getId()) {
                    case R.id.tv_customer_info:
                        //复制/回复
                        copyOrReplyDialog.dismiss();
                        ClipboardManager clipboardManager = (ClipboardManager) DynamicDetailActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                        // Tags 2 and 3 copy text to the clipboard; tag 0 starts a reply to
                        // replyCommentBean, and tag 1 starts a reply to replyBean.
                        if (position == COPY_REPLY) {
                            clipboardManager.setText(replyBean.getReplyContent());
                            ToastUtil.showShortToast(context, "");
                        } else if (position == COPY_COMMENT) { // 复制评论
                            clipboardManager.setText(replyCommentBean.getCommentContent());
                            ToastUtil.showShortToast(context, "");
                        } else {
                            if (position == 0) {
                                // replyType is set here so the send button later submits the right
                                // kind of reply.
                                replyType = REPLY_COMMENT;
                                toReplyComment(replyCommentBean);
                            } else {
                                replyType = REPLY_CUSTOMER_REPLY;
                                toReply(replyBean);
                            }
                            // Also called inside toReplyComment and toReply when their target type
                            // is not 1; calling it again only requests focus and the keyboard once
                            // more.
                            showSoftInputWindow();
                        }
                        break;
                    case R.id.tv_delete_record:
                        //删除回复
                        copyOrReplyDialog.dismiss();
                        // The same tag goes to the delete dialog, where it decides whether a
                        // comment or a reply is removed.
                        showDeleteDialog(position);
                        break;
                }
            }

            @Override
            public void initView() {
                super.initView();
                copyOrReplyView = (TextView) findViewById(R.id.tv_customer_info);
                deleteView = (TextView) findViewById(R.id.tv_delete_record);
                copyOrReplyView.setText("");
                deleteView.setText("");
                copyOrReplyView.setOnClickListener(this);
                deleteView.setOnClickListener(this);
            }
        };

        copyOrReplyDialog.init();
        deleteDialog = new BaseDialog(this, R.layout.dialog_delete_group, R.style.dialog_common) {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_cancel:
                        deleteDialog.dismiss();
                        break;
                    case R.id.btn_ok:
                        deleteDialog.dismiss();
                        // A non-null comment takes precedence; when a reply is the target,
                        // showDeleteDialog has already cleared replyCommentBean so this branch
                        // goes to deleteReply.
                        if (replyCommentBean != null) {
                            deleteComment(replyCommentBean.getCommentId());
                        } else if (replyBean != null) {
                            deleteReply(replyBean.getReplyId());
                        }
                        break;
                }
                // Both targets are cleared after either button, so a cancelled delete does not
                // leave a selection for later actions.
                replyCommentBean = null;
                replyBean = null;
            }

            @Override
            public void initView() {
                super.initView();
                deleteDialogTitleView = (TextView) findViewById(R.id.tv_title);
                deleteDialogTitleView.setTextColor(Color.parseColor(""));
                ((TextView) findViewById(R.id.btn_cancel)).setTextColor(Color.parseColor(""));
                ((TextView) findViewById(R.id.btn_ok)).setTextColor(Color.parseColor(""));
                findViewById(R.id.btn_cancel).setOnClickListener(this);
                findViewById(R.id.btn_ok).setOnClickListener(this);

            }
        };
        deleteDialog.init();
    }


    /**
     * 删除/复制回复弹框 根据位置判断显示复制/删除回复
     *
     * @param position
     */
    private void showCopyDialog(int operType, int position) {

        // Only the first button's label depends on operType; the position tag alone decides what
        // the buttons do.
        if (operType == OPER_COPY) {
            copyOrReplyView.setText("");
        } else {
            copyOrReplyView.setText("");
        }
        // Both buttons carry the same position so the dialog's onClick can read it from whichever
        // one is tapped.
        copyOrReplyView.setTag(R.id.tag_position, position);
        deleteView.setTag(R.id.tag_position, position);
        copyOrReplyDialog.show();

    }

    /**
     * 显示删除确认弹框
     *
     * @param position
     */
    private void showDeleteDialog(int position) {

        // Tags 0 (REPLY_COMMENT) and 3 (COPY_COMMENT) point to a comment; tags 1 and 2 point to a
        // reply.
        if (position == 0 || position == 3) {
            deleteDialogTitleView.setText("确定要删除该条评论吗,\n删除后将无法找回。");
        } else {
            deleteDialogTitleView.setText("确定要删除该条回复吗，\n删除后将无法找回。");
            // Clearing the comment makes the confirm button delete replyBean instead.
            replyCommentBean = null;
        }

        deleteDialog.show();
    }

    @Override
    public void initData() {
        super.initData();
        // Loads the header data once; nothing is shown for a failed request or an unsuccessful
        // response.
        ApiClient.getService().getDynamicDetail(AppSettings.guider.getGuiderId(), dynamicId, new ApiCallback(this) {
            @Override
            public void onSuccess(ApiResponse response) throws Exception {
                if (response.isSuccess()) {
                    JsonParser<DynamicDetailBean> jsonParser = new JsonParser<>();
                    dynamicDetailBean = jsonParser.parseObject(response.getResult(), DynamicDetailBean.class);
                    if (dynamicDetailBean != null) {
                        dynamicTitleView.setText(dynamicDetailBean.getDynamicTitle());
                        initBannerData(dynamicDetailBean.getPicUrlList());
                        initPraise(dynamicDetailBean.getPraiseList(), dynamicDetailBean.getPraiseTotal());
                        initProList(dynamicDetailBean.getLocalItemList());
                        // These intent flags are only acted on after the header data arrives, so
                        // the scroll and keyboard apply to a filled-in layout.
                        if (getIntent().getBooleanExtra("isFirstEvaluate", false)) {
                            scrollToEvaluate();
                        }

                        if (getIntent().getBooleanExtra("isEvaluateNum", false)) {
                            showSoftInputWindow();
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode) {

            }
        });
    }

    @Override
    protected void onDataPrepare(final boolean isRefresh) {
        // A refresh starts from an empty list, so the page that arrives replaces earlier comments
        // instead of being added to them.
        if (isRefresh) {
            commentList.clear();
        }
        ApiClient.getService().getDynamicCommentList(AppSettings.guider.getGuiderId(), this.getPageSize(), this.getIndexPage(), dynamicId, new ApiCallback(this) {
            @Override
            public void onSuccess(ApiResponse response) throws Exception {
                if (response.isSuccess()) {
                    List<CommentBean> commentBeanList = new JsonParser<CommentBean>().parseList(response.getStringValue("commentList"), CommentBean.class);
                    // A null or empty page hides the comment count tip and only stops the refresh
                    // spinner; the adapter is not updated, so a later empty page leaves rows
                    // already shown in place.
                    if (commentBeanList == null || commentBeanList.size() == 0) {
                        totalCommentTipView.setVisibility(View.GONE);
                        pullToRefreshAdapterViewBase.onRefreshComplete();
                        return;
                    }
                    totalCommentTipView.setVisibility(View.VISIBLE);
                    // The base class puts this page into the adapter using the server total for
                    // paging; commentList gets the same rows so local edits can be replayed
                    // through setModels.
                    executeOnLoadDataSuccess(commentBeanList, response.getIntValue("commentTotal"), isRefresh);
                    commentList.addAll(commentBeanList);
                } else {
                    pullToRefreshAdapterViewBase.onRefreshComplete();
                }
            }

            @Override
            public void onFailure(int statusCode) {
                pullToRefreshAdapterViewBase.onRefreshComplete();
            }
        });
    }

    private void initBannerData(List<String> pics) {
        // With a null or empty list the adapter gets no models and the page indicator is not
        // shown.
        ArrayList<BaseModel> models = new ArrayList<>();
        BaseModel model = new BaseModel();
        if (pics != null && pics.size() > 0) {
            for (int i = 0; i < pics.size(); i++) {
                model = new BaseModel();
                model.setPicUrl(pics.get(i));
                models.add(model);
            }
        }
        // Banner height is 250 dp turned into pixels for this display.
        int height = DimensUtils.dip2px(this, 250.0F);
        bannerAdapter = new BannerAdapter(this, models, height, ImageView.ScaleType.FIT_XY, 1);
        bannerViewPager.setAdapter(bannerAdapter);
        // The "current/total" indicator only appears when there are at least two pictures; with 3
        // it starts at "1/3".
        if (bannerAdapter.getCount() > 1) {
            bannerPagesView.setText("1/" + bannerAdapter.getCount());
            bannerPagesView.setVisibility(View.VISIBLE);

        }
    }

    /**
     * 设置点赞用户列表
     */
    private void initPraise(List<DynamicDetailPraiseBean> praises, int praiseTotal) {
        // The block is hidden when nobody has praised; at 8 or more the "more" icon appears, which
        // opens the full praise list.
        if (praiseTotal <= 0) {
            praiseUsersLayout.setVisibility(View.GONE);
        } else {
            praiseUsersLayout.setVisibility(View.VISIBLE);
            if (praiseTotal >= 8) {
                praiseMoreUsersImageView.setVisibility(View.VISIBLE);
            } else {
                praiseMoreUsersImageView.setVisibility(View.GONE);
            }
            DynamicDetailPraiseAdapter praiseAdapter = new DynamicDetailPraiseAdapter(this, praises);
            praiseUserHeadersGridView.setAdapter(praiseAdapter);

        }
    }

    /**
     * Caches the three views of one goods row so a recycled row does not look them up again.
     */
    private class ProductViewHolder {
        TextView proNameView;
        TextView priceView;
        ImageView proPicView;

    }

    /**
     * 初始化商品信息
     *
     * @param localItems
     */
    private void initProList(List<GoodsBean> localItems) {
        // With no goods the list gets no adapter and no click listener.
        if (localItems != null && localItems.size() > 0) {
            final U1CityAdapter proAdapter = new U1CityAdapter<GoodsBean>();
            proAdapter.addModel(localItems);
            proAdapter.setOnGetViewListener(new U1CityAdapter.OnGetViewListener() {
                @Override
                public View onGetView(int position, View convertView, ViewGroup parent) {
                    final ProductViewHolder holder;
                    if (convertView == null) {
                        holder = new ProductViewHolder();
                        convertView = LayoutInflater.from(DynamicDetailActivity.this).inflate(R.layout.list_item_shopguide_dynamic_pro, null);
                        holder.proNameView = (TextView) convertView.findViewById(R.id.tvProName);
                        holder.priceView = (TextView) convertView.findViewById(R.id.tvPrice);
                        holder.proPicView = (ImageView) convertView.findViewById(R.id.ivProPic);
                        // The holder is stored under the tag_position key, the same key the
                        // comment rows use for int positions; here it holds a holder object.
                        convertView.setTag(R.id.tag_position, holder);
                    } else {
                        holder = (ProductViewHolder) convertView.getTag(R.id.tag_position);
                    }

                    GoodsBean localItem = (GoodsBean) proAdapter.getItem(position);
                    StringUtils2.setText(holder.proNameView, localItem.getTitle());
                    // The price is turned into text by string concatenation.
                    StringUtils2.setText(holder.priceView, "" + localItem.getPrice());
                    ImageLoader.getInstance().displayImage(localItem.getPicUrl(), R.drawable.list_loading_goods2, holder.proPicView);

                    return convertView;
                }
            });
            dynamicProListView.setAdapter(proAdapter);
            dynamicProListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    GoodsBean localItem = (GoodsBean) proAdapter.getItem(position);
                    // Opens the goods page in mode 0 for the tapped item's local id.
                    AppNavigator.openWebPageByMode(DynamicDetailActivity.this, 0, localItem.getLocalItemId());
                }
            });
        }
    }

    /**
     * Builds one comment row for the base-class adapter. Clickable views get the row position
     * under tag_position so the shared listener can find the comment.
     */
    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(this).inflate(R.layout.item_dynamic_comment, null);
        }
        ImageView userHeaderImageView = (ImageView) ViewHolder.get(convertView, R.id.comment_user_header_iv);
        TextView userNicknameTextView = (TextView) ViewHolder.get(convertView, R.id.comment_user_nick_tv);
        TextView commentTimeTextView = (TextView) ViewHolder.get(convertView, R.id.comment_time_tv);
        TextView customerLevelView = (TextView) ViewHolder.get(convertView, R.id.comment_user_level);
        EmojiconTextView commentContentTextView = (EmojiconTextView) ViewHolder.get(convertView, R.id.dynamic_comment_content_tv);
        ImageView replyImageView = (ImageView) ViewHolder.get(convertView, R.id.dynamic_comment_iv);
        // CollapsibleListView draws the replies; it gets the row position so a reply it reports
        // can be matched back to its parent comment.
        CollapsibleListView replyListView = (CollapsibleListView) ViewHolder.get(convertView, R.id.dynamic_comment_reply_clv);

        commentContentTextView.setTag(R.id.tag_position, position);
        commentContentTextView.setOnClickListener(listener);

        replyImageView.setTag(R.id.tag_position, position);
        replyImageView.setOnClickListener(listener);
        commentContentTextView.setUseSystemDefault(false);

        CommentBean model = (CommentBean) adapter.getModels().get(position);
        if (model != null) {
            List<CommentReplyBean> replyBeans = model.getReplyList();
            // The reply list is shown only when the comment has replies; each recycled row sets
            // the visibility again so old replies do not remain.
            if (replyBeans.size() != 0) {
                replyListView.setVisibility(View.VISIBLE);
                replyListView.setDesc(replyBeans.size(), replyBeans, context, position);
            } else {
                replyListView.setVisibility(View.GONE);
            }
            ImageLoader.getInstance().displayCircleImage(model.getCommentLogo(), R.drawable.img_default_customer, userHeaderImageView);
            if (StringUtils2.isEmpty(model.getCommentName())) {
                userNicknameTextView.setText("");
            } else {
                userNicknameTextView.setText(model.getCommentName());
            }

            // Type 0 comments show the VIP level when there is one; every other type shows the
            // guider alias as its label.
            if (model.getCommentType() == 0) {
                if (StringUtils2.isEmpty(model.getVipLevel())) {
                    customerLevelView.setVisibility(View.GONE);
                } else {
                    customerLevelView.setVisibility(View.VISIBLE);
                    customerLevelView.setText("" + model.getVipLevel());
                }
            } else {
                customerLevelView.setVisibility(View.VISIBLE);
                customerLevelView.setText(AppSettings.getGuiderAlias(this));
            }

            commentTimeTextView.setText(model.getCommentTimeInfo());
            commentContentTextView.setText(model.getCommentContent());
            commentContentTextView.setVisibility(View.VISIBLE);

            // Type 1 comments have no reply icon; toReplyComment also skips the hint and keyboard
            // for that type.
            if (model.getCommentType() == 1) {
                replyImageView.setVisibility(View.GONE);
            } else {
                replyImageView.setVisibility(View.VISIBLE);
            }

            userHeaderImageView.setTag(R.id.tag_position, position);
            userHeaderImageView.setOnClickListener(listener);
            userNicknameTextView.setTag(R.id.tag_position, position);
            userNicknameTextView.setOnClickListener(listener);
        }
        return convertView;
    }

    /**
     * Shared click handler for comment rows. Any click first records the comment and its position
     * as the current target, which the dialogs and reply submission read later.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag(R.id.tag_position);
            CommentBean commentModel = (CommentBean) adapter.getModels().get(position);
            replyCommentBean = commentModel;
            parentPosition = position;
            switch (v.getId()) {
                case R.id.comment_user_header_iv: // 跳转
                case R.id.comment_user_nick_tv:
                    // The profile is only opened for other people, not for the signed-in guider's
                    // own comments.
                    if (commentModel.getCommenterId() != AppSettings.guider.getGuiderId()) {
                        AppNavigator.openCustomerInfo(context, commentModel.getCommenterId(), commentModel.getCommentName());
                    }
                    break;
                case R.id.dynamic_comment_iv:
                    replyType = REPLY_COMMENT;
                    toReplyComment(commentModel);
                    break;
                case R.id.dynamic_comment_content_tv:
                    // Tapping one's own comment offers copy and delete; tapping someone else's
                    // offers reply and delete.
                    if (commentModel.getCommenterId() == AppSettings.guider.getGuiderId()) {
                        showCopyDialog(OPER_COPY, COPY_COMMENT);
                    } else {
                        showCopyDialog(OPER_REPLY, REPLY_COMMENT);
                    }
                    break;
            }
        }
    };

    /**
     * description：回复
     */
    private void toReplyComment(CommentBean commentModel) {
        // Switches the bar into reply mode and clears any draft. The hint and keyboard only appear
        // when the comment type is not 1.
        inputType = 1;
        replyCommentBean = commentModel;
        commentInputEditView.setText("");
        if (commentModel.getCommentType() != 1) {
            commentInputEditView.setHint("" + commentModel.getCommentName());
            showSoftInputWindow();
        }
    }

    /**
     * Same as toReplyComment but for a reply row. The reply target stays in the replyBean field
     * and is not reassigned here.
     */
    private void toReply(CommentReplyBean replyBean) {
        inputType = 1;
        commentInputEditView.setText("");
        if (replyBean.getFromType() != 1) {
            commentInputEditView.setHint("" + replyBean.getFromName());
            showSoftInputWindow();
        }
    }

    /**
     * 提交回复评论/评论回复
     */
    private void submitReplyComment(int type, int position) {
        // Content is trimmed before the empty check, so text made only of spaces is rejected.
        String content = commentInputEditView.getText().toString().trim();
        if (StringUtils2.isEmpty(content)) {
            ToastUtil.showToast(context, "回复内容不能为空");
            return;
        }
        if (isTooLong) {
            ToastUtil.showToast(context, "回复内容不能超过140个文字");
            return;
        }
        // position is the target comment id or reply id, sent as text along with the reply type.
        ApiClient.getService().replyDynamicComment(AppSettings.guider.getGuiderId() + "", type, content, position + "", new ApiCallback(this) {
            @Override
            public void onSuccess(ApiResponse response) throws Exception {
                if (response.isSuccess()) {
                    // Back to new-comment mode with the default hint once the reply is posted.
                    inputType = 0;
                    commentInputEditView.setHint("我可以说点什么...");
                    commentInputEditView.setText("");

                    JsonParser<CommentReplyBean> jsonParser = new JsonParser<>();
                    CommentReplyBean commentReplyBean = jsonParser.parseObject(response.getResult(), CommentReplyBean.class);
                    // The reply returned by the server is appended to the replies of the comment
                    // at parentPosition, so it appears at the end of that comment's reply list.
                    commentList.get(parentPosition).getReplyList().add(commentReplyBean);

                    adapter.setModels(commentList);
                    ToastUtil.showShortToast(context, "");
                    // Clears both selection fields, so the next delete or copy needs a fresh pick.
                    resetModel();
                    adapter.notifyDataSetChanged();
                    emojiShow();
                    // Rebuilds the shareable image view so it matches the changed comments.
                    viewToPhotosUtil.reload();
                } else {
                    ToastUtil.showShortToast(context, "");
                }
            }

            @Override
            public void onFailure(int statusCode) {
                ToastUtil.showFailToast(context);
            }
        });
    }


    /**
     * 提交评论
     */
    private void submitComment() {

        String content = commentInputEditView.getText().toString().trim();
        if (StringUtils2.isEmpty(content)) {
            ToastUtil.showToast(context, "评论内容不能为空");
            return;
        }

        if (isTooLong) {
            ToastUtil.showToast(context, "评论内容不能超过140个文字");
            return;
        }

        // Posts a top-level comment on this dynamic; nothing is shown when the request fails.
        ApiClient.getService().submitDynamicComment(AppSettings.guider.getGuiderId() + "", dynamicId + "", content, new ApiCallback(this) {
            @Override
            public void onSuccess(ApiResponse response) throws Exception {
                if (response.isSuccess()) {
                    //解析数据并加载的listview中
                    List<CommentBean> commentBeanList = new JsonParser<CommentBean>().parseList(response.getStringValue("commentList"), CommentBean.class);
                    // The response list is expected to hold the new comment first; it is placed at
                    // the top of the local list.
                    CommentBean commentBean = commentBeanList.get(0);

                    commentList.add(0, commentBean);
                    adapter.setModels(commentList);
                    adapter.notifyDataSetChanged();

                    totalCommentTipView.setVisibility(View.VISIBLE);
                    ToastUtil.showShortToast(context, "");
                    commentInputEditView.setText("");
                    emojiShow();
                    viewToPhotosUtil.reload();
                }
            }

            @Override
            public void onFailure(int statusCode) {

            }
        });
    }

    /**
     * 删除评论
     */
    private void deleteComment(long id) {
        // Deletes comment id on the server, then removes the entry at parentPosition from the
        // local list.
        ApiClient.getService().deleteDynamicComment(AppSettings.guider.getGuiderId() + "", id + "", new ApiCallback(this) {
            @Override
            public void onSuccess(ApiResponse response) throws Exception {
                if (response.isSuccess()) {
                    ToastUtil.showToast(context, "");
                    CommentBean commentBean = commentList.get(parentPosition);
                    commentList.remove(commentBean);
                    adapter.setModels(commentList);
                    adapter.notifyDataSetChanged();

                    // When the last comment is removed the count tip is hidden, matching the
                    // empty-page case in onDataPrepare.
                    if (commentList.size() == 0) {
                        totalCommentTipView.setVisibility(View.GONE);
                    }

                    viewToPhotosUtil.reload();
                } else {
                    ToastUtil.showToast(context, response.getResult());
                }
                // The selection is cleared whether the server accepted the deletion or not.
                resetModel();
            }

            @Override
            public void onFailure(int statusCode) {

            }
        });
    }

    /**
     * 删除回复
     */
    private void deleteReply(long id) {
        // Deletes reply id on the server, then drops the reply at replyPosition under the comment
        // at parentPosition.
        ApiClient.getService().deleteDynamicReply(AppSettings.guider.getGuiderId() + "", id, new ApiCallback(this) {
            @Override
            public void onSuccess(ApiResponse response) throws Exception {
                if (response.isSuccess()) {
                    ToastUtil.showShortToast(context, "");
                    CommentReplyBean commentModel = commentList.get(parentPosition).getReplyList().get(replyPosition);
                    commentList.get(parentPosition).getReplyList().remove(commentModel);

                    adapter.setModels(commentList);
                    adapter.notifyDataSetChanged();
                    viewToPhotosUtil.reload();
                } else {
                    ToastUtil.showShortToast(context, "");
                }
                resetModel();
            }

            @Override
            public void onFailure(int statusCode) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.emoji_iv:
                // emojiShow hides an open panel first; the check after it then finds the flag
                // false and shows the panel, so the panel always ends visible.
                emojiShow();
                if (!hasShowEmoji) {
                    hasShowEmoji = true;
                    emojiLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.send_comment_tv:
                // Hides the keyboard and resets the hint before the send is processed.
                hideSoftInputFromWindow();
                emojiShow();
                // inputType decides between reply and new comment; a reply to a comment sends the
                // comment id cast to int, a reply to a reply sends the reply id.
                if (inputType == 1) {
                    if (replyType == REPLY_COMMENT) {
                        submitReplyComment(replyType, (int) replyCommentBean.getCommentId());
                    } else {
                        submitReplyComment(replyType, replyBean.getReplyId());
                    }
                } else {
                    submitComment();
                }
                break;
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.iv_share: // 分享
                // Share needs the loaded detail for its title and pictures.
                if (dynamicDetailBean == null) {
                    break;
                }
                String url = AppSettings.getH5Url() + "/dynamicDetail?id=" + dynamicId + "&guideId=" + AppSettings.guider.getGuiderId();
                String picUrl = "";
                // The first banner picture is used as the share image, or the shop logo when the
                // list is empty or that entry is empty.
                if (!ListUtil.isEmpty(dynamicDetailBean.getPicUrlList())) {
                    picUrl = dynamicDetailBean.getPicUrlList().get(0);
                }
                if (StringUtils2.isEmpty(picUrl)) {
                    picUrl = AppSettings.getShopLogoUrl();
                }
                ShareContent shareContent = new ShareContent();
                String title = AppSettings.getGuiderAlias(this);
                // When there is no guider alias, a fallback title is used in the share text.
                if (StringUtils2.isEmpty(title)) {
                    title = "";
                }
                shareContent.setTitle(dynamicDetailBean.getDynamicTitle());
                shareContent.setContent("" + title + "");
                shareContent.setImageUrl(picUrl);
                // The raw page URL is run through ShareUrlBuilder before it becomes the share
                // target.
                shareContent.setTargetUrl(ShareUrlBuilder.build(url, false));
                shareContent.setPosterEnabled(true);
                // Binds the share content to viewToPhotosUtil, which is also reloaded after every
                // comment change.
                viewToPhotosUtil.bindShareHelper(shareContent);
                GoodsShareHelper.shareWithPlatforms(this, shareContent, ShareConfig.getPlatforms(1), null, null);
                break;
            case R.id.praise_more_iv:
                Intent intent = new Intent(context, DynamicPraiseListActivity.class);
                // Integer.valueOf throws NumberFormatException if dynamicId is not a decimal
                // integer string.
                intent.putExtra("DynamicId", Integer.valueOf(dynamicId));
                startActivity(intent, false);
                break;
            default:
                break;
        }
    }


    /**
     * Hides the emoji panel only if it is open; used after sending and posting so the input area
     * goes back to normal.
     */
    private void emojiShow() {
        if (hasShowEmoji) {
            emojiLayout.setVisibility(View.GONE);
            hasShowEmoji = false;
        }
    }

    @Override
    public void onEmojiconBackspaceClicked(View view) {
        // Both emoji callbacks work on the comment input, so emoji and backspace go into the same
        // text that the watcher measures.
        EmojiconsFragment.backspace(commentInputEditView);
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        EmojiconsFragment.input(commentInputEditView, emojicon);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // Page indexes start at 0, so the first picture of 3 shows "1/3".
        if (bannerAdapter.getCount() > 1) {
            bannerPagesView.setText((position + 1) + "/" + bannerAdapter.getCount());
            bannerPagesView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    /**
     * 隐藏软键盘
     */
    private void hideSoftInputFromWindow() {
        InputMethodManager imm = (InputMethodManager) commentInputEditView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Asks to hide the keyboard only while an input method is active; the hint goes back to
        // its default either way.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(commentInputEditView.getApplicationWindowToken(), 0);
        }
        commentInputEditView.setHint("我可以说点什么...");
    }

    /**
     * 打开软键盘
     */
    private void showSoftInputWindow() {
        // Focus is requested first so the keyboard opens for the comment input.
        commentInputEditView.requestFocus();
        InputMethodManager imm = (InputMethodManager) commentInputEditView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(commentInputEditView, 0);
    }


    @Override
    public void onReceiveBroadCast(Context context, Intent intent) {
        super.onReceiveBroadCast(context, intent);
        String action = intent.getAction();
        // Both broadcasts carry the reply, the index of its parent comment and its own index;
        // missing indexes default to 0.
        if (action.equalsIgnoreCase("REPLY_DYNAMIC")) {
            replyBean = (CommentReplyBean) intent.getSerializableExtra("model");
            parentPosition = intent.getIntExtra("parentPosition", 0);
            replyPosition = intent.getIntExtra("replyPosition", 0);
            // The parent comment is also recorded so a reply posted from here attaches to the
            // right comment.
            replyCommentBean = (CommentBean) adapter.getModels().get(parentPosition);
            showCopyDialog(OPER_REPLY, REPLY_CUSTOMER_REPLY);
        } else if (action.equals("DETELE_DYNAMIC_REPLY")) {
            replyBean = (CommentReplyBean) intent.getSerializableExtra("model");
            parentPosition = intent.getIntExtra("parentPosition", 0);
            replyPosition = intent.getIntExtra("replyPosition", 0);
            // For a delete or copy of a reply, replyCommentBean keeps its previous value;
            // showDeleteDialog clears it before the delete is confirmed.
            showCopyDialog(OPER_COPY, COPY_REPLY);

        }
    }

    /**
     * Drops both selection fields after a finished reply or delete, so later dialogs cannot act on
     * a removed item.
     */
    private void resetModel() {
        replyCommentBean = null;
        replyBean = null;
    }
}
