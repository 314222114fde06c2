/*
 * Loads the guider's message reminders page by page, looks up a chat partner's customer details,
 * and deletes single reminders through ApiClient. Each request passes its result to the attached
 * view. Paging state comes from BasePresenter: loadMessages resets it on refresh before reading
 * the page index and size, and signals onDataLoaded after a page is delivered.
 */
package app.valrelin.guide.view.message;

import android.content.Context;

import app.valrelin.a15852.api.ApiClient;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.model.javabean.customer.CustomerBean;
import app.valrelin.guide.model.javabean.message.GuiderMessageRemindBean;

import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.androidframe.common.number.NumberParser;
import com.u1city.androidframe.framework.v1.support.presenter.BasePresenter;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.Logger;

import java.util.List;

public class NotificationPresenter extends BasePresenter<NotificationContract.View> {

    public NotificationPresenter(Context context) {
        super(context);
    }

    public void loadMessages(final boolean refresh) {
        if (refresh) {
            // Paging is reset before getIndexPage() is read below, so a refresh requests from the
            // reset page rather than the next one.
            resetPaging();
        }

        ApiClient.getInstance().getMessageRemindList(AppSettings.guider.getGuiderId(), getIndexPage(), getPageSize(),
            new ApiCallback(mContext, true, true) {

                @Override
                public void onResult(ApiResponse response) throws Exception {
                    // Reminders are parsed from the "msgList" field and handed to the view with
                    // the total count. The refresh flag goes along so the view can tell a reload
                    // from an added page.
                    List<GuiderMessageRemindBean> messages = JsonHelper.getInstance().listFromJson(response
                        .getString("msgList"), GuiderMessageRemindBean.class);

                    getView().getGuiderTips(messages, response.getTotal(), refresh);

                    // This runs only after the view has the data, so paging advances only on a
                    // successfully parsed page.
                    onDataLoaded();
                }

                @Override
                public void onError(int errorCode) {
                }

                @Override
                public void onRequestFailed(ApiResponse response) {
                    super.onRequestFailed(response);
                    // Failed requests go through the base handling first, then the server's error
                    // message is shown by the view.
                    getView().onRequestError(response.getErrorMessage());
                }
            });
    }

    /**
     * The customer id is taken from the second "_"-separated part of userName and must parse as an
     * int. Example: "abc_1234" yields 1234; "abc", a non-numeric part, or a value beyond int range
     * yields no request. userName must be non-null for the split.
     */
    public void loadCustomerInfo(final String userName) {
        Logger.debug("im", ""+userName);
        String[] u = userName.split("_");
        String imId = null;
        if(u != null && u.length > 1) {
            imId = u[1];
        }
        String customerId ="";
        try {
            // A null imId, from a name without "_", also throws here and so falls into the
            // empty-id case.
            Integer.parseInt(imId);
            customerId=imId;
        } catch (Exception e) {
            customerId="";
        }

        // An empty id and the id "0" are both treated as having no customer, and nothing is
        // requested.
        if(StringUtils2.isEmpty(customerId) || "0".equals(customerId)){
            return;
        }

        // ID is copied into a final local so both callbacks can put the same id into the bean they
        // build.
        final String ID = customerId;
        ApiClient.getInstance().getCustomerInfo(AppSettings.guider.getGuiderId(), customerId,
                new ApiCallback(mContext, false, false) {
                    @Override
                    public void onResult(ApiResponse response) throws Exception {
                        String portraitUrl = response.getString("picUrl");
                        String nickName = response.getString("nickName");
                        String mobile = response.getString("mobile");
                        double distance = response.getDouble("distance");
                        int isBelongGuiderCustomer = response.getInt("isBelongGuiderCustomer");
                        String svipLabel = response.getString("svipLabel");
                        CustomerBean customerBean=new CustomerBean();
                        customerBean.setCustomerId(ID);
                        customerBean.setPortrait(portraitUrl);
                        customerBean.setNickName(nickName);
                        customerBean.setDistance(distance);
                        customerBean.setMobile(mobile);
                        customerBean.setIsBelongGuiderCustomer(isBelongGuiderCustomer);
                        customerBean.setSvipLabel(svipLabel);
                        getView().afterSuccess(customerBean);
                    }

                    @Override
                    public void onError(int errorCode) {
                        // On error the view still receives a bean, with the id, the nickname "游客"
                        // and isBelongGuiderCustomer set to 0.
                        CustomerBean customerBean=new CustomerBean();
                        customerBean.setCustomerId(ID);
                        customerBean.setNickName("游客");
                        customerBean.setIsBelongGuiderCustomer(0);
                        getView().afterFail(customerBean);
                    }
                });
    }

    /**
     *
     * @param message 消息内容
     * @param position item 位置
     */
    public void deleteMessage(final GuiderMessageRemindBean message, final int position) {
        // A null message sends record id "0". Otherwise the record id is passed through
        // NumberParser and turned back into a string. The view gets the message, its list position
        // and the response's root "Message" value.
        ApiClient.getInstance().deleteMessageRemind(AppSettings.guider.getGuiderId()+"", message == null ? "0" : NumberParser.parse(message.getRecordId())+"",
                new ApiCallback(mContext) {

                    @Override
                    public void onResult(ApiResponse response) throws Exception {
                        getView().deleteMessage(message, position,
                                response.getRootValue("Message"));
                    }

                    @Override
                    public void onError(int errorCode) {
                    }
                });
    }

    @Override
    public void destroy() {

    }
}
