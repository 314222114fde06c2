// Stand-in for Alibaba IM SDK's IMChattingPageUI: the look of the chat screen, written from the app's
// overrides (IMChatUICustomHelper). The defaults are the stand-in chat screen's own look
// (ui.chat.ChattingFragment); it has no image preview screen, so onImagePreviewTitleButtonClick is
// kept only for the app's override.
package com.alibaba.mobileim.aop.custom;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;

public class IMChattingPageUI {
    protected final Pointcut pointcut;

    public IMChattingPageUI(Pointcut pointcut) {
        this.pointcut = pointcut;
    }

    /** A drawable for the message's bubble; 0 gives the screen's own bubble, -1 none. */
    public int getMsgBackgroundResId(YWConversation conversation, YWMessage message, boolean alreadyRead) {
        return 0;
    }

    public boolean needRoundChattingImage() {
        return false;
    }

    public float getRoundRadiusDps() {
        return 0;
    }

    /** A drawable behind the message list; 0 for none. */
    public int getChattingBackgroundResId() {
        return 0;
    }

    public boolean needHideTitleView(Fragment fragment, YWConversation conversation) {
        return false;
    }

    public void onActivityCreated(Bundle savedInstanceState, Fragment fragment, YWConversation conversation) {
    }

    /** A title bar in place of the screen's own; null keeps the screen's own. */
    public View getCustomTitleView(Fragment fragment, Context context, LayoutInflater inflater, YWConversation conversation) {
        return null;
    }

    public boolean onImagePreviewTitleButtonClick(Fragment fragment, YWMessage message) {
        return false;
    }
}
