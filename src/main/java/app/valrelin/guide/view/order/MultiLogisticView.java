package app.valrelin.guide.view.order;

/**
 * A screen that shows the logistics of an order's parcels, one parcel (tracking number) at a time.
 * M is the parcel's logistics data.
 */
public interface MultiLogisticView<M> {

    void showLoadingView();

    void stopLoadingView();

    /** Shows the logistics of the parcel with this tracking number. */
    void showContent(String expressNo, M data);

    /** Shows that the parcel with this tracking number could not be loaded. */
    void showErrorView(String expressNo);
}
