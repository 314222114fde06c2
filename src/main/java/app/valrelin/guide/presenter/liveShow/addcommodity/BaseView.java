/*
 * Declares what a view offers its presenter: binding the presenter, reaching the host activity,
 * showing toasts and switching a loading indicator.
 */
package app.valrelin.guide.presenter.liveShow.addcommodity;

import com.u1city.module.base.BaseActivity;

public interface BaseView<T> {

	void setPresenter(T presenter);

	BaseActivity getAct();

	void showLongToast(String message);

	void showToast(int resid);

	void showToast(int resid, String message);

	void showToast(String message);

	void startLoading();

	void stopLoading();

}
