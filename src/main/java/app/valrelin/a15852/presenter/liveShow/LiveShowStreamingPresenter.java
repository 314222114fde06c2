/*
 * Drives a live show from the guider side. fetchLiveTask loads the live task and can go on to
 * startPush, which loads streaming data, asks for camera and audio permission and starts
 * LiveShowStreamingBaseActivity with the push URL and profile. stopLive ends a show and then loads
 * its statistics, and other methods load the live duration, the goods and the recommended goods.
 * Results go to the optional ILiveShowPlayPresenter, and each update is skipped when none is set.
 * Every step runs from the previous request's success callback, and most failure handlers are
 * empty, so a failed request ends its chain quietly.
 */
package app.valrelin.a15852.presenter.liveShow;

import android.app.Activity;
import android.content.Intent;

import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.model.javabean.liveShow.LiveShowStatisticBean;
import app.valrelin.a15852.model.javabean.liveShow.LiveTaskBean;
import app.valrelin.guide.model.javabean.store.GoodsBean;
import app.valrelin.a15852.model.modelWork.liveShow.GuiderCommodityApi;
import app.valrelin.guide.view.liveShow.LiveShowStreamingBaseActivity;
import app.valrelin.guide.view.liveShow.LiveWaterMarkUtil;

import com.qiniusdk.pldroidmediastreaming.StreamingProfileBean;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.permission.PermissionHelper;
import com.u1city.androidframe.permission.Permissions;
import com.u1city.androidframe.permission.base.OnPermissionListener;
import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;

import java.io.File;
import java.util.List;

public class LiveShowStreamingPresenter {
    private Activity activity;
    private GuiderCommodityApi streamingModel;
    /**
     * Optional. The one-argument constructor leaves it null, and each use below checks for null
     * first.
     */
    private ILiveShowPlayPresenter playPresenter;

    public LiveShowStreamingPresenter(Activity activity) {
        this(activity, null);
    }

    public LiveShowStreamingPresenter(Activity activity, ILiveShowPlayPresenter playPresenter) {
        this.activity = activity;
        streamingModel = new GuiderCommodityApi();
        this.playPresenter = playPresenter;
    }

    public void startLive(final String liveId) {

        // Same as fetchLiveTask with autoPush true, so streaming starts once the task has loaded.
        fetchLiveTask(liveId, true);
    }

    public void fetchLiveTask(final String liveId, final boolean autoPush) {
        streamingModel.loadGuiderData(liveId, new ApiCallback(activity, true) {
            @Override
            public void onSuccess(final ApiResponse response) throws Exception {
                final LiveTaskBean liveTaskBean = JsonHelper.getInstance().fromJson(response.getResult(), LiveTaskBean.class);

                // The loaded task is stored in AppSettings before anything else. stopLive clears
                // it again by saving null.
                AppSettings.saveErrorLiveShow(liveTaskBean);
                if (playPresenter != null) {
                    playPresenter.updateLiveShowInfo(liveTaskBean);
                }
                if (autoPush) {
                    // With a watermark URL, the push waits until LiveWaterMarkUtil reports the
                    // saved file. Without one it starts at once with no watermark file. Both paths
                    // pass a null status listener.
                    if (!StringUtils2.isEmpty(liveTaskBean.getWatermarkUrl())) {
                        LiveWaterMarkUtil waterMark = new LiveWaterMarkUtil(activity, new LiveWaterMarkUtil.FileSaveListener() {
                            @Override
                            public void saveFile(File file) {
                                startPush(liveTaskBean, liveId, file, null);
                            }
                        });
                        waterMark.saveWaterMark(liveTaskBean.getWatermarkUrl());
                    } else {
                        startPush(liveTaskBean, liveId, null, null);
                    }

                }

            }

            @Override
            public void onFailure(int statusCode) {
            }

        });
    }

    /**
     * Loads the streaming data for the live show and passes the response to the launch step. The
     * listener is used only when liveTask is null.
     */
    public void startPush(final LiveTaskBean liveTask, final String liveId,final File watermarkFile ,final PushFlowCenter.PushFlowStatusListener listener) {

        streamingModel.loadBusinessData(liveId,new ApiCallback(activity, true) {
            @Override
            public void onSuccess(ApiResponse response) throws Exception {
                launchStreamingActivity(liveTask, liveId, watermarkFile, response, listener);
            }

            @Override
            public void onFailure(int statusCode) {
            }
        });
    }

    /**
     * Asks for camera and audio recording permission, and the response is read only once
     * permission is granted. A denied request does nothing. With a live task, the activity is
     * started with the push URL, live id, group id, live seconds, task and profile as extras, and
     * the watermark path is added only when a file exists.
     */
    private void launchStreamingActivity(final LiveTaskBean liveTask, final String liveId, final File watermarkFile, final ApiResponse response, final PushFlowCenter.PushFlowStatusListener listener) {
        new PermissionHelper.Builder(activity).setPermissionListener(new OnPermissionListener() {
            @Override
            public void onPermissionSuccessful() {
                try {
                    Intent intent = new Intent(activity, LiveShowStreamingBaseActivity.class);
                    // The profile bean is parsed from the whole result. The URL, group id and
                    // seconds are read as separate fields of the same response.
                    StreamingProfileBean mProfileBean = JsonHelper.getInstance().fromJson(response.getResult(), StreamingProfileBean.class);
                    String mOutputUrl= response.getString("rtmpPublishUrl");
                    intent.putExtra("EXTRA_MEDIA_URL", mOutputUrl);
                    intent.putExtra("EXTRA_LIVE_ID", liveId);
                    intent.putExtra("EXTRA_GROUP_ID", response.getString("groupId"));
                    intent.putExtra("EXTRA_LIVE_SECONDS", response.getInt("liveSeconds"));
                    intent.putExtra("EXTRA_LIVE_INFO", liveTask);
                    intent.putExtra("EXTRA_LIVE_PROFILE_BEAN", mProfileBean);
                    if (watermarkFile != null) {
                        intent.putExtra("WATER_MARK", watermarkFile.getAbsolutePath());
                    }

                    // without a live task only the push url is handed back to the listener
                    if(liveTask==null){
                        // Calls that come through fetchLiveTask always carry a task, because a
                        // null task fails at getWatermarkUrl first. This branch is therefore
                        // reached only by a direct startPush call with a null task, which needs a
                        // listener to receive the URL.
                        listener.reSeturl(mOutputUrl);
                    }else{
                        activity.startActivity(intent);
                    }




                } catch (Exception e) {
                    // Any exception while reading the response, calling the listener or starting
                    // the activity is only printed. Nothing is reported to the caller.
                    e.printStackTrace();
                }
            }

            @Override
            public void onPermissionFailure() {

            }
        }).build().request(Permissions.CAMERA, Permissions.RECORD_AUDIO);
    }

    /**
     * Uses the same business-data request as startPush but reads only liveSeconds for the play
     * presenter.
     */
    public void fetchLiveSeconds(String liveId) {

        streamingModel.loadBusinessData(liveId, new ApiCallback(activity, false) {
            @Override
            public void onSuccess(ApiResponse response) throws Exception {
                if (playPresenter != null) {
                    playPresenter.updateLiveSeconds(response.getInt("liveSeconds"));
                }
            }

            @Override
            public void onFailure(int statusCode) {
            }
        });
    }

    public synchronized void stopLive(final String liveId, final boolean show) {
        // The stored live task is cleared before the request is sent, so it is gone even if ending
        // the show fails.
        AppSettings.saveErrorLiveShow((LiveTaskBean) null);

        ApiCallback callback = new ApiCallback(activity, true) {
            @Override
            public void onSuccess(ApiResponse response) throws Exception {
                fetchLiveStatistics(liveId);

            }

            @Override
            public void onFailure(int statusCode) {
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);

                // An error with code "001" skips the statistics. Any other error code loads them,
                // just as success does.
                if (!"001".equals(response.getCode())) {
                    fetchLiveStatistics(liveId);
                }
            }

        };

        // With show false, this callback's progress and toast display are turned off. Otherwise
        // both keep their defaults.
        if (!show) {
            callback.setShowProgress(false);
            callback.setShowToast(false);

        }
        streamingModel.loadBusinessInfo(liveId, callback);
    }

    /**
     * Loads the statistics through loadGoodsCategories. The play presenter gets the parsed bean,
     * or null on failure, so it is updated for both outcomes.
     */
    public void fetchLiveStatistics(final String liveId) {

        streamingModel.loadGoodsCategories(liveId, new ApiCallback(activity, true) {


            @Override
            public void onSuccess(ApiResponse response) throws Exception {
                final LiveShowStatisticBean liveShowStatisticBean = JsonHelper.getInstance().fromJson(response.getResult(), LiveShowStatisticBean.class);
                if (playPresenter != null) {
                    playPresenter.updateLiveStatics(liveShowStatisticBean);
                }
            }

            @Override
            public void onFailure(int statusCode) {
                if (playPresenter != null) {
                    playPresenter.updateLiveStatics(null);
                }

            }
        });
    }


    public void createLiveShow(final String itemIds, final String liveId, final int type) {

        // Sends the item ids and type for this live show, and on success reloads its goods through
        // loadLiveGoods.
        streamingModel.loadGoodsList(itemIds, liveId, type, new ApiCallback(activity, true) {
            @Override
            public void onSuccess(ApiResponse response) throws Exception {
                loadLiveGoods(liveId);
            }

            @Override
            public void onFailure(int statusCode) {
            }

        });

    }

    public void loadLiveGoods(final String liveId) {

        streamingModel.loadSelectedGoods(liveId, new ApiCallback(activity, true) {
            @Override
            public void onSuccess(ApiResponse response) throws Exception {

                // Both lists are parsed before the presenter check, and the two updates are sent
                // one after the other.
                final List<GoodsBean> list = JsonHelper.getInstance().listFromJson(response.getString("itemList"), GoodsBean.class);
                final List<GoodsBean> recommendlist = JsonHelper.getInstance().listFromJson(response.getString("recommItemList"), GoodsBean.class);

                if (playPresenter != null) {
                    playPresenter.updateLiveShowGoodsList(list);
                    playPresenter.updateRecommondGoods(recommendlist);
                }
            }

            @Override
            public void onFailure(int statusCode) {
            }

        });
    }


    /**
     * Receiver of live show data from this presenter. Statistics arrive as null when their request
     * fails.
     */
    public interface ILiveShowPlayPresenter {
        void updateLiveSeconds(int liveSeconds);

        void updateLiveShowGoodsList(List<GoodsBean> list);

        void updateLiveShowInfo(LiveTaskBean liveTask);

        void updateRecommondGoods(List<GoodsBean> list);
        void updateLiveStatics(LiveShowStatisticBean liveShowStatisticBean);
    }

}
