/*
 * Package-private contract for fetching one page of the latest seven-day customer list.
 */
package app.valrelin.a15852.presenter.customer;

import android.app.Activity;

interface MemberListContract {
    void getLatestSevenDayCustomerList(Activity activity, int pageIndex, int pageSize);
}
