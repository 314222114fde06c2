/*
 * Builds the sections from two maps kept in step: initSectionMap turns each order's creation date
 * into a day key, looks the key up in the day-to-index map and appends the order to that index's
 * list, creating a new index the first time a day is seen. The SectionedBaseAdapter callbacks read
 * only the index-to-list map, so a section index is a plain map key and never a position search.
 * Orders whose date is null or shorter than ten characters all share one section under the empty
 * key. Each row is rebuilt on every bind, including its click listener, because row views are
 * reused.
 */
package app.valrelin.guide.view.commission;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.model.javabean.order.OrderBean;
import app.valrelin.a15852.model.javabean.order.OrderGoodsBean;

import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.ViewHolder;
import com.u1city.androidframe.common.display.DimensUtils;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.pinnedheaderlistview.SectionedBaseAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Online performance orders grouped by the day they were created, one pinned section per day.
 * The pages handed to initSectionMap are appended; sections keep the order in which each day
 * first appears. A row opens the order's performance detail.
 */
public class OrderSectionAdapter extends SectionedBaseAdapter {

    private Context context;
    /**
     * Two fixed decimals, so 12.5 is shown as "12.50" and 3 as "3.00".
     */
    private DecimalFormat df = new DecimalFormat("0.00");
    /** Section index to that day's orders; keys run 0..size-1. */
    private Map<Integer, List<OrderBean>> sections = new HashMap<>();
    /** Day ("yyyy-MM-dd") to its section index. */
    private Map<String, Integer> days = new HashMap<>();

    public OrderSectionAdapter(Context context) {
        super();
        this.context = context;
    }

    /**
     * Adds a page of orders to the day sections; a refresh first drops the sections built so far.
     */
    public void initSectionMap(boolean isRefresh, List<OrderBean> orders) {
        // Both maps are cleared together so new indexes restart at 0; clearing only one would
        // leave days pointing at indexes that no longer hold their orders.
        if (isRefresh) {
            sections.clear();
            days.clear();
        }
        if (orders != null) {
            for (OrderBean order : orders) {
                String date = order.getCreateDate();
                // "2017-05-01 10:00:00" becomes "2017-05-01", so orders from the same day share
                // one key whatever their time.
                String day = date != null && date.length() >= 10 ? date.substring(0, 10) : "";
                Integer section = days.get(day);
                if (section == null) {
                    // The new index is the current size, which keeps the keys contiguous: with two
                    // days already present, a third day gets index 2, matching what
                    // getSectionCount reports.
                    section = sections.size();
                    days.put(day, section);
                    sections.put(section, new ArrayList<OrderBean>());
                }
                sections.get(section).add(order);
            }
        }
        // Runs even for a null or empty page, so a refresh with no orders empties the list on
        // screen.
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int section, int position) {
        return sections.get(section).get(position);
    }

    @Override
    public long getItemId(int section, int position) {
        // Unique only within a section; rows of different days share ids.
        return position;
    }

    @Override
    public int getSectionCount() {
        return sections.size();
    }

    @Override
    public int getCountForSection(int section) {
        return sections.get(section).size();
    }

    @Override
    public View getItemView(int section, int position, View view, ViewGroup parent) {
        final OrderBean order = sections.get(section).get(position);
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_line_achievement, parent, false);
        }
        TextView achievementTv = ViewHolder.get(view, R.id.achievement_tv);
        TextView statusTv = ViewHolder.get(view, R.id.status_tv);
        TextView titleTv = ViewHolder.get(view, R.id.title_tv);
        TextView customerNameTv = ViewHolder.get(view, R.id.customer_name_tv);
        ImageView picIv = ViewHolder.get(view, R.id.pic_iv);
        LinearLayout multipleGoodsLl = ViewHolder.get(view, R.id.multiple_goods_ll);
        LinearLayout singleGoodsLl = ViewHolder.get(view, R.id.single_goods_ll);

        // A refund or return order lowers the performance, which is then shown negative.
        boolean refund = !StringUtils2.isEmpty(order.getMoneyId()) || !StringUtils2.isEmpty(order.getGoodsId());
        // A negative amount is formatted by its absolute value with the minus before the currency
        // sign, so -12.5 shows as "业绩：-¥12.50".
        double archiveMent = order.getArchiveMent();
        if (archiveMent >= 0) {
            achievementTv.setText("业绩：¥" + df.format(archiveMent) + (refund ? "（业绩已扣减）" : ""));
        } else {
            achievementTv.setText("业绩：-¥" + df.format(-archiveMent) + (refund ? "（业绩已扣减）" : ""));
        }
        statusTv.setVisibility(refund ? View.VISIBLE : View.GONE);
        customerNameTv.setText(StringUtils2.isEmpty(order.getCustomerName()) ? "游客" : order.getCustomerName());

        // A reused row may still hold the thumbnails of the order it showed before, so they are
        // removed before new ones are added.
        multipleGoodsLl.removeAllViews();
        OrderGoodsBean[] goods = order.getItemList();
        // A null item list counts as zero goods, which hides both the single and the multiple
        // goods areas.
        int count = goods == null ? 0 : goods.length;
        singleGoodsLl.setVisibility(count == 1 ? View.VISIBLE : View.GONE);
        multipleGoodsLl.setVisibility(count > 1 ? View.VISIBLE : View.GONE);
        if (count == 1) {
            ImageLoader.getInstance().displayImage(goods[0].getPicPath(), picIv);
            titleTv.setText(goods[0].getTitle());
        } else if (count > 1) {
            // Up to three thumbnails, then a "more" picture.
            for (int i = 0; i < Math.min(count, 3); i++) {
                // For five goods this adds three thumbnails and then the "more" picture; exactly
                // three goods gives three thumbnails and no "more".
                ImageView iv = createImageView();
                multipleGoodsLl.addView(iv);
                ImageLoader.getInstance().displayImage(goods[i].getPicPath(), iv);
            }
            if (count > 3) {
                ImageView iv = createImageView();
                iv.setImageResource(R.drawable.img_more);
                multipleGoodsLl.addView(iv);
            }
        }

        // The listener captures this row's order and is set again on every bind, so a reused row
        // opens the order it now shows.
        View.OnClickListener open = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MyCommissionDetailActivity.class);
                intent.putExtra("orderBean", order);
                intent.putExtra("orderDetailType", 1);
                intent.putExtra("OffLinePerformance", false);
                // A BaseActivity gets its own two-argument startActivity; any other context falls
                // back to the plain Android call.
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).startActivity(intent, false);
                } else {
                    context.startActivity(intent);
                }
            }
        };
        view.setOnClickListener(open);
        singleGoodsLl.setOnClickListener(open);
        multipleGoodsLl.setOnClickListener(open);
        return view;
    }

    /** A 70dp square thumbnail with a 10dp gap on its right. */
    private ImageView createImageView() {
        // Converted from dp so the thumbnail keeps the same physical size on every screen density.
        int width = DimensUtils.dp2px(context, 70);
        ImageView imageView = new ImageView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
        params.setMargins(0, 0, DimensUtils.dp2px(context, 10), 0);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public View getSectionHeaderView(int section, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_performance_detail_head, parent, false);
        }
        // Every section holds at least one order; its date labels the section, e.g. "05月01日".
        String date = sections.get(section).get(0).getCreateDate();
        TextView monthTv = (TextView) view.findViewById(R.id.tv_month);
        // Orders in the empty-key section have no usable date, so their header is left blank
        // instead of cutting a short string.
        if (date != null && date.length() >= 10) {
            monthTv.setText(date.substring(5, 7) + "月" + date.substring(8, 10) + "日");
        } else {
            monthTv.setText("");
        }
        return view;
    }
}
