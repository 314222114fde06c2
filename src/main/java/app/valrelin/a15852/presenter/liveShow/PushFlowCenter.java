/*
 * Checks whether a live stream push has reached the server. startStatusCheck stores the stream and
 * live ids and starts polling: on the UI thread, a countdown of timeoutMillis queries the push
 * status right after start and at each one-second tick. A status of 1 reports success to the
 * listener and cancels the countdown. If the countdown runs out first, a reconnect dialog built
 * with the same listener is shown, unless the activity is finishing or the dialog is already
 * showing.
 */
package app.valrelin.a15852.presenter.liveShow;

import android.app.Activity;
import android.os.CountDownTimer;

import app.valrelin.a15852.api.ApiClient;
import app.valrelin.guide.view.liveShow.PushFlowReconnectDialog;

import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.Logger;

public class PushFlowCenter {
    /**
     * Replaced on each startPolling call. A status response cancels whichever timer is current
     * when it arrives.
     */
    private CountDownTimer timer;
    /**
     * Example: 10000 ms at a 1000 ms interval gives about one status request per second for ten
     * seconds, plus the one sent right after start.
     */
    private long timeoutMillis = 10000L;
    private PushFlowStatusListener statusListener;
    private PushFlowReconnectDialog reconnectDialog;
    private Activity activity;
    private String streamId;
    private String liveId;

    public PushFlowCenter(Activity activity, PushFlowStatusListener statusListener) {
        this.activity = activity;
        this.statusListener = statusListener;
        reconnectDialog = new PushFlowReconnectDialog(activity,this.statusListener);
    }

    public interface PushFlowStatusListener {
        void cancelLive();

        void reconnect();

        void reSeturl(String url);

        void success();
    }

    public void startStatusCheck(String streamId, String liveId) {
        this.streamId = streamId;
        this.liveId = liveId;
        startPolling();
    }

    /**
     * Reuses the ids saved by the last startStatusCheck, so null ids are sent if that has not run.
     */
    public void startPolling() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                timer = new CountDownTimer(timeoutMillis, 1000L) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        Logger.info("推流测试", "doGetStatusFromServer:" + millisUntilFinished);
                        queryPushStatus(streamId, liveId);
                    }

                    @Override
                    public void onFinish() {
                        Logger.info("推流测试", "结束");
                        if (activity != null && !activity.isFinishing()) {
                            if (reconnectDialog != null && !reconnectDialog.isShowing()) {
                                reconnectDialog.show();
                            }
                        }
                    }
                };
                Logger.info("推流测试", "getStatus");
                timer.start();
                // Queries once right away, so a push that is already running is detected without
                // waiting for a tick.
                queryPushStatus(streamId, liveId);
            }
        });
    }

    private void queryPushStatus(String streamId, String liveId) {
        Logger.log("获取直播服务器");
        ApiClient.getInstance().getPushFlowStatus(streamId, liveId, new ApiCallback(activity, true, true) {

            @Override
            public void onSuccess(ApiResponse response) throws Exception {
                Logger.info("推流测试", "直播推流状态" + response.getResult());
                int status = response.getInt("status");
                // Any other status leaves the countdown running, so polling goes on until success
                // or timeout.
                if (status == 1) {
                    statusListener.success();
                    timer.cancel();
                }

            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
            }

            // A failed request is ignored. The next tick sends a new one while the countdown runs.
            @Override
            public void onFailure(int arg0) {
            }
        });
    }


    /**
     * Closes the reconnect dialog only if it is showing and the activity is not finishing.
     */
    public void dismissReconnectDialog() {
        if (activity != null && !activity.isFinishing()) {
            if (reconnectDialog != null && reconnectDialog.isShowing()) {
                reconnectDialog.dismiss();
            }
        }
    }



}
