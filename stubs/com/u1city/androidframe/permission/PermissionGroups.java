// Stand-in for the maker's framework class com.u1city.androidframe.permission.PermissionGroups: written from its callers in this app.
package com.u1city.androidframe.permission;

import android.Manifest;

/**
 * Runtime permissions that are asked for together.
 */
public final class PermissionGroups {
    public static final String[] CAMERA = {Manifest.permission.CAMERA};
    public static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private PermissionGroups() {
    }
}
