// Stand-in for the maker's live-show chat listener (moncity.aliSDK): written from its caller
// (LiveShowStreamingBaseActivity). TribeWorkCenter tells it of each message of the live tribe.
package moncity.aliSDK.custom;

import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.gingko.model.tribe.YWTribeMember;

import moncity.aliSDK.bean.CustomMsgBean;

public interface NotifyDataListener {
    /** A message of the tribe; isShowInput is true for the account's own sends from the input. */
    void updateMessageNotify(CustomMsgBean messageBean, boolean isShowInput, int faceViewVisible);

    void onUserRemoved(YWTribe tribe, YWTribeMember member);

    void tribeDisband();

    void sendMessageError();
}
