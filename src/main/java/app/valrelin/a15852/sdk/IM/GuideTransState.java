package app.valrelin.a15852.sdk.IM;

import app.valrelin.a15852.core.App;

import com.u1city.androidframe.common.preference.PreferenceUtils;
import com.u1city.module.common.ApiResponse;

/**
 * 转接售后状态
 *
 * Whether the guider may hand a chat over to after-sales (the guider info's customerServiceType
 * is 1; 2 is union-service only, see IMLoginHelper), and whether the one-time overlay that
 * introduces the handover is still to be shown. Both live in preferences.
 */
public class GuideTransState {

    private static final String KEY_ENABLED = "GUIDE_TRANS_ENABLED";
    private static final String KEY_PENDING = "GUIDE_TRANS_GUIDE_PENDING";
    private static final int SERVICE_TYPE_TRANSFER = 1;

    /**
     * 保存导购信息中的客服类型
     */
    public static void update(ApiResponse response) {
        setEnabled(response.getInt("customerServiceType") == SERVICE_TYPE_TRANSFER);
    }

    public static void save(ApiResponse response) {
        update(response);
    }

    public static void saveResponse(ApiResponse response) {
        update(response);
    }

    public static boolean isEnabled() {
        return PreferenceUtils.getBoolean(App.getContext(), KEY_ENABLED, false);
    }

    public static void setEnabled(boolean enabled) {
        PreferenceUtils.putBoolean(App.getContext(), KEY_ENABLED, enabled);
    }

    /**
     * 转接售后引导是否还未显示
     */
    public static boolean isPending() {
        return PreferenceUtils.getBoolean(App.getContext(), KEY_PENDING, true);
    }

    public static void setPending(boolean pending) {
        PreferenceUtils.putBoolean(App.getContext(), KEY_PENDING, pending);
    }
}
