/*
 * Renders a module as a header of icon and title above a vertical list of up to five rows of types
 * guiderActivity, guiderNew or guiderKnowledge. Each row has a picture, type badge, title and, for
 * activities, a date-range subtitle. bindData fills the header, trims the module's items and hands
 * them, with a more flag and the module id, to the inner adapter, which inflates and fills the
 * rows. The last row carries a more link when items were cut, opening GuideInformationActivity. A
 * row tap opens a web page for the item at that position in the module's full list.
 */
package app.valrelin.guide.view.customized.viewHolder.storeNews;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.guide.center.AppNavigator;
import app.valrelin.a15852.model.javabean.customized.BaseDataBean;
import app.valrelin.a15852.model.javabean.customized.InfoBean;
import app.valrelin.a15852.model.javabean.customized.InfoItemBean;
import app.valrelin.a15852.view.homepage.GuideInformationActivity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding.view.RxView;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.text.StringUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class StoreNewsWithTitleHolder {

    private Context context;
    @Bind(R.id.module_icon_iv)
    ImageView moduleIconIv;
    @Bind(R.id.module_title_tv)
    TextView moduleTitleTv;
    @Bind(R.id.module_more_tv)
    TextView moduleMoreTv;
    @Bind(R.id.remain_time_tv)
    TextView remainTimeTv;
    @Bind(R.id.module_head_rl)
    View moduleHeadRl;
    @Bind(R.id.recy_view)
    RecyclerView mRecyclView;
    StoreAdapter adapter;
    private InfoBean infoBean;
    private boolean showMore;

    /**
     * Views must be bound before the RecyclerView is configured; the single adapter made here
     * serves every later bindData call.
     */
    public StoreNewsWithTitleHolder(View mConvertView) {
        this.context = mConvertView.getContext();
        ButterKnife.bind(this, mConvertView);
        mRecyclView.setFocusable(false);
        adapter=new StoreAdapter();
        mRecyclView.setAdapter(adapter);
        mRecyclView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclView.setHasFixedSize(true);
    }

    /**
     * Expects data and its payload to be non-null. Up to five items, the whole data list is copied
     * with addAll. Above five, the first five are taken and showMore is set, which needs at least
     * five entries. Example: itemTotal 12 yields five rows and a more link on the fifth.
     */
    public void bindData(BaseDataBean<InfoBean> data) {
        infoBean = data.getData();
        // Without braces, only the image load depends on this check; for an empty URL the icon is
        // left unchanged.
        if(!StringUtils2.isEmpty(infoBean.getModularIcon()))
        ImageLoader.getInstance().displayImage(infoBean.getModularIcon(), R.drawable.list_loading_goods2, moduleIconIv);
        moduleMoreTv.setVisibility(View.GONE);
        if(!StringUtils2.isEmpty(infoBean.getModularTitle())){
            moduleTitleTv.setText(infoBean.getModularTitle());
        }
        // The header row is hidden only when both icon and title are empty, so either one alone
        // keeps it visible.
        if(StringUtils2.isEmpty(infoBean.getModularIcon())&&StringUtils2.isEmpty(infoBean.getModularTitle())) {
            moduleHeadRl.setVisibility(View.GONE);
        }else{
            moduleHeadRl.setVisibility(View.VISIBLE);
        }
        List<InfoItemBean> list = new ArrayList<>();
        if (infoBean.getItemTotal()<=5){
            list.addAll(infoBean.getModularDataList());
            showMore = false;
        }else{
            showMore = true;
            for (int i = 0; i < 5; i++) {
                list.add(infoBean.getModularDataList().get(i));
            }
        }
        // The adapter is updated on every rebind with the current items, id and showMore.
        adapter.setData(list,showMore,infoBean.getModularId());
    }

    /**
     * Adapter over the trimmed list; data is null until the first setData.
     */
    class StoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
        List<InfoItemBean> data;
        private String id;
        private boolean showMore;

        /**
         * Replaces the list, module id and flag, then redraws every row, as the row count may
         * change.
         */
        public void setData(List<InfoItemBean> data, boolean showMore, String id) {
            this.data = data;
            this.id=id;
            this.showMore=showMore;
            notifyDataSetChanged();
        }

        public List<InfoItemBean> getData() {
            return data;
        }
        /**
         * Returns null for a null list, a position at or beyond the list size, or a null entry,
         * instead of throwing.
         */
        public InfoItemBean getItem(int position){
            if(data!=null&&data.size()>position&&data.get(position)!=null){
                return data.get(position);
            }
            return null;
        }
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View mConvertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_custom_page_info_with_title_item, parent, false);
            // The callback indexes infoBean's full data list rather than the adapter's copy. The
            // copy holds the leading entries in order, so position 3 maps to the same item in
            // both.
            return new MViewHolder(mConvertView, new IViewHolderClicks() {
                @Override
                public void onItemClick(int position) {
                    AppNavigator.openWebPage(context, infoBean.getModularDataList().get(position).getItemWikipediaId(),false);
                }
            });
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            InfoItemBean item = data.get(position);
            MViewHolder mViewHolder = (MViewHolder) holder;
            // Stores the bind-time position on the click area for onViewClicked to read back.
            mViewHolder.setTag(position);
            ImageView icon = mViewHolder.picIv;
            if(!StringUtils2.isEmpty(item.getPicUrl())){
                ImageLoader.getInstance().displayImage(item.getPicUrl(),R.drawable.list_loading_goods2,icon);
            }
            if(!StringUtils2.isEmpty(item.getTitle())){
                mViewHolder.titleTv.setText(item.getTitle());
            }
            // Badge visibility is set only for guiderActivity items with a status: 1 shows it,
            // while 0 and 2 hide it. Any other status or type leaves the visibility unchanged.
            if(!StringUtils2.isEmpty(item.getActiveStatus())&&!StringUtils2.isEmpty(item.getType())&&item.getType().equals("guiderActivity")){
                if(item.getActiveStatus().equals("0")){
                    mViewHolder.activityStatusIv.setVisibility(View.GONE);
                }else if(item.getActiveStatus().equals("1")){
                    mViewHolder.activityStatusIv.setVisibility(View.VISIBLE);
                }else if(item.getActiveStatus().equals("2")){
                    mViewHolder.activityStatusIv.setVisibility(View.GONE);
                }
            }

            // Chooses the badge image by type. For an activity with both start and end times, the
            // subtitle shows a label followed by each time's text before its first space, so a
            // value 'X Y' contributes 'X'.
            if(!StringUtils2.isEmpty(item.getType())){
                if(item.getType().equals("guiderActivity")) {//活动
                    mViewHolder.activityStatusIv.setImageResource(R.drawable.ic_activity);
                    if(!StringUtils2.isEmpty(item.getStartTime())&&!StringUtils2.isEmpty(item.getEndTime())){
                        mViewHolder.subtitleTv.setText("活动时间："+item.getStartTime().split(" ")[0]+" 至 "+item.getEndTime().split(" ")[0]);
                        mViewHolder.subtitleTv.setVisibility(View.VISIBLE);
                    }
                }else if(item.getType().equals("guiderNew")){//新品
                    mViewHolder.activityStatusIv.setImageResource(R.drawable.ic_special);
                    if(!StringUtils2.isEmpty(item.getCreated())){
                        // For guiderNew and guiderKnowledge the subtitle is hidden only when a
                        // created value exists; otherwise its visibility is not touched.
                        mViewHolder.subtitleTv.setVisibility(View.GONE);
                    }
                }else if(item.getType().equals("guiderKnowledge")){//资讯
                    mViewHolder.activityStatusIv.setImageResource(R.drawable.ic_info);
                    if(!StringUtils2.isEmpty(item.getCreated())){
                        mViewHolder.subtitleTv.setVisibility(View.GONE);
                    }
                }
            }
            // Only the last row may show the link, and non-last rows hide it. When the last row
            // has no overflow, the link's visibility is not changed here.
            if(position==getItemCount()-1){
                if(showMore){
                    mViewHolder.tvShowmore.setVisibility(View.VISIBLE);
                    // throttleFirst keeps only the first tap in any 500 ms window before
                    // GuideInformationActivity is started.
                    RxView.clicks(mViewHolder.tvShowmore)
                            .throttleFirst(500, TimeUnit.MILLISECONDS)
                            .subscribe(new Action1<Void>() {
                                @Override
                                public void call(Void aVoid) {
                                    openGuideInformation(aVoid);
                                }

                                public void openGuideInformation(Void aVoid) {
                                    context.startActivity(new Intent(context, GuideInformationActivity.class));
                                }
                            });}
            }else{
                mViewHolder.tvShowmore.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            // The null check lets the list be laid out before the first setData.
            return data != null ? data.size() : 0;
        }


        @Override
        public long getItemId(int position) {
            return position;
        }

        class MViewHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.pic_iv)
            ImageView picIv;
            @Bind(R.id.activity_status_iv)
            ImageView activityStatusIv;
            @Bind(R.id.title_tv)
            TextView titleTv;
            @Bind(R.id.subtitle_tv)
            TextView subtitleTv;
            @Bind(R.id.click_layout)
            View clickLayout;
            @Bind(R.id.line)
            View line;
            @Bind(R.id.tv_showmore)
            TextView tvShowmore;

            IViewHolderClicks click;


            MViewHolder(View mConvertView, IViewHolderClicks click) {
                super(mConvertView);
                ButterKnife.bind(this, mConvertView);
                this.click=click;
            }
            public void setTag(int position) {
                clickLayout.setTag(position);
            }
            @OnClick(R.id.click_layout)
            public void onViewClicked() {
                // Unboxes the position stored by setTag and passes it to the adapter's callback.
                click.onItemClick((int)clickLayout.getTag());
            }
        }
    }

    /**
     * Callback from a row holder to its adapter, carrying the clicked row's position.
     */
    interface IViewHolderClicks {
        void onItemClick(int position);
    }
}
