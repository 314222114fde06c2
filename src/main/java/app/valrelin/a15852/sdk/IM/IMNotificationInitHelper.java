/*
 * Configures SDK notifications. init turns notifications on and sets the app name and icon on the
 * kit from IMKitManager. It does nothing when no kit is available yet, so it only takes effect
 * once the kit exists. The subclass always asks for sound in one-to-one chats and leaves other
 * cases and the tip text to the SDK defaults.
 */
package app.valrelin.a15852.sdk.IM;

import app.valrelin.guide.R;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMNotification;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWMessage;

public class IMNotificationInitHelper extends IMNotification {

    public IMNotificationInitHelper(Pointcut arg0) {
        super(arg0);
    }

    /**
     * 初始化阿里IM通知相关配置
     */
    public static void init() {
        YWIMKit imkit = IMKitManager.getInstance().getImKit();
        if (imkit != null) {
            //开启toast
            imkit.setEnableNotification(true);
            //设置toast中的显示的应用名称
            imkit.setAppName("示例商城");
            //设置toast中的显示的应用图标
            imkit.setResId(R.drawable.ic_launcher_valrelin);
        }
    }

    @Override
    public boolean needSound(final YWConversation conversation, final YWMessage msg) {
        // One-to-one conversations always return true; every other type uses the parent's answer.
        if (conversation.getConversationType() == YWConversationType.P2P) {
            return true;
        }
        return super.needSound(conversation, msg);
    }

    @Override
    public String getNotificationTips(YWConversation conversation, YWMessage message, int unreadCount) {
        return super.getNotificationTips(conversation, message, unreadCount);
    }
}
