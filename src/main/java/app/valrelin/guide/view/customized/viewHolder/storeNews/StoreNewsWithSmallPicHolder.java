/*
 * Renders a store-news module as a header of icon and title above a vertical list of at most five
 * rows, each with a small picture, title and summary. The owner builds the holder from an inflated
 * module view, then calls bindData for each module bean. bindData trims the items and passes them,
 * with a more flag and the module id, to the single inner adapter. The adapter inflates and fills
 * the rows and shows a more link on the last row when items were cut. Tapping a row opens a web
 * page for that item; the link opens GuideInformationActivity.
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

public class StoreNewsWithSmallPicHolder {

    private Context context;
    @Bind(R.id.module_icon_iv)
    ImageView mModuleIconIv;
    @Bind(R.id.module_title_tv)
    TextView mModuleTitleTv;
    @Bind(R.id.module_more_tv)
    TextView mModuleMoreTv;
    @Bind(R.id.module_head_rl)
    View mModuleHeadRl;
    @Bind(R.id.recy_view)
    RecyclerView mRecyclView;

    private StoreAdapter adapter;
    InfoBean infoBean;
    private boolean showMore;

    /**
     * The views are bound first because the RecyclerView setup below reads mRecyclView; one
     * adapter is created here and reused by every later bindData call.
     */
    public StoreNewsWithSmallPicHolder(View mConvertView) {
        this.context = mConvertView.getContext();
        ButterKnife.bind(this, mConvertView);
        mRecyclView.setFocusable(false);
        adapter=new StoreAdapter();
        mRecyclView.setAdapter(adapter);
        mRecyclView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclView.setHasFixedSize(true);
    }
    /**
     * Expects data and its payload to be non-null. If itemTotal is at most five, every entry of
     * the data list is copied, however many it holds. Above five, the first five are copied and
     * showMore is set, which needs at least five entries. Example: itemTotal 8 with eight entries
     * gives five rows and a more link on row 4.
     */
    public void bindData(BaseDataBean<InfoBean> data) {
        infoBean = data.getData();
        // The module-level more label is always hidden; overflow is shown by the per-row link
        // instead.
        mModuleMoreTv.setVisibility(View.GONE);
        // For an empty icon URL nothing is loaded, so the icon keeps whatever image it already
        // had.
        if(!StringUtils2.isEmpty(infoBean.getModularIcon())) {
            ImageLoader.getInstance().displayImage(infoBean.getModularIcon(), R.drawable.list_loading_goods2, mModuleIconIv);
        }
        // The whole header row depends on the title alone: an empty title hides it even when an
        // icon URL is present.
        if(!StringUtils2.isEmpty(infoBean.getModularTitle())){
            mModuleTitleTv.setText(infoBean.getModularTitle());
            mModuleHeadRl.setVisibility(View.VISIBLE);
        }else{
            mModuleHeadRl.setVisibility(View.GONE);
        }
        List<InfoItemBean> list = new ArrayList<>();
        if (infoBean.getItemTotal()<=5){
            for (int i = 0; i <infoBean.getModularDataList().size(); i++) {
                list.add(infoBean.getModularDataList().get(i));
            }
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
     * Adapter over the trimmed list; data stays null until the first setData, and getItemCount
     * reports zero until then.
     */
    class StoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
        List<InfoItemBean> data;
        private String id;
        private boolean showMore;

        public void setData(List<InfoItemBean> data,boolean showMore,String id) {
            this.data = data;
            this.id=id;
            this.showMore=showMore;
            notifyDataSetChanged();
        }
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View mConvertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_custom_page_info_with_small_pic_item, parent, false);
            // Row clicks resolve the position against this adapter's current data. So a tap on row
            // 2 opens the page for the getItemWikipediaId value of the third trimmed item.
            return new MViewHolder(mConvertView, new IViewHolderClicks() {
                @Override
                public void onItemClick(int position) {
                    AppNavigator.openWebPage(context, data.get(position).getItemWikipediaId(),false);
                }
            });
        }

        /**
         * Fills one row. Empty picture, title or summary clear the row's previous content, since
         * rows are recycled.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            InfoItemBean item = data.get(position);
            MViewHolder mViewHolder = (MViewHolder) holder;
            // Stores the bind-time position on the click area so that onViewClicked can read it
            // back.
            mViewHolder.setTag(position);
            if(!StringUtils2.isEmpty(item.getPicUrl())){
                ImageLoader.getInstance().displayImage(item.getPicUrl(),R.drawable.list_loading_goods2,mViewHolder.picIv);
            }else{
                mViewHolder.picIv.setImageDrawable(null);
            }
            if(!StringUtils2.isEmpty(item.getTitle())){
                mViewHolder.titleTv.setText(item.getTitle());
            }else{
                mViewHolder.titleTv.setText("");
            }
            if(!StringUtils2.isEmpty(item.getSummary())){
                mViewHolder.contentTv.setText(item.getSummary());
            }else{
                mViewHolder.contentTv.setText("");
            }
            // Only the last row can show the link. Every other row hides it, so a recycled row
            // that was once last does not keep it.
            if(position==getItemCount()-1){
                if(showMore){
                    mViewHolder.tvShowmore.setVisibility(View.VISIBLE);
                    // throttleFirst passes only the first tap in any 500 ms window, so a quick
                    // double tap starts GuideInformationActivity once.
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
                            });
                }else{
                    mViewHolder.tvShowmore.setVisibility(View.GONE);
                }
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
            @Bind(R.id.title_tv)
            TextView titleTv;
            @Bind(R.id.content_tv)
            TextView contentTv;
            @Bind(R.id.line)
            View line;
            @Bind(R.id.tv_showmore)
            TextView tvShowmore;
            @Bind(R.id.click_layout)
            View clickLayout;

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
                // Unboxes the Integer tag set by setTag and hands it to the adapter's callback.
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
