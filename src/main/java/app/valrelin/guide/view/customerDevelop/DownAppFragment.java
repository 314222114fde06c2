/*
 * Shows the invite-members tab inside DownShareActivity. The tab has a QR code image, a dialog for
 * saving the QR card, a share action and an entry to face-to-face invites. onAttach binds the host
 * activity, and initView builds the save dialog from the guider profile in AppSettings and wires
 * the four buttons. initData then asks the activity's DownAppInfoProvider for the download info,
 * and its callback fills the QR URL, the face-to-face invite fields and the share content. Saving
 * the QR card draws the dialog's view into a bitmap on a worker thread and reports the result back
 * through a Handler.
 */
package app.valrelin.guide.view.customerDevelop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import app.valrelin.guide.R;
import app.valrelin.a15852.helper.GoodsShareHelper;
import app.valrelin.guide.center.ShareConfig;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.model.javabean.customerDevelop.QRCodeSavingBean;
import app.valrelin.a15852.model.response.ApiResponse;
import app.valrelin.guide.view.customer.FaceInviteActivity;

import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.event.EventSender;
import com.u1city.androidframe.common.image.BitmapUtils;
import com.u1city.androidframe.common.preference.PreferenceUtils;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.module.base.BaseFragment;
import com.u1city.module.common.Logger;
import com.u1city.module.widget.BaseDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;

import moncity.umengcenter.share.Platform;
import moncity.umengcenter.share.ShareContent;

/***
 * 邀请会员供界面
 */
public class DownAppFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Preference key holding the marker value that records that the first-visit tip has already
     * been shown.
     */
    private static final String KEY_FIRST_ENTER = "key_first_enter";
    private ImageView iv2dCode;
    /**
     * Host activity set in onAttach; preferences, the info provider and the toasts all rely on it
     * being non-null.
     */
    private DownShareActivity activity;
    private QRCodeSavingDialog qrCodeSavingDialog;
    /**
     * Filled in two stages: guider name, code and logo in createScanCodeDialog, then the QR URL in
     * initData's callback, each stage pushing it to the dialog again.
     */
    private QRCodeSavingBean qrCodeSavingBean = new QRCodeSavingBean();
    /**
     * Allows only one save thread at a time; it is set before the thread starts and cleared when
     * the result is posted back.
     */
    private boolean isSaving2dCode;
    /**
     * 面对面邀请:邀请码分享地址
     */
    private String mAappDownloadCodeUrl = "";
    /**
     * 面对面邀请:导购码
     */
    private String mGuiderCode = "";

    /**
     * Filled from the download info; until that callback runs, shareApp passes an empty
     * ShareContent.
     */
    private ShareContent shareBean = new ShareContent();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, R.layout.fragment_down_app, false, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof DownShareActivity) {
            this.activity = (DownShareActivity) activity;
        } else {
            // Any other host fails at once, because initView and initData call methods that only
            // DownShareActivity provides.
            throw new IllegalArgumentException("activity DownShareActivity或子类");
        }
    }

    @Override
    public void initView() {
        super.initView();

        // The dialog must exist before initData's callback calls setData on it and before the QR
        // button can show it.
        createScanCodeDialog();

        findViewById(R.id.send_msg_ll).setOnClickListener(this);
        findViewById(R.id.qrcode_ll).setOnClickListener(this);
        findViewById(R.id.share_ll).setOnClickListener(this);
        findViewById(R.id.download_app_ll).setOnClickListener(this);

        iv2dCode = (ImageView) findViewById(R.id.iv_2d_code);

        // 第一次进入下载页面显示提示对话框
        boolean isFirstEnter = PreferenceUtils.getInt(activity, KEY_FIRST_ENTER) != 291;
        // The marker is written before the tip is shown, so later visits skip the tip even if this
        // one is left without closing it.
        if (isFirstEnter) {
            PreferenceUtils.putInt(activity, KEY_FIRST_ENTER, 291);
            final BaseDialog tipDialog = new BaseDialog(activity, R.layout.dialog_down_share_tip, R.style.down_share_tip_dialog) {
                // Field initialisers of the anonymous dialog run after BaseDialog's constructor,
                // so the lookup happens once the dialog has been built; the exit animation plays
                // on this view.
                View contentView = findViewById(R.id.rl_content);

                @Override
                public void onClick(View v) {
                    dismiss();
                }

                @Override
                public void dismiss() {
                    // The real dismissal is deferred to onAnimationEnd, so the content slides out
                    // before the window closes.
                    Animation dismissAnimation = AnimationUtils.loadAnimation(DownAppFragment.this.activity, R.anim.down_share_tip_dialog_exit);
                    contentView.startAnimation(dismissAnimation);
                    dismissAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            dismissDialog();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }

                // Inside the animation listener, super would refer to the listener itself; this
                // helper reaches BaseDialog.dismiss without re-entering the animated override.
                private void dismissDialog() {
                    super.dismiss();
                }
            };
            // The close icon goes through the overridden dismiss, so it also plays the exit
            // animation.
            tipDialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipDialog.dismiss();
                }
            });
            tipDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            tipDialog.show();
        }
    }

    private void createScanCodeDialog() {
        qrCodeSavingDialog = new QRCodeSavingDialog(getActivity());
        qrCodeSavingDialog.setqRCodeSavingListener(new QRCodeSavingDialog.QRCodeSavingListener() {
            @Override
            public void onSave(View qrCodeSavingView) {
                save2dCodeToLocal(qrCodeSavingView);
            }
        });
        String guiderNick = AppSettings.guider.getGuiderNick();
        // Falls back to the real name when the nickname is empty; for example, nick "" and real
        // name "X" gives the title "X".
        guiderNick = StringUtils2.isEmpty(guiderNick) ? AppSettings.guider.getGuiderRealName() : guiderNick;
        qrCodeSavingBean.setTitle(guiderNick);
        // For example, guider code 1001 gives the content "邀请码: 1001".
        qrCodeSavingBean.setContent(new StringBuffer("邀请码: ").append(AppSettings.guider.getGuiderCode()).toString());
        qrCodeSavingBean.setIntroduce("扫码领会员，把店铺装进口袋");
        qrCodeSavingBean.setLogo(AppSettings.guider.getGuiderLogo());
        DownAppFragment.this.qrCodeSavingDialog.setData(DownAppFragment.this.qrCodeSavingBean);
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void initData() {
        super.initData();

        // Passing false lets the provider reuse a response it already holds; otherwise it loads
        // from the network, or from the disk cache when offline.
        activity.getDownAppInfoProvider().fetchDownAppInfo(false, new DownShareActivity.DownAppInfoCallback() {
            @Override
            public void onSuccess(ApiResponse info) {
                // QR_CODE_URL is the constant declared on DownAppInfoCallback, which this
                // anonymous class implements.
                final String qrCodeUrl = info.getString(QR_CODE_URL);
                qrCodeSavingBean.setQrcode(qrCodeUrl);
                // Reapplied so the dialog picks up the QR URL just added to the same bean.
                qrCodeSavingDialog.setData(qrCodeSavingBean);
                //面对面邀请码分享地址
                mAappDownloadCodeUrl = info.getString("appDownloadCodeUrl");
            // These two values feed the extras of the face-to-face invite intent in onClick.
            mGuiderCode = info.getString("guiderCode");

            // 为分享链接赋值
            shareBean.setTitle(info.getString("shareTitle"));
            shareBean.setSummary(info.getString("shareSummary"));
            shareBean.setImageUrl(info.getString("shareImage"));
            shareBean.setUrl(info.getString("shareUrl"));

                ImageLoader.getInstance().displayImage(qrCodeUrl, R.drawable.list_loading_goods2, iv2dCode);
            }

            @Override
            public void onError(String error) {
                // Errors are only logged, so the invite fields and share content keep their empty
                // starting values.
                Logger.e(error);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.qrcode_ll:
                qrCodeSavingDialog.show();
                break;
            case R.id.send_msg_ll:
                startActivity(new Intent(activity, MessageAddActivity.class), false);
                break;
            case R.id.share_ll:
                shareApp();
                break;
            case R.id.download_app_ll:  //面对面邀请
                Intent intent = new Intent();
                intent.setClass(getActivity(), FaceInviteActivity.class);
                // Both extras are empty strings if the info callback has not yet run.
                intent.putExtra("appDownloadCodeUrl", mAappDownloadCodeUrl);
                intent.putExtra("guiderCode", mGuiderCode);
                startActivity(intent, false);
                break;
            default:
                break;
        }
    }

    public void shareApp() {
        // Records an analytics event before opening the share panel with the content filled by
        // initData.
        MobclickAgent.onEvent(getActivity(), "DownLaiDianYiTabShareEvent");
        Platform[] defaultPlatforms = ShareConfig.getPlatforms(3);
        GoodsShareHelper.shareWithPlatforms(getActivity(), shareBean, defaultPlatforms, null, null);
    }

    private void save2dCodeToLocal(final View qrCodeSavingView) {
        // A tap while a save is running is dropped, not queued.
        if (isSaving2dCode) {
            return;
        }
        isSaving2dCode = true;

        // Created on the calling thread, so the posted Runnable, which resets the flag and shows
        // toasts, runs on that thread's looper.
        final Handler handler = new Handler();
        Thread saveThread = new Thread() {

            @Override
            public void run() {
                // The view must already be laid out, because Bitmap.createBitmap rejects a zero
                // width or height.
                Bitmap bitmap = Bitmap.createBitmap(qrCodeSavingView.getWidth(), qrCodeSavingView.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas();
                canvas.setBitmap(bitmap);
                qrCodeSavingView.draw(canvas);

                boolean result = false;
                try {
                    // If an IOException is thrown, result stays false and the failure toast is
                    // shown.
                    BitmapUtils.saveBitmap(getActivity(), bitmap, "downloadQrCode.jpg");
                    result = true;
                } catch (IOException e) {
                    e.printStackTrace();
                }
                final boolean finalResult = result;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        isSaving2dCode = false;
                        // Only a successful save sends the event and the location toast.
                        if (finalResult) {
                            new EventSender().send(8);
                            ToastUtil.show(activity, "保存在手机外存储卡ExampleCo/" + activity.getPackageName() + "/image文件夹下");
                        } else {
                            ToastUtil.show(activity, "保存失败");
                        }
                    }
                });
            }
        };
        saveThread.start();
    }
}
