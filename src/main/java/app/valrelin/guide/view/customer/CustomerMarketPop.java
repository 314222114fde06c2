/*
 * Shows a full-screen popup menu with three customer-marketing entries. The constructor inflates
 * the layout, lets ButterKnife attach entry click handling through the generated binder, and makes
 * the whole content view close the popup on tap. Tapping an entry records an analytics event,
 * opens the matching screen from the stored context, and then closes the popup.
 */
package app.valrelin.guide.view.customer;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import app.valrelin.guide.R;
import app.valrelin.guide.view.coupon.VouchersActivity;
import app.valrelin.a15852.view.customerAnalysis.NewCustomerFeatureAnalysisActivity;
import app.valrelin.guide.view.customerGroup.CustomerGroupActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;

public class CustomerMarketPop extends PopupWindow {
    /**
     * Used both to inflate the layout and to start each target activity.
     */
    private Context mContext;

    public CustomerMarketPop(Context context) {
        this.mContext = context;

        final View view = LayoutInflater.from(mContext).inflate(R.layout.popwin_customer_market, null);
        ButterKnife.bind(this, view);
        setContentView(view);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);

        // A non-null background lets the focusable popup be closed with the back key on platform
        // versions that need one.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(false);
        // The popup fills the screen, so a tap anywhere on the root outside the entries lands here
        // and closes it.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @OnClick({R.id.group_tv, R.id.feature_tv, R.id.coupon_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.group_tv://顾客分组
                MobclickAgent.onEvent(mContext, "MyCustomersGroupEvent");
                mContext.startActivity(new Intent(mContext, CustomerGroupActivity.class));
                break;
            case R.id.feature_tv://顾客特征分析
                MobclickAgent.onEvent(mContext, "MyCustomersCustomerCharacteristicsEvent");
                mContext.startActivity(new Intent(mContext, NewCustomerFeatureAnalysisActivity.class));
                break;
            case R.id.coupon_tv://发优惠券
                MobclickAgent.onEvent(mContext, "MyCustomersSendCouponsEvent");
                mContext.startActivity(new Intent(mContext, VouchersActivity.class));
                break;
        }
        // Runs after every case, including an unmatched id, so the popup always closes after this
        // handler runs.
        dismiss();
    }
}
