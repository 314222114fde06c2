/*
 * Declares the two lifecycle calls a presenter exposes: start and cancel.
 */
package app.valrelin.guide.presenter.liveShow.addcommodity;

public interface BasePresenter {

	void start();

	void cancel();
}
