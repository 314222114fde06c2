/*
 * Receives a loaded customer page with today's, seven-day and total counts, or an error signal.
 */
package app.valrelin.a15852.presenter.customer;

import app.valrelin.a15852.model.javabean.customer.CustomerBean;

import java.util.List;

public interface MemberListDataListener {
    void showMember(List<CustomerBean> list, int todayAddNum, int sevenDayAddNum,int totalCount);
    void showError();
}
