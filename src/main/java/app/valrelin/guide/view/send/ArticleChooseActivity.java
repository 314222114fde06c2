/*
 * Lists the guider's articles in a pull-to-refresh list with a search header, lets the user tick
 * one article, and sends it either to a single customer or as a group message. Intent extras read
 * in initView pick the path: fromMark equal to SEND_ALL_MES selects the group send, otherwise the
 * article goes to customerId. Pages come from onDataPrepare, which uses the trimmed search text as
 * keyword, and rows are built in onGetView. The ticked article is held in modelChoose, which the
 * shared checkbox listener updates and the title button reads before sending. A successful send
 * closes the screen.
 */
package app.valrelin.guide.view.send;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.api.ApiClient;
import app.valrelin.guide.center.AppNavigator;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.guide.model.result.ArticleListResult;
import app.valrelin.a15852.model.javabean.homepage.ArticleInfoBean;
import app.valrelin.a15852.model.javabean.send.IMMessageBean;
import app.valrelin.a15852.sdk.IM.IMMessageFactory;

import com.android.volley.VolleyError;
import com.u1city.androidframe.common.ViewHolder;
import com.u1city.androidframe.common.click.ClickAvoider;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.module.base.BaseAbsActivity;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.Logger;
import com.u1city.module.common.ResponseCallback;
import com.u1city.module.pulltorefresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

public class ArticleChooseActivity extends BaseAbsActivity<PullToRefreshListView> implements View.OnClickListener {
    private int            customerId;
    private LayoutInflater inflater;
    /**
     * Defaults to 0 when the extra is absent, which selects the single-customer send.
     */
    private int            fromMark;

    /**
     * Group-send targets; sendAllMes uses the first non-null of tagIds, groupId and toUser.
     */
    private String      tagIds;
    private String      groupId;
    private String      toUser;
    private EditText    search;
    public static int   SEND_ALL_MES = 1;
    /**
     * Null until a checkbox is clicked; it can still hold an article whose tick was removed, so
     * the send button also checks isCheck.
     */
    private ArticleInfoBean modelChoose;
    private ClickAvoider fastClickAvoider = new ClickAvoider();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_article_choose, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        initTitle();
        initHeadView();
        // Extras that are missing give 0 for the ints and null for the strings.
        customerId = getIntent().getIntExtra("customerId", 0);
        fromMark = getIntent().getIntExtra("fromMark", 0);
        tagIds = getIntent().getStringExtra("tagIds");
        groupId = getIntent().getStringExtra("groupId");
        // Read from the key "toUsers" and used only when neither tagIds nor groupId was passed.
        toUser = getIntent().getStringExtra("toUsers");
        initAdapter();
        pullToRefreshAdapterViewBase.getRefreshableView().setOnItemClickListener(this);
    }

    private void initHeadView() {

        inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.head_article_choose, null);
        pullToRefreshAdapterViewBase.getRefreshableView().addHeaderView(v);

        search = (EditText) v.findViewById(R.id.et_search);
        search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the search box reloads the list, and the next request sends an empty
                // keyword, so the unfiltered list returns.
                if (search.getText().toString().length() == 0) {
                    getData(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts to editor action id 4 or a hardware Enter key event.
                if (actionId == 4 || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {//修改回车键功能
                    search.setFocusable(true);
                    search.requestFocus();
                    // A blank query is ignored here; clearing the box is handled by the text
                    // watcher instead.
                    if (!StringUtils2.isEmpty(search.getText().toString().trim())) {
                        getData(true);
                        hideKeyBorad(search);
                    }

                }
                // Returning false leaves the event to the default editor handling as well.
                return false;
            }
        });
    }

    private void initTitle() {

        ((TextView) findViewById(R.id.tv_title)).setText("");
        ((TextView) findViewById(R.id.tv_rightBtn)).setText("");
        findViewById(R.id.tv_rightBtn).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_rightBtn).setOnClickListener(this);
        findViewById(R.id.ibt_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ibt_back:
                hideKeyBorad(search);
                finishAnimation();
                break;
            case R.id.tv_rightBtn:
                // Repeated fast taps are dropped so one tap sends at most one request.
                if (!fastClickAvoider.isFastClick()) {
                    // For example, ticking article A then clicking A again clears its tick;
                    // modelChoose stays A with isCheck false, so the toast is shown instead of
                    // sending.
                    if (modelChoose != null && modelChoose.isCheck()) {
                        if (fromMark == SEND_ALL_MES) {
                            sendAllMes();
                        } else {
                            sendArticle();
                        }
                    } else {
                        ToastUtil.showToast(this, "您未选择文章！");
                    }
                }
                break;
            default:
                break;

        }
    }

    @Override
    protected void onDataPrepare(final boolean fromPullToRefresh) {
        // AppSettings.guider is reloaded in onResume when it is null, so it is set before this
        // request is built.
        final int guiderId = AppSettings.guider.getGuiderId();
        Logger.log(TAG, "getData:guiderId:" + guiderId + " key:" + search.getText().toString().trim()
                + "   indexPage:" + getIndexPage());
        ApiClient.getInstance().getGuiderArticleList(guiderId, search.getText().toString().trim(), "", getIndexPage(), getPageSize(),
                new ResponseCallback(this) {
                    @Override
                    public void onSuccess(JSONObject response) {
                        Logger.log(BaseActivity.TAG, "getGuiderArticleList:" + response.toString());
                        ArticleListResult result = new ArticleListResult(response, "", "");
                        // A non-success result leaves the list as it was and does not call
                        // viewHandler.
                        if (result.isSuccess()) {
                            executeOnLoadDataSuccess(result.getList(), result.getTotal(), fromPullToRefresh);
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        // Only network errors reach this branch.
                        viewHandler();
                    }
                });
    }

    @Override
    public View onGetView(int position, View contentView, ViewGroup parent) {
        final ArticleInfoBean model = (ArticleInfoBean) getModels().get(position);
        // Recycled rows are reused, so every field below is set again for the current model.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.item_article_choose, null);
        }

        TextView tvMark = (TextView) ViewHolder.get(contentView, R.id.article_choose_mark_tv);
        setMarkTv(tvMark, model);

        ((TextView) ViewHolder.get(contentView, R.id.article_choose_title_tv)).setText(model.getTitle());
        ((TextView) ViewHolder.get(contentView, R.id.article_choose_time_tv)).setText(model.getCreated());
        ((CheckBox) contentView.findViewById(R.id.article_choose_checkbox)).setTag(model);
        ((CheckBox) contentView.findViewById(R.id.article_choose_checkbox)).setOnClickListener(onClickListener);
        ((CheckBox) contentView.findViewById(R.id.article_choose_checkbox)).setChecked(model.isCheck());

        return contentView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions are shifted by two before indexing; for example position 2 opens item 0, and
        // anything mapping outside 0 to getCount()-1 is ignored.
        if (position - 2 < 0 || position - 2 > getCount() - 1) {
            return;
        }
        ArticleInfoBean model = (ArticleInfoBean) adapter.getItem(position - 2);
        if (model == null) {
            return;
        }

        // Opens the article's web page by its item wiki id.
        AppNavigator.openWebPage(this, String.valueOf(model.getItemWikipediaId()), false);
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ArticleInfoBean model = (ArticleInfoBean) view.getTag();
            // Only one article stays ticked: the previous choice is cleared before the clicked one
            // takes the checkbox's new state.
            if (modelChoose != null) {
                modelChoose.setCheck(false);
            }
            model.setCheck(((CheckBox) view).isChecked());
            modelChoose = model;
            // Redraws all rows so the cleared tick disappears from the previously chosen row.
            getAdapter().notifyDataSetChanged();
        }
    };

    private void sendArticle() {
        final int guiderId = AppSettings.guider.getGuiderId();
        int productId = modelChoose.getItemWikipediaId();
        // Sent as 0; the article is identified only by its item wiki id.
        int storeId = 0;
        ApiClient.getInstance().sendArticleToCustomer(guiderId, customerId, productId, storeId, new ApiCallback(this, true) {
            @Override
            public void onResult(ApiResponse response) throws Exception {
                ToastUtil.showToast(getContext(), "");
                Logger.log(BaseActivity.TAG, "选择的文章：" + modelChoose.toString());
                IMMessageBean m = IMMessageFactory.buildArticleMessage(modelChoose);
                Intent intent = new Intent();
                intent.putExtra("SendMessageModel", m);
                // Receivers of this action get the article as an IM message built from
                // modelChoose.
                intent.setAction("action_send_coupon_success");
                sendBroadcast(intent);
                finishAnimation();
            }

            // Failures leave the screen open with the article still selected.
            @Override
            public void onFailure(int i) {

            }
        });
    }

    private void hideKeyBorad(View v) {
        Logger.log(TAG, "hideKeyBorad:");
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    private void sendAllMes() {
        int type = getJsonDataType();

        // An article type with no mapping gives -1, and nothing is sent.
        if (type == -1) {
            return;
        }
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put("title", modelChoose.getTitle());
        jsonObject.put("url", modelChoose.getSummary());
        jsonObject.put("", modelChoose.getPicUrl());
        jsonObject.put("type", 2);
        jsonObject.put("", modelChoose.getItemWikipediaId());
        jsonObject.put("guiderId", AppSettings.guider.getGuiderId());
        jsonObject.put("storeId", AppSettings.guider.getStoreId());
        String tIds;
        String messageType = "0";
        // Precedence sets messageType: tagIds gives "0", groupId gives "1", otherwise toUser with
        // "2".
        if (tagIds != null) {
            tIds = tagIds;
        } else if (groupId != null) {
            messageType = "1";
            tIds = groupId;
        } else {
            messageType = "2";
            tIds = toUser;
        }
        // The serialized article JSON and the type from getJsonDataType go out with the chosen
        // targets and message type.
        ApiClient.getInstance().sendGroupMessage(AppSettings.guider.getGuiderId(), "", "给你发送了一条新消息", "", jsonObject
                .toJSONString(), type, 0, tIds, AppSettings.guider.getTargetAppKey(), messageType, new
                ResponseCallback
                (this) {
            @Override
            public void onSuccess(JSONObject response) {
                finishAnimation();
                // Also closes the group-sending screen through its static instance.
                GroupMessageSendingActivity.instance.finish();
                ToastUtil.showMessage(ArticleChooseActivity.this, "");
            }

            @Override
            public void onError(VolleyError error) {
                Logger.logError("ChooseProductActivity", error.toString());
            }
        });

    }

    private int getJsonDataType() {
        String articleType = modelChoose.getItemWikipediaType();
        int type = -1;
        // guiderKnowledge maps to 2, guiderActivity to 3, guiderNew to 4; any other value keeps
        // -1.
        if (articleType.equals("guiderKnowledge")) {
            //知识干货
            type = 2;
        } else if (articleType.equals("guiderActivity")) {
            //活动消息
            type = 3;
        } else if (articleType.equals("guiderNew")) {
            //最新
            type = 4;
        }
        return type;
    }

    private void setMarkTv(TextView tvMark, ArticleInfoBean model) {
        String markText = "";
        String markColor = "";
        int markRes = 0;
        String articleType = model.getItemWikipediaType();
        // The frame drawable is picked by the same three type strings that getJsonDataType uses.
        if (articleType.equals("guiderKnowledge")) {
            //知识干货
            markRes = R.drawable.bg_yellow_frame;
            markText = "";
            markColor = "";
        } else if (articleType.equals("guiderActivity")) {
            //活动消息
            markRes = R.drawable.bg_red_frame;
            markText = "";
            markColor = "";
        } else if (articleType.equals("guiderNew")) {
            //最新
            markRes = R.drawable.bg_blue_frame;
            markText = "";
            markColor = "";
        }
        // An unmatched type leaves markRes at 0 and empty text.
        tvMark.setBackgroundResource(markRes);
        tvMark.setText(markText);
        // The text colour is changed only when markColor is non-empty; otherwise the view keeps
        // its current colour.
        if (!StringUtils2.isEmpty(markColor)) {
            tvMark.setTextColor(Color.parseColor(markColor));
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
        // Cancels the requests that ApiClient holds for this activity.
        ApiClient.getInstance().cancelRequests(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // The data and send requests read AppSettings.guider, so it is loaded here when it is
        // null.
        if (AppSettings.guider == null) {
            AppSettings.loadGuider(this);
        }
    }
}
