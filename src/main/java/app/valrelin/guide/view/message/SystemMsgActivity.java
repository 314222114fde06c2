/*
 * Shows the guider's system messages in a pull-to-refresh list with paging, and lets the user
 * clear them all after a confirmation dialog. onDataPrepare records whether the load is a
 * pull-down refresh, which the shared callback reads when the response arrives. Rows show an icon
 * and title by message type, an unread marker and the creation date. Tapping a row marks it read
 * and opens the detail screen, and the list is redrawn when that screen returns.
 */
package app.valrelin.guide.view.message;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.api.ApiClient;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.model.javabean.message.GuiderMessageBean;

import com.android.volley.VolleyError;
import com.u1city.androidframe.common.ViewHolder;
import com.u1city.androidframe.common.network.NetworkUtils;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.module.base.BaseAbsActivity;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.JsonParser;
import com.u1city.module.common.ResponseCallback;
import com.u1city.module.pulltorefresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

import org.json.JSONObject;

public class SystemMsgActivity extends BaseAbsActivity<PullToRefreshListView> implements  View.OnClickListener{
	private static final String TAG = "SystemMsgActivity";
	private TextView clearUp;
    /**
     * Set in onDataPrepare and read later by mStandardCallback. It therefore reflects the most
     * recent request when a response arrives.
     */
    private boolean isDrawDown;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_msg_list, R.layout.title_default);
	}

	@Override
	public void initView() { //初始化布局
		super.initView();
		((TextView)findViewById(R.id.tv_title)).setText("系统消息");
		findViewById(R.id.ibt_back).setOnClickListener(this);
		
		clearUp = (TextView)findViewById(R.id.tv_rightBtn);
		clearUp.setText("清空");
		clearUp.setTextSize(15f);
		clearUp.setTextColor(Color.parseColor("#FFFFFF"));
		clearUp.setVisibility(View.VISIBLE);
		clearUp.setOnClickListener(this);
		
		initAdapter();
		// Clicks go to SysMsgItemClickListener. Footer overscroll drawing is turned off, and the
		// footer background uses the app background color.
		pullToRefreshAdapterViewBase.getRefreshableView().setOnItemClickListener(SysMsgItemClickListener);
		pullToRefreshAdapterViewBase.getRefreshableView().setOverscrollFooter(null);
        setFooterViewBgColor(R.color.background_color);
	}

    @Override
    protected void onDataPrepare(boolean isDrawDown) {
        this.isDrawDown=isDrawDown;
        // Without a network connection only a toast is shown and no request is sent.
        if (!NetworkUtils.isConnected(this)) {
            ToastUtil.showNoNetwork(this);
        } else {
            int guiderId = AppSettings.guider.getGuiderId();
            ApiClient.getInstance().getSystemMessageList(guiderId, getIndexPage(), getPageSize(), mStandardCallback);
        }
    }

    private ApiCallback mStandardCallback = new ApiCallback(this) {
        @Override
        public void onResult(ApiResponse mApiResponse) {
            try {
                JsonParser jsonParser = new JsonParser<GuiderMessageBean>();

                // An empty result skips the list update, but viewHandler still runs so the loading
                // state ends either way.
                if (!StringUtils2.isEmpty(mApiResponse.getResult())) {
                    String json = mApiResponse.getString("shopMessages");
                    List<GuiderMessageBean> mListBean = jsonParser.parseList(json, GuiderMessageBean.class);
                    executeOnLoadDataSuccess(mListBean, mApiResponse.getTotal(),isDrawDown);
                }
                viewHandler();
            } catch (Exception e) {
                e.printStackTrace();
                // A parse failure is sent to onError, which also ends the loading state and shows
                // the request-failed toast.
                onError(1);
            }
        }

        @Override
        public void onError(int erroCode) {
            viewHandler();
            ToastUtil.showRequestFailed(SystemMsgActivity.this);
        }
    };

    private AdapterView.OnItemClickListener SysMsgItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            // The click position is shifted down by one before it indexes the models. Null models
            // are ignored.
            if (position <= adapter.getCount()) {
                GuiderMessageBean messageBean = (GuiderMessageBean) adapter.getModels().get(position - 1);
                if(messageBean != null) {
                    goDetail(messageBean);
                }
            }
        }
    };

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.ibt_back:
				// Leaving with RESULT_OK and an empty intent returns only the result code to the
				// caller.
				setResult(RESULT_OK, new Intent());
				finishAnimation();
				break;
			case R.id.tv_rightBtn:
				MobclickAgent.onEvent(SystemMsgActivity.this,"GuiderSystemMessageEvent");
				showConfirmationDialog();
				break;
			default:
				break;
		}
	}
	
	private void showConfirmationDialog() {
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		// The content view is set only after show(), and the window flag is cleared so the
		// dialog's window can interact with the soft keyboard.
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		dialog.getWindow().setContentView(R.layout.dialog_modify_confirm);
		dialog.getWindow().findViewById(R.id.confirmBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Clears the messages with 0 as the second argument. On success the list is
				// reloaded as a refresh before the dialog closes. On a network error the callback
				// does nothing, so the dialog stays open.
				ApiClient.getInstance().clearSystemMessages(AppSettings.guider.getGuiderId(), 0, new ResponseCallback(SystemMsgActivity.this) {
							@Override
							public void onSuccess(JSONObject response) {
								getData(true);
								dialog.dismiss();
							}
		
							@Override
							public void onVolleyError(VolleyError e) {
								
							}
						});
			}
		});
		dialog.getWindow().findViewById(R.id.keepBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
	}

	@Override
	public View onGetView(int position, View paramView, ViewGroup paramViewGroup) {
		// Views are reused when paramView is not null. ViewHolder.get looks up the children on a
		// recycled row.
		GuiderMessageBean messageBean = (GuiderMessageBean) adapter.getModels().get(position);
		if (paramView == null) {
			paramView = LayoutInflater.from(SystemMsgActivity.this).inflate(R.layout.list_mymessage, null);
		}
		ImageView imageMsgPic = (ImageView) ViewHolder.get(paramView, R.id.imageMsgPic);
		TextView textTitle = (TextView) ViewHolder.get(paramView, R.id.textTitle);
		TextView textDate = (TextView) ViewHolder.get(paramView, R.id.textDate);
        LinearLayout linearLayout = (LinearLayout)ViewHolder.get(paramView,R.id.llyt_message);
        ImageView msgIsReadImg = (ImageView)ViewHolder.get(paramView,R.id.msg_is_read_iv);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// Type 1 uses a fixed reply title, type 6 a different icon with the message's own title,
		// and any other type the default icon with its title.
		if (messageBean.getType() == 1) {
			imageMsgPic.setImageResource(R.drawable.gysxx);
			textTitle.setText("您反馈的消息有回复");
		} else if(messageBean.getType() == 6){
            imageMsgPic.setImageResource(R.drawable.ic_quan);
            textTitle.setText(messageBean.getTitle());
        }else{
            imageMsgPic.setImageResource(R.drawable.gysxx);
            textTitle.setText(messageBean.getTitle());
        }
        // Only a readed value of "0" shows the unread marker. getReaded must be non-null.
        if(messageBean.getReaded().equals("0")){
            msgIsReadImg.setVisibility(View.VISIBLE);
        }else{
            msgIsReadImg.setVisibility(View.GONE);
        }
		try {
			// The created string is parsed with the same date-only pattern and formatted again.
			// Any time part after the date is dropped, and on a parse failure the date text is not
			// updated.
			textDate.setText(sdf.format(sdf.parse(messageBean.getCreated())));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return paramView;
	}

    private  void goDetail(GuiderMessageBean messageBean){
        // The bean is marked read before the detail screen opens. onActivityResult then redraws
        // the list so the unread marker disappears.
        messageBean.setReaded("1");
        Intent intent = new Intent();
        intent.putExtra("messageId", messageBean.getMessageId() + "");
        intent.putExtra("messageType", messageBean.getType());
        intent.setClass(SystemMsgActivity.this, MymessageDetailActivity.class);
        startActivityForResult(intent, 1, false);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a redraw is done, with no reload. It shows changes made to the existing beans, such
        // as the read flag set in goDetail.
        adapter.notifyDataSetChanged();
    }
}
