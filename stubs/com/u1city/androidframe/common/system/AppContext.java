// Stand-in helper for the maker's framework (com.u1city.androidframe.common.system): the
// application context for the helpers whose callers pass none; written for these stand-ins.
package com.u1city.androidframe.common.system;

import android.content.Context;

public final class AppContext {

    private static Context context;

    private AppContext() {
    }

    /** The running application, found once through ActivityThread.currentApplication(). */
    public static Context get() {
        if (context == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                context = (Context) app;
            } catch (Exception e) {
                throw new IllegalStateException("no application context", e);
            }
            if (context == null) {
                throw new IllegalStateException("no application context");
            }
        }
        return context;
    }
}
