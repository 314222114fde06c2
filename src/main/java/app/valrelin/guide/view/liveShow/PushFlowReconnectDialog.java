/*
 * Modal dialog shown when pushing the stream times out. It offers to reconnect and, after repeated
 * timeouts, to cancel the live show. Each show increments a counter that picks the message and
 * whether the cancel option appears, and both buttons forward to the PushFlowStatusListener passed
 * to the constructor before dismissing.
 */
package app.valrelin.guide.view.liveShow;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.guide.center.ViewStyler;
import app.valrelin.a15852.presenter.liveShow.PushFlowCenter;

import com.u1city.androidframe.common.display.DimensUtils;
import com.u1city.module.common.Logger;
import com.u1city.module.widget.BaseDialog;

/**
 * 重连
 */
public class PushFlowReconnectDialog extends BaseDialog {
    TextView dialogTitleTv;
    TextView cancelLiveView;
    private PushFlowCenter.PushFlowStatusListener listener;
    /**
     * Number of times this dialog has been shown. It is never reset, so it counts every timeout
     * for the lifetime of this instance.
     */
    private int pushFlowStatusErrorCount = 0;

    public PushFlowReconnectDialog(Activity activity, PushFlowCenter.PushFlowStatusListener listener) {
        super(activity);
        this.listener = listener;

        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_push_flow_reconnect, null);
        setContentView(contentView);
        init();
        // Touches outside the dialog cannot close it, so the user has to choose an action.
        setCanceledOnTouchOutside(false);

        // The width is fixed at 298 dp and the height follows the content.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = DimensUtils.dpToPx(activity, 298);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void initView() {
        super.initView();
        dialogTitleTv = (TextView) findViewById(R.id.dialog_title_tv);
        TextView mPushConnectBtnTv = (TextView) findViewById(R.id.push_connect_btn);
        // Both buttons route their clicks to onClick below.
        mPushConnectBtnTv.setOnClickListener(this);
        ViewStyler.getInstance().applyMainFill(mPushConnectBtnTv, DimensUtils.dpToPx(context, 2));

        LinearLayout dialogLayout = (LinearLayout) findViewById(R.id.dialog_push_flow_ll);
        ViewStyler.getInstance().applyWhiteFill(dialogLayout, DimensUtils.dpToPx(context, 6));

        cancelLiveView = (TextView) findViewById(R.id.cancle_live_view);
        cancelLiveView.setOnClickListener(this);
    }

    @Override
    public void show() {
        // Example: the first and second shows offer only reconnecting; from the third show on, the
        // cancel option appears together with advice to cancel.
        pushFlowStatusErrorCount++;
        //连接超时次数提示
        if (pushFlowStatusErrorCount >= 3) {
            cancelLiveView.setVisibility(View.VISIBLE);
            dialogTitleTv.setText("连接超时!\n若多次连接超时，建议取消直播，联系商家重新创建直播");
        } else {
            cancelLiveView.setVisibility(View.GONE);
            dialogTitleTv.setText("连接超时!\n请尝试重新连接");
        }
        super.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.push_connect_btn:
                //重新连接推流
                Logger.logWithTag("推流测试", "重连请求");
                // Reconnect and cancel both notify the listener before closing the dialog.
                listener.reconnect();
                dismiss();
                break;
            case R.id.cancle_live_view:
                // 取消直播
                Logger.logWithTag("推流测试", "关闭弹窗");
                listener.cancelLive();
                dismiss();
        }
    }
}
