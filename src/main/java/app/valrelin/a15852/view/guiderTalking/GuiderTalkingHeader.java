/*
 * Builds the header shown above a guide's profile list. It shows the background, avatar and name,
 * a new-message bar, two tabs, and buttons for sharing and settings. One click listener dispatches
 * every header click by view id. The dynamic and photo tabs each restyle the tab strip, attach
 * this header to their list view and ask the activity to reload. setGuiderInfo stores the H5 base
 * URL in AppSettings, and shareGuiderStation later reads it back to build the share link. The
 * hosting activity pushes page data in through loadDynamicList and loadPhotoList.
 */
package app.valrelin.a15852.view.guiderTalking;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.guide.center.ShareConfig;
import app.valrelin.guide.center.ViewStyler;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.helper.GoodsShareHelper;
import app.valrelin.a15852.model.javabean.guider.MyInfoBean;
import app.valrelin.a15852.model.javabean.guiderTalking.GuiderTalkingAlbumBean;
import app.valrelin.a15852.model.javabean.guiderTalking.GuiderTalkingDynamicBean;
import app.valrelin.a15852.model.modelWork.share.ShareUrlBuilder;
import app.valrelin.guide.view.comment.CommentMessageActivity;

import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.display.DimensUtils;
import com.u1city.androidframe.common.image.ImageUrlUtils;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.module.common.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import moncity.umengcenter.share.ShareContent;

/**
 * 导购的头部View，展示导购的背景图、头像、名字、动态 相册和设置
 *
 */
public class GuiderTalkingHeader {
    private static final String TAG = "ShoppersCenterHeaderView";
    private static final int TAB_DYNAMIC = 0;//选择在动态标签
    private static final int TAB_PHOTOS = 1;//选择在相册标签

    private GuiderTalkingActivity activity;
    //我的动态
    private GuiderTalkingDynamicView dynamicView;
    //我的相册
    private GuiderTalkingAlbumView albumView;
    //头部View
    private View headerView;
    //新消息显示区域
    private View newMessageBar;
    //动态和相册的选项指示器
    private View dynamicIndicator, photosIndicator;
    //新消息提示文字
    private TextView newMessageView;
    //导购名字
    private TextView guiderNameView, dynamicTabView, photosTabView;
    //导购头像
    private ImageView guiderPhotoView;
    //导购背景图
    private ImageView backgroundView;

    /**
     * Field initializers, including tabClickListener, run before this body, so initViews can
     * attach a listener that is already non-null.
     */
    public GuiderTalkingHeader(GuiderTalkingActivity activity, GuiderTalkingDynamicView dynamicView, GuiderTalkingAlbumView albumView) {
        this.activity = activity;
        this.dynamicView = dynamicView;
        this.albumView = albumView;
        initViews();
    }

    /**
     * 初始化view
     */
    private void initViews() {
        // The header is inflated once with no parent; later lookups and listeners all act on this
        // same instance.
        if (headerView == null) {
            headerView = LayoutInflater.from(activity).inflate(R.layout.header_shoppers_said, null);
        }

        guiderPhotoView = (ImageView) headerView.findViewById(R.id.head_shop_guide_photo_riv);
        backgroundView = (ImageView) headerView.findViewById(R.id.head_shop_guide_background_iv);
        // The settings, share, dynamic tab, photo tab and new-message views all share
        // tabClickListener, which tells them apart by view id.
        headerView.findViewById(R.id.head_shop_guide_settings_iv).setOnClickListener(tabClickListener);
        headerView.findViewById(R.id.head_shop_guide_share_iv).setOnClickListener(tabClickListener);
        headerView.findViewById(R.id.head_shop_guide_dynamic_rl).setOnClickListener(tabClickListener);
        headerView.findViewById(R.id.head_shop_guide_photos_rl).setOnClickListener(tabClickListener);
        guiderNameView = (TextView) headerView.findViewById(R.id.header_shoppers_guide_name);
        dynamicTabView = (TextView) headerView.findViewById(R.id.head_shop_guide_dynamic_tv);
        photosTabView = (TextView) headerView.findViewById(R.id.head_shop_guide_photos_tv);
        newMessageView = (TextView) headerView.findViewById(R.id.header_shoppers_new_Toast_tv);
        newMessageView.setOnClickListener(tabClickListener);
        ViewStyler.getInstance().applyMainFill(newMessageView, 100);
        dynamicIndicator = headerView.findViewById(R.id.head_shop_guide_dynamic_indicator_view);
        photosIndicator = headerView.findViewById(R.id.head_shop_guide_photos_indicator_view);
        newMessageBar = headerView.findViewById(R.id.header_shoppers_new_Toast_rl);
    }

    /**
     * 设置头部显示的导购信息
     */
    public void setGuiderInfo(MyInfoBean guideInfo) {
        // Saved globally because shareGuiderStation builds its link from AppSettings.getH5Url(),
        // so a share before this call uses whatever base URL was stored earlier.
        AppSettings.setH5Url(guideInfo.getLdyHtml5Url());
        String back = guideInfo.getGuiderBack();
        //设置背景图
        if (!StringUtils2.isEmpty(back)) {
            // The background is requested at the screen width in pixels, since it spans the full
            // header.
            String url = ImageUrlUtils.getSizedUrl(activity, back, DimensUtils.getScreenWidth(activity));
            ImageLoader.getInstance().displayImage(url, backgroundView);
        } else {
            // With no background image, the view gets a solid color, the same red used for the
            // selected tab text.
            backgroundView.setBackgroundColor(Color.parseColor("#f25d56"));
        }
        //设置头像
        if (!StringUtils2.isEmpty(AppSettings.guider.getGuiderLogo())) {
            // The avatar comes from AppSettings.guider rather than from guideInfo, and is left
            // unchanged when that logo is empty.
            ImageLoader.getInstance().displayRoundImage(AppSettings.guider.getGuiderLogo(), guiderPhotoView);
        }
        Logger.debug(TAG, "GetGuiderDynamicList getCommentName ==>" + guideInfo.getName());
        //设置导购名字
        StringUtils2.setText(guiderNameView, guideInfo.getName());
    }

    /**
     * 显示动态列表
     */
    public void showDynamicList() {
        // Passes 0 for the dynamic tab, the same value as TAB_DYNAMIC; showPhotoList passes 1. The
        // tab strip is restyled before the header moves to the dynamic list, and the reload comes
        // last.
        activity.setPullUpState(0);
        selectDynamicTab();
        //显示动态列表
        dynamicView.show(headerView);
        activity.isClearDynamic(false);
        activity.refreshDynamicLoad();

    }

    /**
     * 加载动态列表数据
     */
    public void loadDynamicList(List<GuiderTalkingDynamicBean.DynamicInfoBean> models, boolean isClearList, int originPageNumber) {
        dynamicView.setData(models, isClearList, originPageNumber);
    }

    /**
     * 选择动态标签
     */
    private void selectDynamicTab() {
        // The selected tab gets red text and a visible indicator; the other gets grey text and an
        // INVISIBLE indicator, so the strip keeps its layout.
        dynamicTabView.setTextColor(Color.parseColor("#f25d56"));
        dynamicIndicator.setVisibility(View.VISIBLE);
        photosTabView.setTextColor(Color.parseColor("#666666"));
        photosIndicator.setVisibility(View.INVISIBLE);

    }

    /**
     * 显示相册列表
     */
    public void showPhotoList() {
        // Unlike showDynamicList, the activity's clear flag is set here before the tab is
        // restyled, but the reload is still the last step.
        activity.setPullUpState(1);
        activity.isClearPhotos(false);
        selectPhotosTab();
        //显示相册列表
        albumView.show(headerView);
        activity.refreshPhotosLoad();
    }

    /**
     * 加载相册列表数据
     */
    public void loadPhotoList(List<GuiderTalkingAlbumBean.PhotosBean> models, boolean isClearList, int originPageNumber) {
        albumView.setData(models, isClearList, originPageNumber);
    }

    /**
     * 选择相册标签
     */
    private void selectPhotosTab() {
        photosTabView.setTextColor(Color.parseColor("#f25d56"));
        photosIndicator.setVisibility(View.VISIBLE);
        dynamicTabView.setTextColor(Color.parseColor("#666666"));
        dynamicIndicator.setVisibility(View.INVISIBLE);
    }

    /**
     * 显示新消息提示条,count 大于0才显示提示条,大于99显示99+
     *
     * @param newMessageCount 要显示的新消息数
     */
    public void setNewMessageCount(int newMessageCount) {
        // Example: 5 shows "您有5条新消息", 150 is capped to "您有99+条新消息", and 0 or any negative count
        // hides the bar.
        if (newMessageCount > 0) {
            newMessageBar.setVisibility(View.VISIBLE);
            if (newMessageCount > 99) {
                newMessageView.setText("您有99+条新消息");
            } else {
                newMessageView.setText("您有" + newMessageCount + "条新消息");
            }
        } else {
            newMessageBar.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏新消息提示条
     */
    public void hideNewMessage() {
        newMessageBar.setVisibility(View.GONE);
    }

    /**
     * 头部View内的点击事件通知
     */
    View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Ids with no matching case fall through and do nothing.
            switch (v.getId()) {
                case R.id.head_shop_guide_dynamic_rl://显示动态列表
                    showDynamicList();
                    break;
                case R.id.head_shop_guide_photos_rl://显示相册列表
                    showPhotoList();
                    break;
                case R.id.header_shoppers_new_Toast_tv://显示新消息
                    // Request code 1 is for the message screen and 0 for the settings screen, so
                    // the activity's result handling can tell which one returned.
                    activity.startActivityForResult(new Intent(activity, CommentMessageActivity.class), 1, false);
                    break;
                case R.id.head_shop_guide_share_iv:// 分享个人专属
                    MobclickAgent.onEvent(activity, "GuideStationShareEvent");
                    shareGuiderStation();
                    break;
                case R.id.head_shop_guide_settings_iv:// 设置
                    Intent intent = new Intent(activity, EditingGuiderTalkingInfoActivity.class);
                    activity.startActivityForResult(intent, 0);
                    break;
            }
        }
    };

    /**
     * 分享导购站
     */
    private void shareGuiderStation() {
        // Does nothing when no guider is loaded, because the name, id and logo all come from
        // AppSettings.guider.
        if (AppSettings.guider != null) {
            ShareContent mShareContent = new ShareContent();
            // The nickname is preferred, and the real name is used when it is empty; nullToEmpty
            // below keeps the title non-null either way.
            String name = AppSettings.guider.getGuiderNick();
            if (StringUtils2.isEmpty(name)) {
                name = AppSettings.guider.getGuiderRealName();
            }
            // Example: with guider id 42 the raw link is the stored H5 URL plus
            // "/shoppingExclusiveGuide?guideId=42", which ShareUrlBuilder.build then processes.
            String headTitle = ShareUrlBuilder.build(AppSettings.getH5Url() + "/shoppingExclusiveGuide?" + "guideId=" + AppSettings.guider.getGuiderId(), false);
            mShareContent.setUrl(headTitle);
            mShareContent.setContent("我能为您提供咨询、购物、售后等专属服务哦～");

            mShareContent.setTitle(StringUtils2.nullToEmpty(name));
            String shareImgUrl = AppSettings.guider.getGuiderLogo();
            // Falls back to the app-wide guide logo when the guider has no avatar of their own.
            if (StringUtils2.isEmpty(shareImgUrl)) {
                shareImgUrl = AppSettings.getGuideLogoUrl();
            }

            mShareContent.setImageUrl(shareImgUrl);

            GoodsShareHelper.shareWithPlatforms(activity, mShareContent, ShareConfig.getPlatforms(1), null, null);

        }
    }

}
