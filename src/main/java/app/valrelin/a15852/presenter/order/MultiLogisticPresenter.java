/*
 * Contract for presenters that load logistics data for an order's shipments.
 */
package app.valrelin.a15852.presenter.order;

public interface MultiLogisticPresenter<M> {

    public static final boolean DEBUG = false;

    void requestLogisticInfo(String expressNo);

    void setOrderId(String orderId);

}
