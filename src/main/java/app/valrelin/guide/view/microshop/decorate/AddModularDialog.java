/*
 * Bottom sheet dialog with three choices for adding a goods, group-buy or coupon module. Each
 * choice opens the matching screen through AppNavigator and passes belowModularId along unchanged.
 * The dialog then closes.
 */
package app.valrelin.guide.view.microshop.decorate;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import app.valrelin.guide.R;
import app.valrelin.guide.center.AppNavigator;

import com.u1city.module.widget.BaseDialog;

public class AddModularDialog extends BaseDialog {
    private Context mContext;
    private String belowModularId;

    public AddModularDialog(Activity context,String belowModularId) {
        super(context, R.layout.dialog_add_modular);
        this.mContext = context;
        this.belowModularId=belowModularId;

        // The dialog itself is the click listener, so every tap arrives in onClick below.
        findViewById(R.id.iv_goods).setOnClickListener(this);
        findViewById(R.id.iv_group).setOnClickListener(this);
        findViewById(R.id.iv_coupon).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);

        //设置窗口位置
        android.view.WindowManager.LayoutParams wlp = getWindow().getAttributes();
        // Full width with height wrapping its content; together with the bottom gravity set below,
        // this makes the dialog sit along the bottom edge.
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(wlp);

        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_goods:
            //添加商品模块数据
              AppNavigator.openGoodsModule(mContext, belowModularId,true);
                break;
            case R.id.iv_group:
                //添加拼团模块数据
                AppNavigator.openGroupBuySelect(mContext, "", "",0,true,belowModularId);
                break;
            case R.id.iv_coupon:
                //添加优惠券模块
                AppNavigator.openChoiceCoupon(mContext, "", true,belowModularId, "", "", "");
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
        // Runs after any of the cases, so every tap closes the dialog, including after opening
        // another screen.
        dismiss();
    }
}
