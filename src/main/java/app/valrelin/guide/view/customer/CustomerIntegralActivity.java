/*
 * Shows a customer's avatar, display name and point total from a single profile fetch made with
 * the guider id. Nothing is shown beyond the layout's own defaults until the fetch succeeds.
 */
package app.valrelin.guide.view.customer;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.api.ApiClient;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.model.javabean.customer.CustomerInfoBean;
import app.valrelin.a15852.view.ValrelinBaseActivity;

import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.number.NumberParser;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.JsonParser;

/**
 * 顾客积分: the points the customer (extra "customerId") holds, from the customer's profile.
 */
public class CustomerIntegralActivity extends ValrelinBaseActivity implements View.OnClickListener {
    private int customerId;
    private ImageView portraitIv;
    private TextView nameTv;
    private TextView pointsTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_customer_integral, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        // Defaults to 0 when the extra is missing.
        customerId = getIntent().getIntExtra("customerId", 0);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.customers_integral_title);
        findViewById(R.id.ibt_back).setOnClickListener(this);
        portraitIv = (ImageView) findViewById(R.id.integral_portrait_iv);
        nameTv = (TextView) findViewById(R.id.integral_name_tv);
        pointsTv = (TextView) findViewById(R.id.integral_points_tv);
    }

    @Override
    public void initData() {
        super.initData();
        // The same profile request as the details screen, with the guider id as the last argument.
        ApiClient.getService().fetchCustomerInfo(customerId, new ApiCallback(this) {
            @Override
            public void onSuccess(ApiResponse response) throws Exception {
                CustomerInfoBean info = JsonParser.parse(response.getData(), CustomerInfoBean.class);
                // A profile that fails to parse leaves the views as the layout defines them.
                if (info == null) {
                    return;
                }
                ImageLoader.getInstance().display(info.getPicUrl(), R.drawable.img_default_customer, portraitIv);
                // The name falls back from remark to nick name to the mobile number. The number is
                // shown unmasked here.
                String name = StringUtils2.isNotEmpty(info.getRemark()) ? info.getRemark()
                        : (StringUtils2.isNotEmpty(info.getNickName()) ? info.getNickName() : info.getMobile());
                nameTv.setText(name);
                // Points are whole numbers; "12.8" shows as 12, as on the profile.
                pointsTv.setText(String.valueOf((int) NumberParser.parseDouble(info.getTotalPointNum())));
            }
        }, "" + AppSettings.guider.getGuiderId());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ibt_back) {
            finishAnimation();
        }
    }
}
