// Stand-in for Alibaba IM SDK's IMConversationListUI: the look of the conversation list, written from
// the app's overrides (ConversationListUICustomHelper). The defaults are the stand-in list's own look
// (ui.conversation.ConversationListFragment), which has no search box.
package com.alibaba.mobileim.aop.custom;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.kit.contact.YWContactHeadLoadHelper;

public class IMConversationListUI {
    protected final Pointcut pointcut;

    public IMConversationListUI(Pointcut pointcut) {
        this.pointcut = pointcut;
    }

    public void onActivityCreated(Bundle savedInstanceState, Fragment fragment) {
    }

    public void onResume(Fragment fragment) {
    }

    public void onDestroy(Fragment fragment) {
    }

    /** A title bar in place of the list's own; null keeps the list's own. */
    public View getCustomConversationListTitle(Fragment fragment, Context context, LayoutInflater inflater) {
        return null;
    }

    public boolean enableSearchConversations(Fragment fragment) {
        return false;
    }

    /** The view shown while the list is empty; null keeps the list's own. */
    public View getCustomEmptyViewInConversationUI(Context context) {
        return null;
    }

    public int getCustomItemViewTypeCount() {
        return 0;
    }

    /** A type from 0 to getCustomItemViewTypeCount()-1 asks for getCustomItemView; -1 keeps the list's own row. */
    public int getCustomItemViewType(YWConversation conversation) {
        return -1;
    }

    /** A row for the conversation; null keeps the list's own row. */
    public View getCustomItemView(Fragment fragment, YWConversation conversation, View convertView, int viewType,
                                  YWContactHeadLoadHelper headLoadHelper, ViewGroup parent) {
        return null;
    }
}
