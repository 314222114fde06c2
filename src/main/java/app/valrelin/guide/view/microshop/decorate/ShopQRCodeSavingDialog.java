/*
 * Dialog that shows a shop name and a QR code generated from the bean's text, with a close button
 * and a save button. Saving passes the picture area to a listener supplied by the caller. Click
 * handling is wired up only in setData, so setData must be called before the buttons respond.
 */
package app.valrelin.guide.view.microshop.decorate;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.model.javabean.customerDevelop.QRCodeSavingBean;

import com.alibaba.mobileim.appmonitor.tiptool.DensityUtil;
import com.u1city.androidframe.Component.ZXingScanner.QRCodeGenerator;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.module.widget.BaseDialog;

/**
 * 店铺二维码保存专属dialog
 */
public class ShopQRCodeSavingDialog extends BaseDialog {
    /**
     * Optional; if it is unset, tapping save only shows a toast.
     */
    private QRCodeSavingListener qRCodeSavingListener;
    /**
     * The picture area handed to the listener to be saved; it is looked up once in the
     * constructor.
     */
    private View contentView;

    public ShopQRCodeSavingDialog(Activity context) {
        super(context, R.layout.dialog_shop_qrcode, R.style.dialog_common);
        contentView = findViewById(R.id.rl_pic_shop);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_close_shop:
                dismiss();
                break;
            case R.id.rl_down_pic_shop:
                if (qRCodeSavingListener != null) {
                    // The listener decides how to save the view; the dialog stays open.
                    qRCodeSavingListener.onSave(contentView);
                } else {
                    ToastUtil.showToast(getContext(), "");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void show() {
        // Forces the close button visible on every show, whatever state it was left in.
        findViewById(R.id.img_close_shop).setVisibility(View.VISIBLE);
        super.show();
    }

    public void setqRCodeSavingListener(QRCodeSavingListener qRCodeSavingListener) {
        this.qRCodeSavingListener = qRCodeSavingListener;
    }

    public void setData(QRCodeSavingBean bean) {

        // Listeners are attached here rather than in the constructor. Calling setData more than
        // once just reassigns the same listener.
        findViewById(R.id.img_close_shop).setOnClickListener(this);
        findViewById(R.id.rl_down_pic_shop).setOnClickListener(this);

        ImageView imgShop = ((ImageView) findViewById(R.id.img_pic_shop));
        TextView shopName = ((TextView) findViewById(R.id.tv_shopname));
        // A null bean leaves the name and picture as they were, but the buttons still get their
        // listeners.
        if (bean != null) {
            StringUtils2.setText(shopName, bean.getTitle());
            QRCodeGenerator thread = new QRCodeGenerator();
            // Sets a 180dp square output, converted to pixels for this screen's density.
            thread.setSize(DensityUtil.dip2px(getContext(), 180), DensityUtil.dip2px(getContext(), 180));
            thread.showQRCode(bean.getQrcode(), imgShop);
        }
    }

    public interface QRCodeSavingListener {
        /**
         * 保存事件
         *
         * @param v 要保存的视图
         */
        void onSave(View v);
    }
}
