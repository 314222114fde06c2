/*
 * Builds store-order rows from the adapter's models, filling text views looked up through
 * ViewHolder. Each row's click listener captures its order. It opens OffLineOrderDetailActivity
 * with the record id and a layout type chosen by whether the order lists goods.
 */
package app.valrelin.guide.view.order;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.guide.model.javabean.order.OrderOffLineBean;

import com.u1city.androidframe.common.ViewHolder;
import com.u1city.androidframe.common.number.NumberParser;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.base.U1CityAdapter;

import java.text.DecimalFormat;

/**
 * Rows of store orders: store, amount, coupon used, ticket number and time. A row opens the
 * order's detail, in the POS layout when the order lists goods and the manual layout otherwise.
 */
public class OrderOffLineAdapter extends U1CityAdapter<OrderOffLineBean> {

    /**
     * Kept for inflating rows and for starting the detail screen through its own startActivity.
     */
    private BaseActivity activity;
    private DecimalFormat df = new DecimalFormat("0.00");

    public OrderOffLineAdapter(BaseActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Recycled rows are reused, and all five fields and the click listener are set again
            // for the new position.
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_customer_expenditure_record_shop, parent, false);
        }
        final OrderOffLineBean order = getModels().get(position);
        TextView shopNameTv = ViewHolder.get(convertView, R.id.tv_shop_name);
        TextView salesTv = ViewHolder.get(convertView, R.id.tv_sales);
        TextView couponTv = ViewHolder.get(convertView, R.id.tv_coupon);
        TextView ticketNumTv = ViewHolder.get(convertView, R.id.ticket_num);
        TextView timeTv = ViewHolder.get(convertView, R.id.order_date_time);

        shopNameTv.setText(StringUtils2.nullToEmpty(order.getStoreName()));
        // The amount arrives as a string and is parsed, then shown with two decimals, so "58"
        // appears as ¥58.00.
        salesTv.setText("¥" + df.format(NumberParser.toDouble(order.getConsumpMoney())));
        couponTv.setText(StringUtils2.nullToEmpty(order.getUseCouponInfo()));
        // With no ticket number the line stays empty, rather than showing the label alone.
        ticketNumTv.setText(StringUtils2.isEmpty(order.getSmallTicket()) ? "" : "小票号：" + order.getSmallTicket());
        timeTv.setText(StringUtils2.nullToEmpty(order.getTime()));

        // A fresh listener is set on each bind, so a recycled row opens its current order and not
        // an earlier one.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or zero-length goods array picks the manual type, and one or more items
                // pick POS.
                boolean hasGoods = order.getItemList() != null && order.getItemList().length > 0;
                Intent intent = new Intent(activity, OffLineOrderDetailActivity.class);
                intent.putExtra(OffLineOrderDetailActivity.KEY_ODER_TYPE,
                        hasGoods ? OffLineOrderDetailActivity.TYPE_POS : OffLineOrderDetailActivity.TYPE_MANUAL);
                intent.putExtra(OffLineOrderDetailActivity.KEY_RECORD_ID, order.getRecordId());
                activity.startActivity(intent, false);
            }
        });
        return convertView;
    }
}
