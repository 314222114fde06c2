/*
 * Supplies one shared global SDK configuration that turns on the message read-status feature. It
 * is built lazily with double-checked locking, and the volatile field lets other threads see the
 * fully built instance. The parent is constructed with a null pointcut.
 */
package app.valrelin.a15852.sdk.IM;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.YWSDKGlobalConfig;

/**
 * IM SDK 配置选择辅助类适配
 * 为单例模式创建
 */
public class YWSDKGlobalConfigHelper extends YWSDKGlobalConfig {

    public static volatile YWSDKGlobalConfigHelper mInstance = null;

    private YWSDKGlobalConfigHelper(Pointcut arg0) {
        super(arg0);
    }

    public static YWSDKGlobalConfigHelper getInstance() {
        if (mInstance == null) {
            synchronized (YWSDKGlobalConfigHelper.class) {
                if (mInstance == null) {
                    mInstance = new YWSDKGlobalConfigHelper(null);
                }
            }
        }
        return mInstance;
    }


    /**
     * 是否开启消息阅读状态功能
     */
    @Override
    public boolean enableMsgReadStatus() {
        return true;
    }
}
