/*
 * Bottom dialog that shows two customer counts and reports which of two rows the user tapped. The
 * listener constructor stores context and listener before init, which inflates with that context,
 * sets a full-width bottom window, binds the views and then styles them. show(list) fills the
 * counts from the list's type 0 and type 1 entries before displaying, and onViewClicked passes 0
 * or 1 to the listener and dismisses.
 */
package app.valrelin.guide.view.customer;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.guide.center.ViewStyler;
import app.valrelin.a15852.model.javabean.customer.ServiceCustomerTypeListBean;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.u1city.androidframe.common.text.StringUtils2;

import java.util.ArrayList;

public class SwithCustomerTypeDialog extends Dialog {
    @Bind(R.id.num_serving_tv)
    TextView numServingTv;
    @Bind(R.id.num_remove_tv)
    TextView numRemoveTv;
    @Bind(R.id.cancel_btn)
    Button cancelBtn;
    @Bind(R.id.serving_rlyt)
    RelativeLayout servingRlyt;
    @Bind(R.id.remove_rlyt)
    RelativeLayout removeRlyt;
     private Context mContext;
    /**
     * Receives 0 for the serving row or 1 for the remove row; when null, taps on the rows only
     * dismiss.
     */
    private SwitchCustomerListener mListener;
    /**
     * 触发事件监听器,回传 type:0:服务、1:删除
     */
    public  interface SwitchCustomerListener{
        void result(int type);
    }

    public SwithCustomerTypeDialog(Context context, SwitchCustomerListener listener) {
        // mContext must be set before init, which inflates the layout with it.
        this(context, android.R.style.Theme_Dialog);
        this.mContext = context;
        this.mListener = listener;
        init();
    }

    public SwithCustomerTypeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected SwithCustomerTypeDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
    private void init(){
        // A transparent window background lets the layout's own shape show at the screen edges.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(LayoutInflater.from(mContext).inflate(R.layout.dialog_switch_customer_type, null));
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT; // 设定宽度
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT; // 设定高度
        getWindow().setAttributes(layoutParams);
        // Touches outside do not close the dialog; it closes through the cancel button, a row tap
        // or a cancel such as back.
        setCanceledOnTouchOutside(false);
        // Binding must follow setContentView so the ids resolve, and the styling below needs the
        // bound fields.
        ButterKnife.bind(this);

        ViewStyler.getInstance().applyLightTextCard(servingRlyt);
        ViewStyler.getInstance().applyLightTextCard(removeRlyt);
        ViewStyler.getInstance().applyDisabledFill(numServingTv,5);
        ViewStyler.getInstance().applyDisabledFill(numRemoveTv,5);
        ViewStyler.getInstance().applyDisabledFill(cancelBtn,5);

    }
    public void show(ArrayList<ServiceCustomerTypeListBean.ServiceCustomerTypeBean> list){
        // A null list returns without showing the dialog.
        if(list == null){
            return;
        }
        // Counts default to "0人" and are replaced only by entries with a non-empty num; later
        // entries of the same type win. Example: type 0 with "3" and type 1 with "" give "3人" and
        // "0人".
        numServingTv.setText("0人");
        numRemoveTv.setText("0人");
        for(ServiceCustomerTypeListBean.ServiceCustomerTypeBean bean:list){
            if(bean.getType()== 0&&!StringUtils2.isEmpty(bean.getNum())){
                numServingTv.setText(bean.getNum()+"人");
            }
            if(bean.getType() == 1&&!StringUtils2.isEmpty(bean.getNum())){
                numRemoveTv.setText(bean.getNum()+"人");
            }
        }
        show();

    }

    /**
     * Cancel only dismisses; each row reports its type to the listener before dismissing.
     */
    @OnClick({R.id.cancel_btn, R.id.serving_rlyt, R.id.remove_rlyt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel_btn:
                dismiss();
                break;
            case R.id.serving_rlyt:
                if(mListener != null){
                    mListener.result(0);
                }
                dismiss();
                break;
            case R.id.remove_rlyt:
                if(mListener != null){
                    mListener.result(1);
                }
                dismiss();
                break;
        }
    }


}
