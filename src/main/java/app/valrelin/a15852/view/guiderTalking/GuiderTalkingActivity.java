/*
 * Shows a guider's profile header above one RecyclerView that switches between a paged list of
 * dynamics and a paged photo album. GuiderTalkingPresenter does the loading and calls back into
 * loadListDynamicData, loadListPhotoData and loadObjectData. Each list keeps its own 1-based page
 * index, a page size of 6, the server total and a clear flag. Pulling up loads the next page of
 * whichever list recPullUp selects. A result for request code 7 or SUCSSER sets a clear flag and
 * reloads that list from page 1. The toolbar background fades in as the list scrolls, and the
 * bottom buttons open the add-dynamic screen or a photo-source dialog, or toggle album edit mode.
 */
package app.valrelin.a15852.view.guiderTalking;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.model.javabean.guider.MyInfoBean;
import app.valrelin.a15852.model.javabean.guiderTalking.GuiderTalkingAlbumBean;
import app.valrelin.a15852.model.javabean.guiderTalking.GuiderTalkingDynamicBean;
import app.valrelin.a15852.presenter.guiderTalking.GuiderTalkingPresenter;
import app.valrelin.a15852.view.ValrelinBaseActivity;
import app.valrelin.guide.view.comment.CommentMessageActivity;
import app.valrelin.guide.view.coupon.VoucherDialog;
import app.valrelin.guide.view.guiderTalking.dynamicDetail.DynamicDetailAddingActivity;
import app.valrelin.guide.view.guiderTalking.dynamicDetail.PicActivity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.androidframe.common.permission.PermissionCallBack;
import com.u1city.androidframe.common.permission.PermissionManager;
import com.u1city.module.common.Logger;
import com.u1city.module.pulltorefresh.PullToRefreshBase;
import com.u1city.module.pulltorefresh.PullToRefreshRecyclerView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class GuiderTalkingActivity extends ValrelinBaseActivity implements VoucherDialog.OnVoucherDialogClick, DynamicItemActionDialog.MenuClickCallback, IGuiderTalkingView<GuiderTalkingDynamicBean, GuiderTalkingAlbumBean, MyInfoBean> {


    private final static String TAG = "ShoppersSaidActivity";
    //储存下动态页码
    private int dynamicIndexPage = 1;

    private static final int dynamicPageSize = 6;
    //判断是否是清空状态
    private boolean isClear;
    //动态列表展示 总数目
    private int dynamicTotal = 0;
    /**
     * Album counterpart of isClear: true for a reload from page 1, false for pull-up paging.
     */
    private boolean isPhotoClear;

    private static final int photosPageSize = 6;
    private int photosIndexPage = 1;

    private static final int TAB_DYNAMIC = 0;
    /**
     * Request code for the photo-picking screens; a result with this code always reloads the album
     * from page 1.
     */
    public static final int SUCSSER = 8;
    private GuiderTalkingHeader headerView;
    private GuiderTalkingPresenter presenter;
    private RecyclerView mRecyclerView;

    @Bind(R.id.main_act_recycler_view)
    PullToRefreshRecyclerView mPullToRefreshRecyclerView;

    //拉上刷新状态，默认动态
    private int recPullUp;
    private GuiderTalkingDynamicView guiderTalkingDynamicView;
    private GuiderTalkingAlbumView guiderTalkingAlbumView;

    @Bind(R.id.activity_shoppers_said_top)
    View mToolbar;
    /**
     * Running sum of the list's vertical scroll, built from onScrolled dy values; scrolling up
     * subtracts.
     */
    private int mDistanceY;

    @Bind(R.id.iv_setting)
    ImageView backIv;
    @Bind(R.id.iv_share)
    ImageView toastIv;

    @Bind(R.id.activity_shoppers_said_dynamic_rl)
    View sendDynamic;

    @Bind(R.id.activity_shoppers_said_photo_ll)
    View sendPhotos;

    @Bind(R.id.activity_shoppers_said_add_photo_rl)
    View addPhotos;

    @Bind(R.id.activity_shoppers_said_edit_photo_rl)
    View editPhotos;

    @Bind(R.id.activity_shoppers_said_photo_done_rl)
    View doneEditPhotos;

    private LinearLayoutManager linearLayoutManager;

    private ViewToPhotosUtil viewToPhotosUtil;

    @Bind(R.id.tv_title)
    TextView titleTv;

    /**
     * True while the album is in edit mode; toggled by editingPhotos and read by setPullUpState.
     */
    public boolean isVisible = false;

    /**
     * Any message resets the title text to the guider alias from AppSettings; the scroll listener
     * sends one once the list has scrolled past the toolbar.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            titleTv.setTextColor(Color.parseColor(""));
            titleTv.setText(AppSettings.getGuiderAlias(GuiderTalkingActivity.this)+"");
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_shoppers_said, 0);
    }

    @Override
    public void initView() {
        super.initView();
        // Must run before any @Bind field below is read.
        ButterKnife.bind(this);
        viewToPhotosUtil = new ViewToPhotosUtil(this);
        // The inner RecyclerView is shared by both list views and by the scroll listener.
        mRecyclerView = mPullToRefreshRecyclerView.getRefreshableView();
        mPullToRefreshRecyclerView.setFooterLayout(new ShoppersFooterLayout(this));
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // The null checks keep an existing presenter and existing views if initView runs again.
        if (presenter == null)
            presenter = new GuiderTalkingPresenter(this);

        // The guider info result arrives in loadObjectData, which fills headerView and
        // guiderTalkingDynamicView.
        presenter.loadGuiderInfo();
        if (guiderTalkingDynamicView == null) {
            guiderTalkingDynamicView = new GuiderTalkingDynamicView(this, mRecyclerView, viewToPhotosUtil);
        }
        if (guiderTalkingAlbumView == null) {
            guiderTalkingAlbumView = new GuiderTalkingAlbumView(this, mRecyclerView);
        }
        if (headerView == null) {
            // The header receives both list views so that it can switch between dynamics and
            // album.
            headerView = new GuiderTalkingHeader(this, guiderTalkingDynamicView, guiderTalkingAlbumView);
        }
        headerView.showDynamicList();
        setTitleAlpha();
        initRefreshListener();
    }

    private void initRefreshListener() {
        mPullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            // Pull-down does nothing; lists reload only through refreshDynamicLoad and
            // refreshPhotosLoad.
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                if (recPullUp == 0) {
                    isClear = false;
                    if (dynamicIndexPage * dynamicPageSize < dynamicTotal) {
                        dynamicIndexPage++;
                        startLoadings();
                        presenter.loadDynamicList(dynamicIndexPage, dynamicPageSize);
                    } else {
                        // With no pages left, completing the refresh hides the footer indicator
                        // without sending a request.
                        mPullToRefreshRecyclerView.onRefreshComplete();
                    }
                    Logger.debug(TAG, "dynamicTotal dynamic上拉加载indexPage=" + dynamicIndexPage + ";total=" + dynamicTotal);
                } else {
                    isPhotoClear = false;
                    // Same paging rule for the album, compared against photosTotal.
                    if (photosIndexPage * photosPageSize < photosTotal) {
                        photosIndexPage++;
                        startLoadings();
                        presenter.loadAlbumList(photosIndexPage, photosPageSize);
                    } else {
                        mPullToRefreshRecyclerView.onRefreshComplete();
                    }
                    Logger.debug(TAG, "dynamicTotal photos上拉加载indexPage=" + photosIndexPage + ";total=" + photosTotal);
                }
            }
        });
    }

    /**
     * 设置拉上拉下刷新状态
     *
     * @param recPullUp
     */
    public void setPullUpState(int recPullUp) {
        // Stores the mode for pull-up and for result handling, then shows exactly one bottom
        // control.
        this.recPullUp = recPullUp;
        if (recPullUp == 0) {
            sendPhotos.setVisibility(View.GONE);
            doneEditPhotos.setVisibility(View.GONE);
            sendDynamic.setVisibility(View.VISIBLE);
        } else {

            // In album mode, the done button shows during edit mode; otherwise the add-photo bar
            // shows.
            if (isVisible) {
                doneEditPhotos.setVisibility(View.VISIBLE);
                sendDynamic.setVisibility(View.GONE);
                sendPhotos.setVisibility(View.GONE);
            } else {

                doneEditPhotos.setVisibility(View.GONE);
                sendDynamic.setVisibility(View.GONE);
                sendPhotos.setVisibility(View.VISIBLE);

            }

        }
    }


    /**
     * 设置标题栏颜色跟随滚动值逐渐改变
     */
    private void setTitleAlpha() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                mDistanceY += dy;
                //toolBar的底部位置
                int toolbarHeight = mToolbar.getBottom();

                // Example: toolbar bottom 200 and distance 50 give scale 0.25 and alpha 63, so the
                // background is dark red at that alpha.
                if (mDistanceY <= toolbarHeight) {
                    float scale = (float) mDistanceY / toolbarHeight;
                    float alpha = scale * 255;
                    mToolbar.setBackgroundColor(Color.argb((int) alpha, 128, 0, 0));
                } else {
                    // Once past the toolbar, each scroll event sets the solid main colour and
                    // sends the title-reset message.
                    mToolbar.setBackgroundResource(R.color.main_color);
                    handler.sendEmptyMessage(0);
                }
            }
        });
    }

    /**
     * 刷新动态列表
     */
    public void refreshDynamicLoad() {
        // Loads only when the list is empty or a clear was requested, so revisiting a list that
        // already has data does not refetch it.
        if (guiderTalkingDynamicView.getDynamicCount() == 0 || isClear) {
            dynamicIndexPage = 1;
            startLoadings();
            presenter.loadDynamicList(dynamicIndexPage, dynamicPageSize);
        }
    }

    /**
     * @param isClear 是否清空动态列表
     */
    public void isClearDynamic(boolean isClear) {
        this.isClear = isClear;
    }


    /**
     * 刷新相薄列表
     */
    public void refreshPhotosLoad() {
        if (guiderTalkingAlbumView.getPhotoCount() == 0 || isPhotoClear) {
            photosIndexPage = 1;
            startLoadings();
            presenter.loadAlbumList(photosIndexPage, photosPageSize);
        }
    }

    /**
     * @param isClear 是否清空相薄列表
     */
    public void isClearPhotos(boolean isClear) {
        this.isPhotoClear = isClear;
    }

    /**
     * Album total from the last photo result; used by pull-up paging and by the edit button check.
     */
    private int photosTotal = 0;

    @Override
    public void loadListDynamicData(GuiderTalkingDynamicBean bean) {
        // The pull indicator and the loading state are ended before the null check, so they stop
        // even when bean is null.
        mPullToRefreshRecyclerView.onRefreshComplete();
        stopLoadings();

        if (bean != null) {
            dynamicTotal = bean.getTotal();
            headerView.setNewMessageCount(bean.getNoReadCommentMessageCount());
            List<GuiderTalkingDynamicBean.DynamicInfoBean> records = bean.getRecords();

            // Records go to the header together with the current isClear flag and the total.
            headerView.loadDynamicList(records, isClear,  bean.getTotal());
        }
    }

    @Override
    public void loadListPhotoData(GuiderTalkingAlbumBean bean) {
        mPullToRefreshRecyclerView.onRefreshComplete();
        stopLoadings();
        if (bean != null) {
            photosTotal = bean.getTotal();
            List<GuiderTalkingAlbumBean.PhotosBean> guiderAlbumList = bean.getGuiderAlbumList();
            headerView.loadPhotoList(guiderAlbumList, isPhotoClear, bean.getTotal());
        }
    }

    @Override
    public void loadListData(List list, int code) {

    }

    @Override
    public void loadObjectData(MyInfoBean bean, int code) {

        if (bean != null) {
            headerView.setGuiderInfo(bean);
            guiderTalkingDynamicView.setGuiderSignature(bean.getGuiderSignature());
        }
    }

    @Override
    public void loadFailure(int code) {

    }

    /**
     * Posting to titleTv runs startLoading on the UI thread after the current message finishes.
     */
    private void startLoadings() {
        titleTv.post(new Runnable() {
            @Override
            public void run() {
                startLoading();
            }
        });
    }

    private void stopLoadings() {
        titleTv.post(new Runnable() {
            @Override
            public void run() {
                stopLoading();
            }
        });
    }

    @Override
    public void onMClick(int position) {

        // No position is handled; every menu click is ignored.
        switch (position) {
            default:
                break;
        }
    }

    private void addDynamic() {

        Intent intent = new Intent(this, DynamicDetailAddingActivity.class);
        // Uses request code 7 so that returning reloads the current list from the top.
        startActivityForResult(intent, 7, false);
        GuiderTalkingActivity.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    @Override
    public void toMian(VoucherDialog mDialog) {
        // Dialog choice that opens PicActivity; its result comes back with SUCSSER and reloads the
        // album.
        Intent intent = new Intent(this, PicActivity.class);
        intent.putExtra("photo", "photo");
        startActivityForResult(intent, SUCSSER, false);
        if (mDialog != null) {
            mDialog.dismiss();
        }

    }

    @Override
    public void toConstomser(final VoucherDialog mDialog) {
        // The camera screen opens only after READ_EXTERNAL_STORAGE is granted; on refusal nothing
        // happens and the dialog stays open.
        PermissionManager.getInstance().requestPermission(this, new PermissionCallBack() {
            @Override
            public void onSuccess(String permission) {
                Intent intent = new Intent(GuiderTalkingActivity.this, CustomerCameraActivity.class);
                intent.putExtra("WayStationState", "photo");
                startActivityForResult(intent, SUCSSER, false);
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }

            @Override
            public void onfail(String permission) {

            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE);

    }


    @OnClick({R.id.iv_setting, R.id.iv_share, R.id.activity_shoppers_said_dynamic_rl, R.id.activity_shoppers_said_add_photo_rl, R.id.activity_shoppers_said_edit_photo_rl, R.id.activity_shoppers_said_photo_done_rl})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_share:
                // Logs an analytics event, then opens the comment messages screen with code 7 so
                // the current list reloads on return.
                MobclickAgent.onEvent(GuiderTalkingActivity.this, "IntroductionGuideStationEvent");
                Intent intent = new Intent(GuiderTalkingActivity.this, CommentMessageActivity.class);
                startActivityForResult(intent, 7, false);
                break;
            case R.id.iv_setting:
                finishAnimation();
                break;
            case R.id.activity_shoppers_said_add_photo_rl:
                VoucherDialog dialog = new VoucherDialog(this);
                dialog.setTextViewIssueCostomer("");
                dialog.setTextViewIssueMainText("");
                dialog.setOnVoucherDialogListener(this);
                dialog.show();

                break;

            case R.id.activity_shoppers_said_edit_photo_rl:
                // Edit mode is entered only when the last album result reported photos.
                if (photosTotal != 0) {
                    editingPhotos();
                } else {
                    ToastUtil.showToast(this,"");
                }

                break;
            case R.id.activity_shoppers_said_dynamic_rl:
                addDynamic();
                break;

            case R.id.activity_shoppers_said_photo_done_rl:
                // The done button goes through the same toggle, which takes the album out of edit
                // mode.
                editingPhotos();
                break;

            default:
                break;
        }
    }

    private void editingPhotos() {

        // Each call flips edit mode and swaps the done button with the bottom bars.
        if (!isVisible) {
            isVisible = true;
            doneEditPhotos.setVisibility(View.VISIBLE);
            sendDynamic.setVisibility(View.GONE);
            sendPhotos.setVisibility(View.GONE);
        } else {
            // Leaving edit mode logs an event and restores the add-photo bar; sendDynamic stays
            // hidden because this happens in album mode.
            MobclickAgent.onEvent(GuiderTalkingActivity.this, "DynamicEditPictureEvent");
            isVisible = false;
            doneEditPhotos.setVisibility(View.GONE);
            sendPhotos.setVisibility(View.VISIBLE);
        }
        // The album view flips its own edit state on each call, so it stays in step with isVisible
        // only while every toggle goes through here.
        guiderTalkingAlbumView.switchEditState();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only requestCode is checked and resultCode is ignored, so a screen closed without a
        // result still triggers these reloads.
        switch (requestCode) {

            case 0:
                presenter.loadGuiderInfo();
                break;
            case 1:
                headerView.hideNewMessage();
                presenter.loadGuiderInfo();
                break;
            case 7:

                // Setting the clear flag forces the refresh to load page 1 even when the list
                // already has items.
                if (recPullUp == 0) {
                    isClear = true;
                    refreshDynamicLoad();
                    linearLayoutManager.scrollToPosition(0);
                } else {
                    isPhotoClear = true;
                    refreshPhotosLoad();
                    linearLayoutManager.scrollToPosition(0);
                }
                break;

            case SUCSSER:

                isPhotoClear = true;
                refreshPhotosLoad();
                linearLayoutManager.scrollToPosition(0);

                break;


        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the fields that ButterKnife bound through the generated ViewBinder.
        ButterKnife.unbind(this);
    }
}
