package app.valrelin.a15852.base;

import com.u1city.androidframe.framework.v1.support.MvpPresenter;
import com.u1city.androidframe.framework.v1.support.MvpView;

/**
 * MVP variant of DgBaseActivity: the screen is the view of the presenter that createPresenter()
 * makes. The presenter is attached before onCreateMvp() and detached and destroyed with the screen.
 */
public abstract class DgBaseMvpActivity<V extends MvpView, P extends MvpPresenter<V>> extends DgBaseActivity implements MvpView {

    private P presenter;

    public abstract P createPresenter();

    /**
     * The screen's own setup, run once its views are bound and its presenter is attached.
     */
    protected abstract void onCreateMvp();

    @SuppressWarnings("unchecked")
    @Override
    protected final void onCreate() {
        presenter = createPresenter();
        presenter.attachView((V) this);
        onCreateMvp();
    }

    public P getPresenter() {
        return presenter;
    }

    @Override
    public void showRequestLoading() {
        startLoading();
    }

    @Override
    public void dismissRequestLoading() {
        stopLoading();
    }

    @Override
    public void onRequestError(String message) {
        stopLoading();
        showToast(message);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
            presenter.destroy();
        }
        super.onDestroy();
    }
}
