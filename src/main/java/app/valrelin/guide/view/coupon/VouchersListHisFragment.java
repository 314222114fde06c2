package app.valrelin.guide.view.coupon;

/**
 * The history tab of the coupon screens: coupons used, expired or made void. Rows carry a status
 * badge and no send button.
 */
public class VouchersListHisFragment extends VouchersListFragment {

    @Override
    protected int getSceneType() {
        return VouchersAdapter.SCENETYPE_OVERDUE;
    }
}
