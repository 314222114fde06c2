// Stand-in for the maker's framework class
// com.u1city.androidframe.common.permission.PermissionCallBack: written from its callers in this
// app. Callers that need no refusal handling leave onfail out.
package com.u1city.androidframe.common.permission;

public abstract class PermissionCallBack {

    /** All asked permissions are granted; the first of them is passed. */
    public abstract void onSuccess(String permission);

    /** The passed permission was refused. */
    public void onfail(String permission) {
    }
}
