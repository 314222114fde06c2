/*
 * Loads the guider-talking screen's three data sets: the guider's own info, a page of posts, and a
 * page of album photos. Each loader takes a JSON string Observable from the GuiderTalkingWork
 * instance and parses it into a bean. It then switches to the main thread, ties itself to the
 * activity's lifecycle and passes the bean to a matching activity method. Failures are only logged
 * through onLoadError, which is shared by all three requests.
 */
package app.valrelin.a15852.presenter.guiderTalking;

import app.valrelin.a15852.model.javabean.guider.MyInfoBean;
import app.valrelin.a15852.model.javabean.guiderTalking.GuiderTalkingAlbumBean;
import app.valrelin.a15852.model.javabean.guiderTalking.GuiderTalkingDynamicBean;
import app.valrelin.a15852.model.modelWork.guidertalking.GuiderTalkingWork;
import app.valrelin.a15852.view.guiderTalking.GuiderTalkingActivity;

import android.util.Log;

import com.u1city.module.common.JsonParser;
import com.u1city.module.common.Logger;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * The class is typed over GuiderTalkingActivity and MyInfoBean, so the inherited loadObject would
 * carry a MyInfoBean. The list results below call the activity directly instead of going through
 * the inherited methods.
 */
public class GuiderTalkingPresenter extends BaseViewPresenter<GuiderTalkingActivity, MyInfoBean> {

    private static final String TAG = "ShoppersSaidPresenter";

    private final GuiderTalkingWork modelWork;
    private GuiderTalkingActivity activity;

    /**
     * Only writes the throwable to the Android log under TAG and calls nothing on the activity.
     */
    private final Action1<Throwable> onLoadError = new Action1<Throwable>() {
        @Override
        public void call(Throwable e) {
            Log.e(TAG, "request failed", e);
        }
    };

    public GuiderTalkingPresenter(GuiderTalkingActivity activity) {
        super(activity);
        this.activity = activity;
        modelWork = GuiderTalkingWork.getInstance(activity);
    }

    /**
     * 获取导购信息
     */
    public void loadGuiderInfo() {
        // Parsing happens inside map, which runs on the IO thread chosen by subscribeOn. An
        // exception thrown by the parser is turned by map into an error, and that error reaches
        // onLoadError.
        modelWork.getGuiderInfo().map(new Func1<String, MyInfoBean>() {
            @Override
            public MyInfoBean call(String jsonResult) {
                Logger.debug(TAG, "getGuiderPrivateInfo=" + jsonResult);
                JsonParser<MyInfoBean> myInfoParser = new JsonParser<>();
                return myInfoParser.fromJson(jsonResult, MyInfoBean.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindToLifecycle())
                .subscribe(new Action1<MyInfoBean>() {

                    @Override
                    public void call(MyInfoBean t) {
                        handleInfo(t);
                    }

                    public void handleInfo(MyInfoBean modeBean) {
                        // The info bean is delivered with a total count of 0.
                        activity.loadObjectData(modeBean, 0);
                    }
                }, onLoadError);
    }


    //获取用户动态列表
    public void loadDynamicList(int page, int pageSize) {
        // page and pageSize are passed to the work object unchanged. The whole parsed page goes to
        // loadListDynamicData rather than through BaseViewPresenter.loadList.
        modelWork.loadTalkingList(page, pageSize)
                .map(new Func1<String, GuiderTalkingDynamicBean>() {
                    @Override
                    public GuiderTalkingDynamicBean call(String jsonResult) {
                        Logger.debug(TAG, "getGuiderDynamicList=" + jsonResult);
                        JsonParser<GuiderTalkingDynamicBean> myInfoParser = new JsonParser<>();
                        return myInfoParser.fromJson(jsonResult, GuiderTalkingDynamicBean.class);
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindToLifecycle())
                .subscribe(new Action1<GuiderTalkingDynamicBean>() {

                    @Override
                    public void call(GuiderTalkingDynamicBean t) {
                        handleDynamicList(t);
                    }

                    public void handleDynamicList(GuiderTalkingDynamicBean listBeen) {
                        activity.loadListDynamicData(listBeen);
                    }
                }, onLoadError);
    }

    //获取用户导购说相册列表
    public void loadAlbumList(int page, int pageSize) {
        // Photos come from loadTalkingDetail with the same paging arguments and are delivered to
        // loadListPhotoData as one GuiderTalkingAlbumBean.
        modelWork.loadTalkingDetail(page, pageSize)
                .map(new Func1<String, GuiderTalkingAlbumBean>() {
                    @Override
                    public GuiderTalkingAlbumBean call(String jsonResult) {
                        Logger.debug(TAG, "getGuiderDynamicList photos=" + jsonResult);
                        JsonParser<GuiderTalkingAlbumBean> myInfoParser = new JsonParser<>();
                        return myInfoParser.fromJson(jsonResult, GuiderTalkingAlbumBean.class);
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindToLifecycle())
                .subscribe(new Action1<GuiderTalkingAlbumBean>() {

                    @Override
                    public void call(GuiderTalkingAlbumBean t) {
                        handleAlbumList(t);
                    }

                    public void handleAlbumList(GuiderTalkingAlbumBean albumBean) {
                        activity.loadListPhotoData(albumBean);
                    }
                }, onLoadError);
    }
}
