// Stand-in for Alibaba IM SDK's IMChattingPageOperateion (the SDK's own spelling): what the chat
// screen does, written from the app's overrides (IMChatOperationCustomHelper). A method returning
// true or a view takes over from the stand-in chat screen (ui.chat.ChattingFragment). The screen has
// no voice, fast-reply, call or goods-card parts, so getFastReplyResId, onFastReplyClick,
// getRecordResId, onRecordItemClick, useInCallMode and getGoodsInfoFromUrl are kept only for the
// app's overrides.
package com.alibaba.mobileim.aop.custom;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.model.GoodsInfo;
import com.alibaba.mobileim.aop.model.ReplyBarItem;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;

import java.util.ArrayList;
import java.util.List;

public class IMChattingPageOperateion {
    protected final Pointcut pointcut;

    public IMChattingPageOperateion(Pointcut pointcut) {
        this.pointcut = pointcut;
    }

    public boolean onUrlClick(Fragment fragment, YWMessage message, String url, YWConversation conversation) {
        return false;
    }

    public boolean onNumberClick(Activity activity, String number, View view) {
        return false;
    }

    /** Items added after the bar's own camera and gallery items. */
    public List<ReplyBarItem> getReplybarItems(Fragment fragment, YWConversation conversation) {
        return new ArrayList<>();
    }

    /** The whole bar, to change or reorder; returned as it is by default. */
    public List<ReplyBarItem> getCustomReplyBarItemList(Fragment fragment, YWConversation conversation, List<ReplyBarItem> items) {
        return items;
    }

    public void onReplyBarItemClick(Fragment fragment, ReplyBarItem item, YWConversation conversation) {
    }

    public int getFastReplyResId(YWConversation conversation) {
        return 0;
    }

    public boolean onFastReplyClick(Fragment fragment, YWConversation conversation) {
        return false;
    }

    public int getRecordResId(YWConversation conversation) {
        return 0;
    }

    public boolean onRecordItemClick(Fragment fragment, YWConversation conversation) {
        return false;
    }

    public View getCustomMessageView(Fragment fragment, YWMessage message) {
        return null;
    }

    /** A view for a custom message shown without the sender's head. */
    public View getCustomMessageViewWithoutHead(Fragment fragment, YWMessage message, YWConversation conversation) {
        return null;
    }

    public void onCustomMessageClick(Fragment fragment, YWMessage message) {
    }

    public void onCustomMessageLongClick(Fragment fragment, YWMessage message) {
    }

    public View getCustomGeoMessageView(Fragment fragment, YWMessage message) {
        return null;
    }

    public void onGeoMessageClick(Fragment fragment, YWMessage message) {
    }

    public void onGeoMessageLongClick(Fragment fragment, YWMessage message) {
    }

    /** Tap on a text or image message; true when handled. */
    public boolean onMessageClick(Fragment fragment, YWMessage message) {
        return false;
    }

    public boolean onMessageLongClick(Fragment fragment, YWMessage message) {
        return false;
    }

    public GoodsInfo getGoodsInfoFromUrl(Fragment fragment, YWMessage message, String url, YWConversation conversation) {
        return null;
    }

    /** A view shown under a text message that holds a link. */
    public View getCustomUrlView(Fragment fragment, YWMessage message, String url, YWConversation conversation) {
        return null;
    }

    public boolean useInCallMode(Fragment fragment, YWMessage message) {
        return false;
    }

    /** Text put into the input box when the chat opens. */
    public String messageToSendWhenOpenChatting(Fragment fragment, YWConversation conversation) {
        return null;
    }

    /** A message sent when the chat opens. */
    public YWMessage ywMessageToSendWhenOpenChatting(Fragment fragment, YWConversation conversation) {
        return null;
    }
}
