/*
 * Registers the helper classes that customize the chat screen's UI and operations, the
 * conversation list's UI and operations, and the global configuration of the mobileim SDK with its
 * advice binder.
 */
package app.valrelin.a15852.sdk.IM;

import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;

public class IMAdviceRegistry {

    /**
     * IMInitializer.initialize calls this first, before the guider is loaded or the kit is
     * initialized.
     */
    public static void bindAdvices() {
        AdviceBinder.bindAdvice(PointCutEnum.CHATTING_FRAGMENT_UI_POINTCUT, IMChatUICustomHelper.class);
        AdviceBinder.bindAdvice(PointCutEnum.CHATTING_FRAGMENT_OPERATION_POINTCUT, IMChatOperationCustomHelper.class);
        AdviceBinder.bindAdvice(PointCutEnum.CONVERSATION_FRAGMENT_UI_POINTCUT, ConversationListUICustomHelper.class);
        AdviceBinder.bindAdvice(PointCutEnum.CONVERSATION_FRAGMENT_OPERATION_POINTCUT, ConversationListOperationCustomHelper.class);
        AdviceBinder.bindAdvice(PointCutEnum.YWSDK_GLOBAL_CONFIG_POINTCUT, YWSDKGlobalConfigHelper.class);
    }

}
