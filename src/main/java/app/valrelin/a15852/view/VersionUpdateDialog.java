/*
 * Shows a version update prompt built from an UpdateInfoBean, in one of two modes. Update mode has
 * cancel and update buttons. Uninstall mode, chosen by isUnInstall, switches the prompt to moving
 * to a new package and adapts it to whether that package is already installed. The dialog cannot
 * be dismissed by back or by touching outside. Each button goes through onClick, which may exit
 * the process, request storage permission before notifying OnUpdateListener, or launch the new app
 * and open the settings screen.
 */
package app.valrelin.a15852.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.guide.center.ViewStyler;
import app.valrelin.a15852.model.javabean.UpdateInfoBean;

import com.u1city.androidframe.common.display.DimensUtils;
import com.u1city.androidframe.common.permission.PermissionCallBack;
import com.u1city.androidframe.common.permission.PermissionManager;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.module.widget.BaseDialog;

/**
 * 版本更新提示dialog
 */

public class VersionUpdateDialog extends BaseDialog {
	private static final String SCHEME = "package";
	public OnUpdateListener getOnUpdateListener() {
		return onUpdateListener;
	}

	public void setOnUpdateListener(OnUpdateListener onUpdateListener) {
		this.onUpdateListener = onUpdateListener;
	}

	/**
	 * May be null. In that case the cancel and close actions only dismiss the dialog, even for a
	 * forced update, and a granted permission notifies no one.
	 */
	private OnUpdateListener onUpdateListener;
	private UpdateInfoBean updateInfoBean;
	private Activity activity;

	public VersionUpdateDialog(Activity context, UpdateInfoBean updateInfoBean) {
		super(context, R.layout.dialog_version_update, R.style.dialog_common);
		activity = context;
		this.updateInfoBean = updateInfoBean;
		setCanceledOnTouchOutside(false);
		setCancelable(false);
		init();
	}

	@Override
	public void init() {
		super.init();
		ImageView closeIv = (ImageView) findViewById(R.id.dialog_version_update_close_iv);

		// For forced updates and uninstall mode, the close icon is made INVISIBLE and gets no
		// listener, so it keeps its space but cannot dismiss the dialog.
		if (updateInfoBean.isForceUpdate() || updateInfoBean.isUnInstall()) {
			closeIv.setVisibility(View.INVISIBLE);
		} else {
			closeIv.setVisibility(View.VISIBLE);
			closeIv.setOnClickListener(this);
		}

		TextView versionTv = (TextView) findViewById(R.id.dialog_version_update_version_tv);
		// The concatenation forces a string, so setText receives text and not a number.
		versionTv.setText(updateInfoBean.getVersionCode() + "");
		ViewStyler.getInstance().applyMainStroke(versionTv, DimensUtils.dip2px(getContext(), 10.0F));
		TextView contentTv = (TextView) findViewById(R.id.dialog_version_update_content_tv);
		StringUtils2.setText(contentTv, updateInfoBean.getDescription());

		LinearLayout updateLl = (LinearLayout) findViewById(R.id.dialog_version_update_ll);
		LinearLayout uninstallLl = (LinearLayout) findViewById(R.id.dialog_version_uninstall_ll);

		// Update mode keeps the default layout. The else branch hides it and shows the uninstall
		// layout instead.
		if (!updateInfoBean.isUnInstall()) {
			Button cancelBtn = (Button) findViewById(R.id.dialog_version_update_cancel_btn);
			cancelBtn.setOnClickListener(this);
			ViewStyler.getInstance().applyMainStroke(cancelBtn, DimensUtils.dip2px(getContext(), 20.0F));
			if (updateInfoBean.isForceUpdate()) {
				cancelBtn.setText("");
			}
			Button updateBtn = (Button) findViewById(R.id.dialog_version_update_btn);
			updateBtn.setOnClickListener(this);
			ViewStyler.getInstance().applyMainFill(updateBtn, DimensUtils.dip2px(getContext(), 20.0F));
		} else {
			updateLl.setVisibility(View.GONE);
			uninstallLl.setVisibility(View.VISIBLE);

			Button uninstallCancelBtn = (Button) findViewById(R.id.dialog_version_unintall_cancel_btn);
			uninstallCancelBtn.setOnClickListener(this);
			ViewStyler.getInstance().applyRadiusMainFill(uninstallCancelBtn, 20);
			// When the new package is already installed, the cancel button is hidden, a fixed
			// message replaces the description, the content area wraps its text, and the close
			// icon moves down.
			if (isAppInstalled(context, updateInfoBean.getNewPackageName())) {
				uninstallCancelBtn.setVisibility(View.GONE);
				contentTv.setText("您已安装升级版来店易");
				findViewById(R.id.dialog_version_update_content_sv).getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) closeIv.getLayoutParams();
				layoutParams.topMargin = DimensUtils.dip2px(context, 42.0F);
			} else {
				uninstallCancelBtn.setVisibility(View.VISIBLE);
			}

			Button uninstallBtn = (Button) findViewById(R.id.dialog_version_update_uninstall_btn);
			uninstallBtn.setOnClickListener(this);
			ViewStyler.getInstance().applyMainFill(uninstallBtn, DimensUtils.dip2px(getContext(), 20.0F));
			// The same installed check changes the main button to "uninstall and go to the new
			// app", switches the background, and hides the title and version text.
			if (isAppInstalled(context, updateInfoBean.getNewPackageName())) {
				uninstallBtn.setText("卸载并前往新应用");
				findViewById(R.id.dialog_version_update_rl).setBackgroundResource(R.drawable.bg_update_popup_uninstall);
				TextView titleTv = (TextView) findViewById(R.id.dialog_version_update_title_tv);
				titleTv.setVisibility(View.INVISIBLE);
				versionTv.setVisibility(View.INVISIBLE);
				contentTv.setTextSize(15);
				contentTv.setGravity(Gravity.CENTER_HORIZONTAL);
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleTv.getLayoutParams();
				layoutParams.topMargin = DimensUtils.dip2px(context, 30.0F);

			} else {
				findViewById(R.id.dialog_version_update_rl).setBackgroundResource(R.drawable.bg_update_popup);
				uninstallBtn.setText("");
			}

		}
	}

	/**
	 * getPackageInfo throws NameNotFoundException for a package that is not installed, and that
	 * maps to false.
	 */
	private boolean isAppInstalled(Context context, String packagename) {
		PackageInfo packageInfo;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(packagename, 1);
		} catch (PackageManager.NameNotFoundException e) {
			packageInfo = null;
			e.printStackTrace();
		}
		return packageInfo != null;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.dialog_version_update_cancel_btn:
			case R.id.dialog_version_update_close_iv:
				if (onUpdateListener != null) {
					// A forced update can only be cancelled by exiting the process. Other updates
					// notify onCancel.
					if (updateInfoBean.isForceUpdate()) {
						System.exit(0);
					} else {
						onUpdateListener.onCancel();
					}
				}
				dismiss();
				break;

			case R.id.dialog_version_update_btn:
				// The dialog is dismissed immediately. onUpdate runs later and only if
				// WRITE_EXTERNAL_STORAGE is granted. A denial does nothing further.
				PermissionManager.getInstance().requestPermission(activity, new PermissionCallBack() {
					@Override
					public void onSuccess(String permission) {
						if (onUpdateListener != null) {
							onUpdateListener.onUpdate(updateInfoBean);
						}
					}

					@Override
					public void onfail(String permission) {

					}
				}, Manifest.permission.WRITE_EXTERNAL_STORAGE);
				dismiss();
				break;

			case R.id.dialog_version_unintall_cancel_btn:
				// Cancelling in uninstall mode always exits the process.
				System.exit(0);
				break;

			case R.id.dialog_version_update_uninstall_btn:
				// If the new package is installed, the new app is launched, the settings screen is
				// opened, and the process exits. Otherwise the same permission-gated onUpdate path
				// as the update button runs, but the dialog is left showing.
				if (isAppInstalled(context, updateInfoBean.getNewPackageName())) {
					toNewApp();
					uninstall();
					System.exit(0);
				}else{
					PermissionManager.getInstance().requestPermission(activity, new PermissionCallBack() {
						@Override
						public void onSuccess(String permission) {
							if (onUpdateListener != null) {
								onUpdateListener.onUpdate(updateInfoBean);
							}
						}

						@Override
						public void onfail(String permission) {

						}
					}, Manifest.permission.WRITE_EXTERNAL_STORAGE);
				}
				break;
		}
	}

	/**
	 * 打开新的应用
	 */
	private void toNewApp() {
		Intent i = context.getPackageManager().getLaunchIntentForPackage(updateInfoBean.getNewPackageName());
		// FLAG_ACTIVITY_NEW_TASK is needed when starting an activity from a context that is not an
		// Activity.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);

	}

	/**
	 * 卸载当前旧包
	 */
	private void uninstall() {
		Intent intent = new Intent();
		// Opens the system app details settings screen for a package: URI built from SCHEME.
		intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Uri uri = Uri.fromParts(SCHEME, "", null);
		intent.setData(uri);
		context.startActivity(intent);
	}

	/**
	 * onUpdate is called only after storage permission is granted. onCancel is called only when a
	 * non-forced update is dismissed.
	 */
	public interface OnUpdateListener {
		void onUpdate(UpdateInfoBean updateInfoBean);

		void onCancel();
	}
}
