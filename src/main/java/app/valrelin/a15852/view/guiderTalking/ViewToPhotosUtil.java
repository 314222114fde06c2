/*
 * Builds a shareable long image of a guide's dynamic post and hands its file path to the share
 * flow. Setting a dynamic-info bean triggers a comment request. Every outcome of that request
 * binds the post, guide profile, QR code, goods and comments into views already present in the
 * activity layout. When the last picture in the picture grid finishes loading, a delayed task
 * draws the whole ScrollView into a bitmap and saves it to one fixed file on a background task,
 * which raises the saveDone flag. A big-image share polls that flag from a worker thread, then, on
 * the UI thread, either passes the file to the share callback or binds the views again.
 */
package app.valrelin.a15852.view.guiderTalking;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.api.ApiClient;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.model.javabean.guiderTalking.CommentBean;
import app.valrelin.a15852.model.javabean.guiderTalking.GuiderTalkingDynamicBean;
import app.valrelin.guide.model.javabean.store.GoodsBean;

import com.u1city.androidframe.Component.ZXingScanner.QRCodeGenerator;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.Component.imageLoader.listener.ImageLoadingListener;
import com.u1city.androidframe.common.ViewHolder;
import com.u1city.androidframe.common.display.DimensUtils;
import com.u1city.androidframe.common.storage.StorageParams;
import com.u1city.androidframe.common.storage.StorageUtils;
import com.u1city.androidframe.common.image.BitmapUtils;
import com.u1city.androidframe.common.image.ImageUrlUtils;
import com.u1city.androidframe.common.number.NumberParser;
import com.u1city.androidframe.common.text.PhoneValidator;
import com.u1city.androidframe.common.text.SpanUtils;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.androidframe.customView.ExactlyGridView;
import com.u1city.androidframe.customView.ExactlyListView;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.base.U1CityAdapter;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.JsonParser;
import com.u1city.module.common.Logger;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

import moncity.umengcenter.share.Platform;
import moncity.umengcenter.share.ShareContent;
import moncity.umengcenter.share.ViewToBitmapCallback;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves both as the bitmap callback registered on a ShareContent and as the listener for the
 * dialog's two share choices. bindShareHelper must be called before either choice is made, because
 * both read shareHelper.
 */
public class ViewToPhotosUtil extends ViewToBitmapCallback implements ViewToBitmapShareDialog.ShareSelectionListener {
    private static final String TAG = "ViewToPhotosUtil";
    private BaseActivity activity;
    private LayoutInflater inflater;
    private ImageView guiderAvatarView, qrCodeView;
    private TextView guiderNameView, signatureView, contentView, goodsTitleView, goodsPriceView, goodsCountView, commentTitleView;
    private View goodsRowView, goodsContainerView;
    private ExactlyGridView goodsGridView, picGridView;

    private ExactlyListView commentListView;
    private ImageView goodsImageView, arrowsView;
    private ShareContent shareHelper;
    private List<CommentBean> comments;

    private ViewToBitmapShareDialog shareDialog;
    /**
     * saveDone is set on the UI thread when the save task finishes and read by the polling worker
     * thread, so volatile makes that write visible there. sharing blocks a second share request
     * while one is still running.
     */
    private volatile boolean saveDone = false, sharing = false;
    private GuiderTalkingDynamicBean.DynamicInfoBean dynamicInfo;
    private ScrollView scrollView;

    public ViewToPhotosUtil(BaseActivity activity) {
        this.activity = activity;
        bindViews(activity);
    }

    /**
     * Registers this object as the helper's bitmap callback and keeps the helper, whose share
     * config callback later receives the result.
     */
    public void bindShareHelper(@NonNull ShareContent helper) {
        this.shareHelper = helper;
        helper.setViewToBitmapCallback(this);
    }

    /**
     * Requests the comments again for the post last passed to setDynamicInfo; with none set,
     * nothing happens.
     */
    public void reload() {
        loadComments(dynamicInfo);
    }

    /**
     * A null bean is ignored. saveDone is cleared first, so an image saved for earlier data cannot
     * be shared until a new save finishes.
     */
    private void loadComments(GuiderTalkingDynamicBean.DynamicInfoBean info) {
        if (null != info) {
            saveDone = false;
            // Asks for the first page of five comments for the post's theme id, as the current
            // guide.
            ApiClient.getInstance().requestCommentList(AppSettings.guider.getGuiderId(), 5, 1, info.getThemeId() + "", new ApiCallback(activity) {
                @Override
                public void onResult(ApiResponse result) throws Exception {
                    if (result.isSuccess()) {
                        JSONObject json = new JSONObject(result.getResult());
                        JSONArray array = json.getJSONArray("commentList");
                        JsonParser<CommentBean> p = new JsonParser<>();
                        comments = p.parseList(array.toString(), CommentBean.class);
                        bindData(info);
                        Logger.debug(TAG, "bitmapSize1 info if=" + info);
                    } else {
                        Logger.debug(TAG, "bitmapSize1 info else=" + info);
                        bindData(info);
                    }
                }

                @Override
                public void onError(int i) {
                    Logger.debug(TAG, "bitmapSize1 error=" + info);
                    bindData(info);
                }
            });
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void bindViews(BaseActivity activity) {
        inflater = LayoutInflater.from(activity);
        scrollView = (ScrollView) activity.findViewById(R.id.scrollView);
        guiderAvatarView = (ImageView) activity.findViewById(R.id.roundedImageView);
        qrCodeView = (ImageView) activity.findViewById(R.id.activity_dynamic_two_code_iv);
        guiderNameView = (TextView) activity.findViewById(R.id.tvGuiderName);
        signatureView = (TextView) activity.findViewById(R.id.view_to_bitmap_content_tv);
        contentView = (TextView) activity.findViewById(R.id.tvGuiderContent);
        goodsRowView = activity.findViewById(R.id.activity_dynamic_share_one_goods_rl);
        goodsImageView = (ImageView) activity.findViewById(R.id.activity_dynamic_share_roundedImageView);
        goodsTitleView = (TextView) activity.findViewById(R.id.activity_dynamic_share_one_title_tv);
        goodsPriceView = (TextView) activity.findViewById(R.id.activity_dynamic_share_one_price_tv);
        goodsGridView = (ExactlyGridView) activity.findViewById(R.id.activity_dynamic_share_goods_egv);
        picGridView = (ExactlyGridView) activity.findViewById(R.id.gv_pic);
        goodsCountView = (TextView) activity.findViewById(R.id.activity_dynamic_share_goods_number_tv);
        arrowsView = (ImageView) activity.findViewById(R.id.activity_dynamic_share_arrows_goods_rl);
        goodsContainerView = activity.findViewById(R.id.activity_dynamic_share_goods_rl);
        commentTitleView = (TextView) activity.findViewById(R.id.activity_dynamic_share_comment_tv);
        commentListView = (ExactlyListView) activity.findViewById(R.id.activity_dynamic_share_comment_elv);
    }

    /**
     * Fills the views from the bean and the current guide settings, then sets the data of the
     * three adapters. Each adapter is created on first use and reused on later binds.
     */
    protected void bindData(GuiderTalkingDynamicBean.DynamicInfoBean info) {
        Logger.debug(TAG, "bitmapSize1 info1=" + info);
        if (null == info) {
            return;
        }
        List<GoodsBean> goodsList = info.getLocalItemList();

        // An empty logo leaves the URL empty, and the default guide drawable is passed for that
        // case.
        String url = "";
        if (!StringUtils2.isEmpty(AppSettings.guider.getGuiderLogo())) {
            url = AppSettings.guider.getGuiderLogo();
        }
        Logger.debug(TAG, "bitmapSize1 imageViewExcircle" + guiderAvatarView);
        ImageLoader.getInstance().displayCircleImage(url, R.drawable.img_default_guider, guiderAvatarView);

        // The QR code points at the post's detail page on the H5 site, carrying both the theme id
        // and the guide id.
        String qrCodeUrl = AppSettings.getH5Url() + "/dynamicDetail?id=" + info.getThemeId() + "&guideId=" + AppSettings.guider.getGuiderId();
        new QRCodeGenerator().createQRCode(qrCodeUrl, qrCodeView);

        // The nickname is preferred; the real name is used only when the nickname is empty.
        String name = "";
        if (!StringUtils2.isEmpty(AppSettings.guider.getGuiderNick())) {
            name = AppSettings.guider.getGuiderNick();
        } else {
            name = AppSettings.guider.getGuiderRealName();
        }
        StringUtils2.setText(guiderNameView, name);
        StringUtils2.setText(contentView, info.getDynamicTitle());
        // The signature is set only when it is non-empty, so otherwise the view keeps whatever
        // text it already had.
        if (!StringUtils2.isEmpty(info.getGuiderSignature())) {
            StringUtils2.setText(signatureView, info.getGuiderSignature());
        }

        // No goods hide the whole section, exactly one good shows the single row, and two or more
        // show the grid.
        if (goodsList == null || goodsList.size() == 0) {
            arrowsView.setVisibility(View.GONE);
            goodsContainerView.setVisibility(View.GONE);
        } else {
            arrowsView.setVisibility(View.VISIBLE);
            goodsContainerView.setVisibility(View.VISIBLE);
            if (goodsList != null && goodsList.size() == 1) {
                goodsRowView.setVisibility(View.VISIBLE);
                goodsGridView.setVisibility(View.GONE);

                GoodsBean goods = goodsList.get(0);
                ImageLoader.getInstance().displayRoundImage(goods.getPicUrl(), goodsImageView, DimensUtils.dp2px(activity, 5.0F));
                StringUtils2.setText(goodsTitleView, goods.getTitle());
                // For example, a price of 12.5 shows as "¥12.50", while a price of zero or less
                // clears the text.
                DecimalFormat df = new DecimalFormat("0.00");
                double price = NumberParser.parseDouble(goods.getPrice() + "");
                if (price > 0) {
                    StringUtils2.setText(goodsPriceView, "¥" + df.format(price));
                } else {
                    StringUtils2.setText(goodsPriceView, "");
                }

            } else {
                // The count text is set only for four or more goods, so with two or three the view
                // keeps its previous text. The colored span runs from index 1 to length minus 1:
                // for "共12件", of length 4, that is 1 to 3, which covers the digits.
                if (goodsList != null && goodsList.size() >= 4) {
                    String str = "共" + goodsList.size() + "件";
                    goodsCountView.setText(SpanUtils.colorText(str, "#ff5252", 1, str.length() - 1));
                }
                goodsRowView.setVisibility(View.GONE);
                goodsGridView.setVisibility(View.VISIBLE);
            }
        }

        if (goodsGridView.getAdapter() == null) {
            ShopGuideGoodsAdapter adapter = new ShopGuideGoodsAdapter(activity);
            goodsGridView.setAdapter(adapter);
        }
        ((ShopGuideGoodsAdapter) goodsGridView.getAdapter()).setData(goodsList);

        if (commentListView.getAdapter() == null) {
            CommentAdapter adapter = new CommentAdapter(activity);
            commentListView.setAdapter(adapter);
        }
        CommentAdapter adapter = (CommentAdapter) commentListView.getAdapter();
        // The comment list and its title are shown only when there is at least one comment.
        if (null != comments && comments.size() > 0) {
            adapter.setData(comments);
            commentListView.setVisibility(View.VISIBLE);
            commentTitleView.setVisibility(View.VISIBLE);
        } else {
            commentListView.setVisibility(View.GONE);
            commentTitleView.setVisibility(View.GONE);
        }

        if (picGridView.getAdapter() == null) {
            PicAdapter adapter1 = new PicAdapter(activity);
            picGridView.setAdapter(adapter1);
        }
        ((PicAdapter) picGridView.getAdapter()).setData(info.getPicUrlList());
    }

    public void setDynamicInfo(GuiderTalkingDynamicBean.DynamicInfoBean info) {
        dynamicInfo = info;
        loadComments(info);
    }

    @Override
    public void onShare(Platform platform) {
        if (shareDialog == null) {
            shareDialog = new ViewToBitmapShareDialog(activity, this);
        }
        shareDialog.show();
    }

    @Override
    public void onViewToBitmapShare() {
        // A request made while another share is running only shows the waiting toast.
        if (sharing) {
            ToastUtil.show(activity, "正在分享，请稍等...");
        } else {
            Logger.debug("viewToBitmap", "onViewToBitmapShare");
            sharing = true;
            // 分享大图
            ToastUtil.show(activity, "正在分享，请稍等...");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Logger.debug(TAG, "bitmapSize1 info 正在分享=" + dynamicInfo);
                    int delay = 0;
                    // Waits at most 2500 ms, in 50 ms steps (at most 50 sleeps), for saveDone.
                    // shareBitmap then runs on the UI thread whether or not the save has finished.
                    while (!saveDone && delay < 2500) {
                        SystemClock.sleep(50);
                        delay += 50;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            shareBitmap();
                        }
                    });
                }
            }).start();
        }
    }

    @Override
    public void onNormalShare() {
        if (sharing) {
            ToastUtil.show(activity, "正在分享，请稍等...");
        } else {
            sharing = true;
            Logger.debug("viewToBitmap", "onNormalShare");
            shareHelper.getShareConfig().getCallback().onEnd(false, "");
            sharing = false;
            shareDialog.dismiss();
        }
    }

    /**
     * The bitmap height is the sum of the children's full heights rather than the visible height,
     * so content scrolled out of view is included. Each child gets the shape_rectangle background
     * before drawing, so that background appears in the capture. ARGB_8888 takes four bytes per
     * pixel: 1080 wide by 5000 high is about 21.6 MB.
     */
    public static Bitmap captureScrollView(ScrollView scrollView) {
        int h = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
            scrollView.getChildAt(i).setBackgroundResource(R.drawable.shape_rectangle);
        }
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;
    }


    /**
     * Copies the bitmap through a matrix whose scale is width divided by width, which is 1.0, so
     * the copy has the source's size. The resulting dimensions are logged.
     */
    public Bitmap scaleBitmap(Bitmap origin) {
        int height = origin.getHeight();
        int width = origin.getWidth();
        float scale = (float) width / width;
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
        Logger.debug(TAG, "bitmapSize2 width=" + newBM.getWidth() + ";height=" + newBM.getHeight());
        return newBM;
    }

    /**
     * Writes the bitmap using the file name and type that shareBitmap also uses. Both places must
     * match, or shareBitmap will not find the saved image. A media scanner broadcast then asks for
     * the file to be indexed so it appears in the gallery.
     */
    public static void saveToGallery(Context context, Bitmap bitmap) {
        StorageParams params = new StorageParams();
        params.setFileName("iconshares.jpg");
        params.setFileType(6);
        File file = StorageUtils.getFile(context, params);

        BitmapUtils.saveBitmap(file, bitmap);
        Intent shareImageScanMediaIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        shareImageScanMediaIntent.setData(Uri.fromFile(file));
        context.sendBroadcast(shareImageScanMediaIntent);
    }

    /**
     * Rows for the comment list, filled from CommentBean items.
     */
    class CommentAdapter extends U1CityAdapter {

        public CommentAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View contentView, ViewGroup parent) {
            CommentBean commentBean = (CommentBean) getItem(position);
            View _contentView = contentView;
            if (contentView == null) {
                _contentView = inflater.inflate(R.layout.comment_list, null);
            }
            TextView user_name = ViewHolder.get(_contentView, R.id.comment_list_user_tv);
            TextView comment_level = ViewHolder.get(_contentView, R.id.comment_list_level_tv);
            TextView record_time = ViewHolder.get(_contentView, R.id.comment_list_timer_tv);
            TextView comment_content = ViewHolder.get(_contentView, R.id.comment_list_content_tv);

            String commentName = commentBean.getCommentName();
            //姓名或手机号
            StringUtils2.setText(user_name, PhoneValidator.isMobile(commentName) ? commentName.substring(0, 3) + "****" + commentName.substring(7, 11) : commentName);
            // Type 1 gets the red guide badge, and type 0 with a VIP level gets "Lv." plus the
            // level in orange. Anything else clears the text and the background, which also
            // removes a badge left on a recycled row.
            if (commentBean.getCommentType() == 1) {//导购
                StringUtils2.setText(comment_level, "导购");
                comment_level.setTextColor(Color.parseColor("#f25d56"));
                comment_level.setBackgroundResource(R.drawable.shape_level_way_red);
            } else if (commentBean.getCommentType() == 0 && !StringUtils2.isEmpty(commentBean.getVipLevel())) {//用户
                StringUtils2.setText(comment_level, "Lv." + commentBean.getVipLevel());
                comment_level.setTextColor(Color.parseColor("#ffa72d"));
                comment_level.setBackgroundResource(R.drawable.shape_level_way);

            } else {
                StringUtils2.setText(comment_level, "");
                comment_level.setBackgroundResource(0);
            }
            StringUtils2.setText(record_time, commentBean.getCommentTime());
            StringUtils2.setText(comment_content, commentBean.getCommentContent());
            return _contentView;
        }
    }

    /**
     * Cells of the goods grid, reading the adapter's datas list directly.
     */
    public class ShopGuideGoodsAdapter extends U1CityAdapter<GoodsBean> {

        public ShopGuideGoodsAdapter(Context context) {
            super(context);
        }

        @Override
        public int getCount() {
            int count = super.getCount();
            return count <= 4 ? count : 4;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (null == convertView) {
                convertView = inflater.inflate(R.layout.item_shop_guide_goods, null);
            }
            ImageView goodsImageView1 = ViewHolder.get(convertView, R.id.item_home_shop_guide_goods_iv);
            // The item layout holds two image views. This one is hidden and the rounded one is
            // shown instead.
            goodsImageView1.setVisibility(View.GONE);
            goodsImageView1 = ViewHolder.get(convertView, R.id.activity_dynamic_share_roundedImageView);
            goodsImageView1.setVisibility(View.VISIBLE);
            GoodsBean goods = datas.get(position);
            if (null != goods) {
                // The fourth cell shows the "more" drawable instead of its picture, even when
                // there are exactly four goods.
                if (position == 3) {
                    goodsImageView1.setImageResource(R.drawable.way_stathion_ic_more);
                } else {
                    String path = goods.getPicUrl();
                    // Requests a version of the picture URL resized to 100.
                    String url = ImageUrlUtils.getResizedUrl(activity, path, 100);
                    ImageLoader.getInstance().displayImage(url, R.drawable.list_loading_goods2, goodsImageView1);
                }
            }
            return convertView;
        }
    }

    /**
     * Cells of the picture grid, filled from PicUrlList items.
     */
    class PicAdapter extends U1CityAdapter {

        public PicAdapter(Context context) {
            super(context);
        }

        @SuppressLint({"NewApi", "SimpleDateFormat"})
        @Override
        public View getView(final int position, View contentView, ViewGroup parent) {
            GuiderTalkingDynamicBean.PicUrlList pu = (GuiderTalkingDynamicBean.PicUrlList) getItem(position);
            if (null == contentView) {
                contentView = inflater.inflate(R.layout.item_daren_dynamic_pic, null);
            }

            ImageView picIv = ViewHolder.get(contentView, R.id.long_iv_pic);
            picIv.setVisibility(View.VISIBLE);
            // Shows long_iv_pic and hides iv_pic in the same item layout.
            contentView.findViewById(R.id.iv_pic).setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(pu.getUrl(), R.drawable.list_loading_goods, picIv, new ImageLoadingListener() {
                @Override
                public void onSuccess(ImageView imageView, String uri) {
                    // Only a successful load at the last position starts the capture, 2500 ms
                    // later. If the last picture fails or the list is empty, no capture runs and
                    // saveDone stays false.
                    if (position == getCount() - 1) {
                        imageView.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                // The capture is scaled and then saved on the background task,
                                // which sets saveDone when it finishes.
                                Bitmap bitmap = captureScrollView(scrollView);// 获取整个ScrollView视图截屏
                                Logger.debug(TAG, "bitmapSize1 width=" + bitmap.getWidth() + ";height=" + bitmap.getHeight());
                                bitmap = scaleBitmap(bitmap);
                                new SaveBitmapTask().execute(new Bitmap[]{bitmap});// 保存图片到本地相册
                                Logger.debug("viewToBitmap", "onViewToBitmapShare onLoadingComplete");
                            }
                        }, 2500);
                    }
                }

                @Override
                public void onError(ImageView imageView, String uri) {

                }
            });
            return contentView;
        }
    }

    /**
     * Clears sharing first, so a new request can start after this one. The file is resolved with
     * the same params as saveToGallery.
     */
    private void shareBitmap() {
        sharing = false;
        StorageParams params = new StorageParams();
        params.setFileName("iconshares.jpg");
        params.setFileType(6);
        File file = StorageUtils.getFile(activity, params);
        // With no image saved for this post, the share callback is not called and the dialog
        // stays open. The views are bound again.
        if (!saveDone || !file.exists()) {
            bindViews(activity);
        } else {
            // On success, the saved file's absolute path goes to the share callback with true, and
            // the dialog closes.
            shareHelper.getShareConfig().getCallback().onEnd(true, file.getAbsolutePath());
            shareDialog.dismiss();
        }
    }

    /**
     * Saves a bitmap off the UI thread and marks the save as done when it finishes.
     */
    public class SaveBitmapTask extends AsyncTask<Bitmap, Integer, Bitmap> {

        @Override
        @SuppressLint("NewApi")
        protected void onPostExecute(Bitmap result) {
            onSaved(result);
        }

        @Override
        protected Bitmap doInBackground(Bitmap... params) {
            return saveInBackground(params);
        }

        protected Bitmap saveInBackground(Bitmap... params) {
            Bitmap bitmap = params[0];
            saveToGallery(activity, bitmap);
            return bitmap;
        }

        @SuppressLint("NewApi")
        protected void onSaved(Bitmap bitmap) {
            saveDone = true;
        }
    }
}
