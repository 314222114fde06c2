// Stand-in for the maker's framework class com.u1city.androidframe.permission.Permissions: written from its callers in this app.
package com.u1city.androidframe.permission;

import android.Manifest;

/**
 * Single runtime permissions.
 */
public final class Permissions {
    public static final String CAMERA = Manifest.permission.CAMERA;
    public static final String RECORD_AUDIO = Manifest.permission.RECORD_AUDIO;

    private Permissions() {
    }
}
