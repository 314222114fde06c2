/*
 * Shows a share poster for one goods item in a full-width dialog. show(ShareContent) keeps the
 * target URL and requests the item detail; only when that parses does initViews fill the picture,
 * title, prices and QR code, attach the button listeners and display the dialog. The buttons save
 * a screenshot of the info card to storage or share it as a bitmap to WeChat, Moments, QQ or
 * Weibo, redrawing the QR code first when the channel needs the other code. mIsDismiss, set once
 * the dialog is dismissed, keeps late network callbacks from touching the views or showing toasts.
 */
package app.valrelin.guide.view.product;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.guide.model.javabean.store.GuiderItemBean;
import app.valrelin.a15852.api.ApiClient;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.u1city.androidframe.Component.ZXingScanner.QRCodeGenerator;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.Component.imageLoader.gilde.RoundedCornersTransformation;
import com.u1city.androidframe.common.display.DimensUtils;
import com.u1city.androidframe.common.storage.StorageParams;
import com.u1city.androidframe.common.storage.StorageUtils;
import com.u1city.androidframe.common.image.BitmapUtils;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.customView.RoundedBackgroundSpan;
import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Date;

import moncity.umengcenter.share.Platform;
import moncity.umengcenter.share.ShareCallback;
import moncity.umengcenter.share.ShareContent;
import moncity.umengcenter.share.engine.QqShare;
import moncity.umengcenter.share.engine.WeiboShare;
import moncity.umengcenter.share.engine.WechatMomentsShare;
import moncity.umengcenter.share.engine.WechatShare;

/**
 * 商品分享海报弹窗
 */

public class GoodsQrcodeDialog extends Dialog implements View.OnClickListener {
    public GoodsQrcodeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected GoodsQrcodeDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Set by the dismiss listener; every API callback checks it before updating the UI.
     */
    private boolean mIsDismiss;
    private Context mContext;
    /**
     * The poster card that is captured as the saved or shared image.
     */
    private View infoRl;
    private ImageView mQrcodeIv;
    /**
     * Always two decimals, so a formatted price ends in a separator and two digits, which
     * initViews relies on to split it.
     */
    private DecimalFormat df = new DecimalFormat("0.00");

    /**
     * mContext is stored before init because init inflates the layout from it.
     */
    public GoodsQrcodeDialog(@NonNull Context context) {
        this(context, R.style.dialog_fullscreen);
        mContext = context;
        init();
    }

    /**
     * Sets up the transparent, centered, full-width window; its content is filled later by
     * initViews.
     */
    private void init() {
        getWindow().setBackgroundDrawableResource(R.color.transparents);
        setContentView(LayoutInflater.from(mContext).inflate(R.layout.dialog_goods_qrcode, null));
        getWindow().setGravity(Gravity.CENTER);
        // Zero decor padding lets the MATCH_PARENT width below span the screen.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);

        // Neither an outside touch nor the back key closes the dialog; the close button dismisses
        // it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                mIsDismiss = true;
            }
        });
    }

    private String mTargetUrl;
    /**
     * Mini-program code from the item detail, drawn instead of the H5 URL for WeChat shares.
     */
    private String mWxMiniProgramQrCode;
    /**
     * True while the QR image shows the mini-program code rather than mTargetUrl.
     */
    private boolean mIsWxMiniProgram;

    public void show(ShareContent shareContent) {
        mTargetUrl = shareContent.getTargetUrl();
        // The detail request uses the item id; its result decides whether the dialog ever appears.
        ApiClient.getInstance().getShareGoodsDetail(shareContent.getItemId(), new ApiCallback(mContext, false, false) {
            @Override
            public void onError(int i) {
                if (!mIsDismiss) {
                    ToastUtil.show(mContext, "未获取到数据");
                }
            }

            @Override
            public void onSuccess(ApiResponse apiResponse) throws Exception {
                if (!mIsDismiss) {
                    // An empty body, a null parse result or a null response all fall through to
                    // the "no data" toast.
                    if (apiResponse != null && !StringUtils2.isEmpty(apiResponse.getData())) {
                        GuiderItemBean itemBean = JsonHelper.getGson().fromJson(apiResponse.getData(), GuiderItemBean.class);
                        if (itemBean != null) {
                            initViews(itemBean);
                            return;
                        }
                    }
                    ToastUtil.show(mContext, "未获取到数据");
                }
            }

            @Override
            public void onFailure(ApiResponse apiResponse) {
                // super.onFailure runs first; the message toast is skipped once the dialog has
                // been dismissed.
                super.onFailure(apiResponse);
                if (!mIsDismiss) {
                    ToastUtil.show(mContext, apiResponse.getMessage());
                }
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void initViews(GuiderItemBean itemBean) {
        //商品分享时返回的小程序码
        mWxMiniProgramQrCode = itemBean.getWxMiniProgramQrCode();
        //信息布局view
        infoRl = getWindow().findViewById(R.id.info_rl);
        //商品图片
        ImageView picIv = getWindow().findViewById(R.id.pic_iv);
        //商品标题
        TextView nameTv = getWindow().findViewById(R.id.name_tv);
        //商品现价
        TextView currentPriceTv = getWindow().findViewById(R.id.current_price_tv);
        //商品原价
        TextView oldPriceTv = getWindow().findViewById(R.id.old_price_tv);
        //二维码
        mQrcodeIv = getWindow().findViewById(R.id.qrcode_iv);
        //二维码提示文字布局
        TextView qrcodeHintTv = getWindow().findViewById(R.id.qrcode_hint_tv);

        // The card is 87.8% of ScreenUtils.getScreenWidth() wide, with half the remainder as its left margin. For
        // example, 1080 gives a width of 948 and a margin of 66.
        int width = (int) (ScreenUtils.getScreenWidth() * 0.878f);
        RelativeLayout.LayoutParams infoLp = new RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        int infoMargin = (ScreenUtils.getScreenWidth() - width) / 2;
        infoLp.setMargins(infoMargin, 0, 0, 0);
        infoRl.setLayoutParams(infoLp);
        // The picture is a square as wide as the card.
        RelativeLayout.LayoutParams picLp = new RelativeLayout.LayoutParams(width, width);
        picIv.setLayoutParams(picLp);
        ImageLoader.getInstance().displayRoundedImage(itemBean.getPicUrl(), 5, R.drawable.image_base_no_net, RoundedCornersTransformation.CornerType.TOP, picIv);
        int isPromotion = itemBean.getIsPromotion();
        String levelName = itemBean.getLevelName();
        // With a promotion and a level name, the name is put before the title and given a rounded
        // colored background over its length, e.g. characters 0 to 3 for a three-character level
        // name.
        if (isPromotion == 1 && !StringUtils2.isEmpty(levelName)) {
            SpannableString spannableString = new SpannableString(levelName + itemBean.getTitle());
            RoundedBackgroundSpan bulgeSpan = new RoundedBackgroundSpan(ContextCompat.getColor(mContext, R.color.main_color), ContextCompat.getColor(mContext, R.color.white), 12, 2);
            bulgeSpan.setPadding(8);
            spannableString.setSpan(bulgeSpan, 0, levelName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            nameTv.setText(spannableString);
        } else {
            nameTv.setText(itemBean.getTitle());
        }
        String memberPriceStr = df.format(itemBean.getMemberPrice());
        String firstPrice = "";
        String lastPrice = "";
        // Splits the price into its integer part and the last three characters; e.g. 128.5 formats
        // as "128.50", giving "128" at size 19 and ".50" at 12 after a size-12 ¥. If the string
        // were three characters or fewer, only the ¥ would show.
        if (!StringUtils2.isEmpty(memberPriceStr) && memberPriceStr.length() > 3) {
            firstPrice = memberPriceStr.substring(0, memberPriceStr.length() - 3);
            lastPrice = memberPriceStr.substring(memberPriceStr.length() - 3, memberPriceStr.length());
        }
        SpanUtils spanUtils = (new SpanUtils())
                .append((CharSequence) ("¥"))
                .setFontSize(12, true)
                .append((CharSequence) (firstPrice))
                .setFontSize(19, true)
                .append((CharSequence) (lastPrice))
                .setFontSize(12, true);

        currentPriceTv.setText(spanUtils.create());
        String oldPriceStr = df.format(itemBean.getPrice());
        // The original price is shown struck through only when it exceeds the member price;
        // setFlags replaces the paint's flags with strike-through plus anti-aliasing.
        if (itemBean.getPrice() > itemBean.getMemberPrice()) {
            oldPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            oldPriceTv.setText("¥" + oldPriceStr);
            oldPriceTv.setVisibility(View.VISIBLE);
        } else {
            oldPriceTv.setVisibility(View.GONE);
        }

        // mIsWxMiniProgram records which code ends up drawn, so onClick can switch codes per
        // channel.
        String qrcode = mTargetUrl;
        //如果通过商品id获取不到h5页面地址，使用小程序地址
        if (StringUtils2.isEmpty(qrcode)) {
            qrcode = itemBean.getWxMiniProgramQrCode();
            mIsWxMiniProgram = true;
        } else {
            mIsWxMiniProgram = false;
        }
        // With neither code, the QR image and its hint are hidden.
        if (StringUtils2.isEmpty(qrcode)) {
            mQrcodeIv.setVisibility(View.GONE);
            qrcodeHintTv.setVisibility(View.GONE);
        } else {
            mQrcodeIv.setVisibility(View.VISIBLE);
            qrcodeHintTv.setVisibility(View.VISIBLE);
            QRCodeGenerator generator = new QRCodeGenerator();
            generator.setSize(DimensUtils.dpToPx(mContext, 62.0f), DimensUtils.dpToPx(mContext, 62.0f));
            generator.showQrCode(qrcode, mQrcodeIv);
        }

        // Buttons are wired only after the data is filled in, so infoRl and mQrcodeIv are set by
        // the time onClick uses them.
        getWindow().findViewById(R.id.close_iv).setOnClickListener(this);
        getWindow().findViewById(R.id.save_tv).setOnClickListener(this);
        getWindow().findViewById(R.id.wechat_tv).setOnClickListener(this);
        getWindow().findViewById(R.id.circle_tv).setOnClickListener(this);
        getWindow().findViewById(R.id.qq_tv).setOnClickListener(this);
        getWindow().findViewById(R.id.weibo_tv).setOnClickListener(this);
        // The dialog first appears here, after the views hold data; show(ShareContent) itself
        // never displays it.
        if (!isShowing()) {
            show();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.close_iv) {
            if (isShowing()) {
                dismiss();
            }
        } else if (id == R.id.save_tv) {
            // Saving does not touch the QR code, so the image holds whichever code is currently
            // drawn.
            savePic(infoRl);
        } else {
            // WeChat and Moments get the mini-program code when one exists, QQ and Weibo the H5
            // URL when one exists; e.g. with both present, tapping WeChat redraws the mini-program
            // code and sets the flag, and a later QQ tap redraws the URL and clears it.
            if (id == R.id.wechat_tv || id == R.id.circle_tv) {
                //如果有小程序码就使用小程序码
                if (!StringUtils2.isEmpty(mWxMiniProgramQrCode) && !mIsWxMiniProgram) {
                    QRCodeGenerator generator = new QRCodeGenerator();
                    generator.setSize(DimensUtils.dpToPx(mContext, 62.0f), DimensUtils.dpToPx(mContext, 62.0f));
                    generator.showQrCode(mWxMiniProgramQrCode, mQrcodeIv);
                    mIsWxMiniProgram = true;
                }
            } else {
                if (mIsWxMiniProgram && !StringUtils2.isEmpty(mTargetUrl)) {
                    QRCodeGenerator generator = new QRCodeGenerator();
                    generator.setSize(DimensUtils.dpToPx(mContext, 62.0f), DimensUtils.dpToPx(mContext, 62.0f));
                    generator.showQrCode(mTargetUrl, mQrcodeIv);
                    mIsWxMiniProgram = false;
                }
            }
            // The card is captured at its laid-out width and height; a null bitmap stops the share
            // with a failure toast.
            Bitmap shotBitmap = BitmapUtils.captureView(infoRl, infoRl.getWidth(), infoRl.getHeight());
            if (shotBitmap == null) {
                ToastUtil.show(mContext, "图片生成失败");
            } else {
                ShareContent shareContent = new ShareContent();
                shareContent.setBitmap(shotBitmap);
                if (id == R.id.wechat_tv) {
                    new WechatShare().share(mContext, shareContent, shareCallBack);
                } else if (id == R.id.circle_tv) {
                    new WechatMomentsShare().share(mContext, shareContent, shareCallBack);
                } else if (id == R.id.qq_tv) {
                    new QqShare().share(mContext, shareContent, shareCallBack);
                } else if (id == R.id.weibo_tv) {
                    new WeiboShare().share(mContext, shareContent, shareCallBack);
                }
            }
        }
    }

    private ShareCallback shareCallBack = new ShareCallback() {
        @Override
        public void onShareComplete(int code, Platform platform) {
            switch (code) {
                case 0:
                    ToastUtil.show(mContext, "分享成功");
                    break;
                case 1:
                    ToastUtil.show(mContext, "分享失败");
                    break;
                case 2:
                    ToastUtil.show(mContext, "取消分享");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Saves a snapshot of the view as a JPEG and returns its path, or an empty string when capture
     * or saving fails.
     */
    private String savePic(View view) {
        String result = "";
        Bitmap shotBitmap = BitmapUtils.captureView(view, view.getWidth(), view.getHeight());
        if (shotBitmap == null) {
            ToastUtil.show(mContext, "图片生成失败");
        } else {
            StorageParams storageParams = new StorageParams();
            storageParams.setDirType(6);
            File file = StorageUtils.getDirectory(mContext, storageParams);
            // The millisecond timestamp gives each save a new name, e.g. goodsshare_<millis>.jpg
            // in the storage directory.
            result = file.getAbsolutePath() + "/goodsshare_" + new Date().getTime() + ".jpg";
            if (ImageUtils.save(shotBitmap, result, Bitmap.CompressFormat.JPEG)) {
                ToastUtil.show(mContext, "图片保存成功");
                //发广播，通知系统相册刷新
                mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(FileUtils.getFileByPath(result))));
            } else {
                // The path is cleared so a failed save reports empty.
                result = "";
                ToastUtil.show(mContext, "图片保存出错");
            }
        }
        return result;
    }
}
