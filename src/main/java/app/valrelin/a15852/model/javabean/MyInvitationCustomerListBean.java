package app.valrelin.a15852.model.javabean;

import java.io.Serializable;

/** The reply to the spread (invited) customer list; its callers read none of its fields. */
public class MyInvitationCustomerListBean implements Serializable {
}
