// Stand-in for Alibaba IM SDK's AbstractCustomHandler: a renderer of custom messages in the chat
// list, written from the app's subclass (IMMessageHelper.ChattingCustomHandler). When one is set on
// ChattingHandlerManager, the stand-in chat screen (ChattingFragment) draws custom messages with it.
package com.alibaba.mobileim.ui.chat;

import android.content.Context;
import android.view.ViewGroup;

import com.alibaba.mobileim.conversation.YWMessage;

public abstract class AbstractCustomHandler {
    /** The chat screen's kinds of rows: text, image, geo and custom. */
    private static final int BASE_VIEW_TYPE_COUNT = 4;

    protected Context mContext;

    /** Custom view types start here, after the chat screen's own. */
    public static int getBaseViewTypeCount() {
        return BASE_VIEW_TYPE_COUNT;
    }

    protected abstract ViewGroup createCustomView(int viewType);

    protected abstract void handleCustomView(ViewGroup group, YWMessage message, int position, int viewType);

    public abstract boolean isCustomViewType(int viewType);

    public abstract int getItemViewType(YWMessage message);

    public abstract int getViewTypeCount();

    public abstract boolean needShowHeadView(YWMessage message, int position);

    public abstract void onContentClick(YWMessage message);

    public abstract boolean onContentLongClick(YWMessage message);
}
