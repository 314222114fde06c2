// Stand-in for the maker's framework class com.u1city.androidframe.framework.U1CityApplication: written from its callers in this app.
package com.u1city.androidframe.framework;

import android.app.Application;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;

/**
 * Application base that sets up utilcode: its preference file and its logger.
 */
public class U1CityApplication extends Application {

    /**
     * Initialises utilcode and opens its preference file under the given name.
     */
    protected void initUtilCodeSpUtils(String spName) {
        Utils.init(this);
        SPUtils.getInstance(spName);
    }

    /**
     * Sets utilcode's log tag and turns its logging on or off.
     */
    protected void initLogger(String tag, boolean enabled) {
        LogUtils.getConfig().setGlobalTag(tag).setLogSwitch(enabled);
    }
}
