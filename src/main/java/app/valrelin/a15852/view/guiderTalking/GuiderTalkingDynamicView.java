/*
 * Lists the guider's dynamics in a RecyclerView as the header item followed by one inflated row
 * per dynamic. setData fills dynamics, and the adapter reads them at position minus one. Each
 * DynamicHolder keeps the bean it was last bound to, so its clicks act on that bean. A tap on the
 * row or on a thumbnail opens DynamicDetailActivity. The share key builds a ShareContent and gives
 * it, with the bean, to viewToPhotosUtil before the platform picker opens. The avatar and name of
 * every row come from the current guider in AppSettings, not from the bean.
 */
package app.valrelin.a15852.view.guiderTalking;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.guide.center.ShareConfig;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.helper.GoodsShareHelper;
import app.valrelin.a15852.model.javabean.guiderTalking.GuiderTalkingDynamicBean;
import app.valrelin.a15852.model.modelWork.share.ShareUrlBuilder;
import app.valrelin.guide.view.guiderTalking.dynamicDetail.DynamicDetailActivity;

import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.display.DimensUtils;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.customView.ExactlyGridView;
import com.u1city.module.base.U1CityAdapter;

import java.util.ArrayList;
import java.util.List;

import moncity.umengcenter.share.ShareContent;

/**
 * 我的动态: the guider station's list of dynamics below the shared header. A row opens the
 * dynamic's detail page; its share key shares the dynamic, as a link or as one long image made by
 * ViewToPhotosUtil.
 */
public class GuiderTalkingDynamicView {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_DYNAMIC = 1;
    private static final int PIC_COLUMNS = 3;

    private final GuiderTalkingActivity activity;
    private final RecyclerView recyclerView;
    private final ViewToPhotosUtil viewToPhotosUtil;
    private final DynamicAdapter adapter = new DynamicAdapter();
    private final List<GuiderTalkingDynamicBean.DynamicInfoBean> dynamics = new ArrayList<>();
    private View headerView;
    private String guiderSignature;

    public GuiderTalkingDynamicView(GuiderTalkingActivity activity, RecyclerView recyclerView, ViewToPhotosUtil viewToPhotosUtil) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.viewToPhotosUtil = viewToPhotosUtil;
    }

    /**
     * Puts this list, under the header, into the recycler view.
     */
    public void show(View header) {
        headerView = header;
        // The header handling matches the album list: params are set only if the header has none.
        if (headerView.getLayoutParams() == null) {
            headerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        recyclerView.setAdapter(adapter);
    }

    /**
     * Adds a page of dynamics, or replaces the list with it when clear is set.
     */
    public void setData(List<GuiderTalkingDynamicBean.DynamicInfoBean> list, boolean clear, int total) {
        if (clear) {
            dynamics.clear();
        }
        if (list != null) {
            dynamics.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    public int getDynamicCount() {
        return dynamics.size();
    }

    /**
     * The guider's signature, put on a shared long image when the dynamic carries none.
     */
    public void setGuiderSignature(String signature) {
        guiderSignature = signature;
    }

    private void openDetail(GuiderTalkingDynamicBean.DynamicInfoBean info) {
        Intent intent = new Intent(activity, DynamicDetailActivity.class);
        // The theme id is passed as a string, built by concatenation.
        intent.putExtra("dynamicId", info.getThemeId() + "");
        // Passing the bean as an extra requires it to be Serializable or Parcelable.
        intent.putExtra("info", info);
        activity.startActivity(intent, false);
    }

    /**
     * Shares the dynamic's H5 page, as DynamicDetailActivity does; the poster is drawn from the
     * dynamic given to ViewToPhotosUtil.
     */
    private void share(GuiderTalkingDynamicBean.DynamicInfoBean info) {
        // This writes the fallback signature into the bean itself, so it stays on the bean for
        // later shares.
        if (StringUtils2.isEmpty(info.getGuiderSignature())) {
            info.setGuiderSignature(guiderSignature);
        }
        // For theme 12 and guider 5, this gives the H5 base followed by
        // "/dynamicDetail?id=12&guideId=5".
        String url = AppSettings.getH5Url() + "/dynamicDetail?id=" + info.getThemeId() + "&guideId=" + AppSettings.guider.getGuiderId();
        String picUrl = "";
        // The first picture is the share image. If there is none, or its url is empty, the shop
        // logo is used.
        if (info.getPicUrlList() != null && info.getPicUrlList().size() > 0) {
            picUrl = info.getPicUrlList().get(0).getUrl();
        }
        if (StringUtils2.isEmpty(picUrl)) {
            picUrl = AppSettings.getShopLogoUrl();
        }
        ShareContent shareContent = new ShareContent();
        shareContent.setTitle(info.getDynamicTitle());
        shareContent.setContent(StringUtils2.nullToEmpty(AppSettings.getGuiderAlias(activity)));
        shareContent.setImageUrl(picUrl);
        shareContent.setTargetUrl(ShareUrlBuilder.build(url, false));
        shareContent.setPosterEnabled(true);
        // viewToPhotosUtil must get the dynamic and the content before the share opens, because it
        // draws the long image from them.
        viewToPhotosUtil.setDynamicInfo(info);
        viewToPhotosUtil.bindShareHelper(shareContent);
        GoodsShareHelper.shareWithPlatforms(activity, shareContent, ShareConfig.getPlatforms(1), null, null);
    }

    private class DynamicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            // One extra item for the header, so an empty list still shows the header.
            return dynamics.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? TYPE_HEADER : TYPE_DYNAMIC;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER) {
                if (headerView.getParent() != null) {
                    ((ViewGroup) headerView.getParent()).removeView(headerView);
                }
                return new RecyclerView.ViewHolder(headerView) {
                };
            }
            return new DynamicHolder(LayoutInflater.from(activity).inflate(R.layout.item_guider_talking_dynamic, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The header takes position 0, so row p shows dynamics.get(p - 1).
            if (holder instanceof DynamicHolder) {
                ((DynamicHolder) holder).bind(dynamics.get(position - 1));
            }
        }
    }

    private class DynamicHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ImageView avatarView;
        private final TextView nameView;
        private final TextView contentView;
        private final ExactlyGridView picsView;
        private final TextView goodsView;
        private final PicAdapter picAdapter = new PicAdapter();
        private GuiderTalkingDynamicBean.DynamicInfoBean info;

        DynamicHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.guider_dynamic_avatar_iv);
            nameView = (TextView) itemView.findViewById(R.id.guider_dynamic_name_tv);
            contentView = (TextView) itemView.findViewById(R.id.guider_dynamic_content_tv);
            picsView = (ExactlyGridView) itemView.findViewById(R.id.guider_dynamic_pics_gv);
            goodsView = (TextView) itemView.findViewById(R.id.guider_dynamic_goods_tv);
            picsView.setNumColumns(PIC_COLUMNS);
            picsView.setAdapter(picAdapter);
            // Taps on a thumbnail go to the grid rather than the row, so the grid has its own
            // listener that opens the same detail page.
            picsView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    openDetail(info);
                }
            });
            itemView.setOnClickListener(this);
            // The share key uses the same handler as the row; onClick tells them apart by view id.
            itemView.findViewById(R.id.guider_dynamic_share_tv).setOnClickListener(this);
        }

        void bind(GuiderTalkingDynamicBean.DynamicInfoBean info) {
            this.info = info;
            ImageLoader.getInstance().displayCircleImage(AppSettings.guider.getGuiderLogo(), R.drawable.img_default_guider, avatarView);
            String name = AppSettings.guider.getGuiderNick();
            // The real name is shown when the nickname is empty.
            if (StringUtils2.isEmpty(name)) {
                name = AppSettings.guider.getGuiderRealName();
            }
            StringUtils2.setText(nameView, name);
            StringUtils2.setText(contentView, info.getDynamicTitle());
            picAdapter.setModels(info.getPicUrlList());
            picsView.setVisibility(picAdapter.getCount() > 0 ? View.VISIBLE : View.GONE);
            // A null goods list counts as 0, which hides the goods line.
            int goodsCount = info.getLocalItemList() == null ? 0 : info.getLocalItemList().size();
            goodsView.setText(activity.getString(R.string.live_dynamic_goods_count, goodsCount));
            goodsView.setVisibility(goodsCount > 0 ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.guider_dynamic_share_tv) {
                share(info);
            } else {
                openDetail(info);
            }
        }
    }

    /**
     * Square thumbnails of a dynamic's pictures.
     */
    private class PicAdapter extends U1CityAdapter<GuiderTalkingDynamicBean.PicUrlList> {

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView picView = (ImageView) convertView;
            if (picView == null) {
                // Thumbnail size is the screen width minus 40dp, split three ways: at 1080px and
                // 3x density, (1080-120)/3 = 320px square. The size is set only on a new view; a
                // reused view keeps its size.
                int size = (DimensUtils.getScreenWidth(activity) - DimensUtils.dpToPx(activity, 40)) / PIC_COLUMNS;
                picView = new ImageView(activity);
                picView.setLayoutParams(new AbsListView.LayoutParams(size, size));
                picView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            GuiderTalkingDynamicBean.PicUrlList pic = datas.get(position);
            ImageLoader.getInstance().displayImage(pic == null ? null : pic.getUrl(), R.drawable.list_loading_goods, picView);
            return picView;
        }
    }
}
