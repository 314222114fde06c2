// Stand-in for the maker's framework interface com.u1city.androidframe.permission.base.OnPermissionListener: written from its callers in this app.
package com.u1city.androidframe.permission.base;

/**
 * Told once whether every permission asked for is granted.
 */
public interface OnPermissionListener {

    void onPermissionSuccessful();

    void onPermissionFailure();
}
