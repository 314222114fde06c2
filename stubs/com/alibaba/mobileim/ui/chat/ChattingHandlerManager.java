// Stand-in for Alibaba IM SDK's ChattingHandlerManager: holds the custom-message renderer that the
// chat screen uses; written from its callers in this app.
package com.alibaba.mobileim.ui.chat;

public class ChattingHandlerManager {
    private static final ChattingHandlerManager instance = new ChattingHandlerManager();
    private AbstractCustomHandler chattingCustomMsgHandler;

    public static ChattingHandlerManager getInstance() {
        return instance;
    }

    public void setChattingCustomMsgHandler(AbstractCustomHandler handler) {
        chattingCustomMsgHandler = handler;
    }

    public AbstractCustomHandler getChattingCustomMsgHandler() {
        return chattingCustomMsgHandler;
    }
}
