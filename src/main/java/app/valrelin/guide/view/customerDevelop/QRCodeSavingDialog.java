/*
 * Dialog that shows a QR code card from a QRCodeSavingBean: a logo, a title, code text, an
 * introduction and the QR image. Tapping the save area hands the card's content view to a
 * listener. setData must run before the cancel and save areas respond, because it is where their
 * click listeners are attached.
 */
package app.valrelin.guide.view.customerDevelop;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.model.javabean.customerDevelop.QRCodeSavingBean;

import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.module.widget.BaseDialog;

public class QRCodeSavingDialog extends BaseDialog {

	/**
	 * The ll_content container passed to onSave, so the listener receives the card itself rather
	 * than the whole dialog.
	 */
	private View contentView;

	private QRCodeSavingListener qRCodeSavingListener;

	public void setqRCodeSavingListener(QRCodeSavingListener qRCodeSavingListener) {
		this.qRCodeSavingListener = qRCodeSavingListener;
	}

	public QRCodeSavingDialog(Activity activity) {
		super(activity, R.layout.dialog_valrelin_code, R.style.dialog_common);

		contentView = findViewById(R.id.ll_content);
	}

	/**
	 * Saving does nothing when no listener is set. The dialog stays open after a save; only the
	 * cancel icon dismisses it here.
	 */
	@Override public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_down_pic_focus:
				if (qRCodeSavingListener != null) {
					qRCodeSavingListener.onSave(contentView);
				}
				break;
			case R.id.iv_cancel:
				dismiss();
				break;
		}
	}

	@Override public void show() {
		super.show();
	}

	public void setData(QRCodeSavingBean qRCodeSavingBean) {
		// The listeners are attached on every call; calling again replaces them with the same
		// ones.
		findViewById(R.id.iv_cancel).setOnClickListener(this);
		findViewById(R.id.rl_down_pic_focus).setOnClickListener(this);

		ImageView iv_2d_code = (ImageView) findViewById(R.id.iv_2d_code);
		ImageView iv_avatar = (ImageView) findViewById(R.id.iv_avatar);

		TextView tv_code = (TextView) findViewById(R.id.tv_code);
		TextView tv_nickname = (TextView) findViewById(R.id.tv_nickname);
		TextView tvControl = (TextView) findViewById(R.id.qrcode_saving_introduce_tv);

		// Each image is loaded with its own default drawable: a customer picture for the avatar
		// and a loading image for the QR code.
		ImageLoader.getInstance().displayAvatar(qRCodeSavingBean.getLogo(), R.drawable.img_default_customer, iv_avatar);
		StringUtils2.setText(tv_nickname, qRCodeSavingBean.getTitle());
		StringUtils2.setText(tv_code, qRCodeSavingBean.getContent());
		StringUtils2.setText(tvControl, qRCodeSavingBean.getIntroduce());
		ImageLoader.getInstance().displayImage(qRCodeSavingBean.getQrcode(), R.drawable.list_loading_goods2, iv_2d_code);
	}

	/**
	 * Receives the ll_content view when the user taps the save area.
	 */
	public interface QRCodeSavingListener {

		void onSave(View content);

	}

}
