// Stand-in for the maker's framework class
// com.u1city.androidframe.common.permission.PermissionManager: written from its callers in this
// app. Permissions already granted are answered at once; the others are asked of the user through
// a small headless fragment that receives the system's answer.
package com.u1city.androidframe.common.permission;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public final class PermissionManager {

    private static final String TAG = "com.u1city.androidframe.permission";
    private static final int REQUEST_CODE = 0x5e1;
    private static final PermissionManager INSTANCE = new PermissionManager();

    private PermissionManager() {
    }

    public static PermissionManager getInstance() {
        return INSTANCE;
    }

    /** Asks for the permissions without telling anyone the answer. */
    public void requestPermission(Activity activity, String... permissions) {
        requestPermissions(activity, null, permissions);
    }

    public void requestPermission(Activity activity, PermissionCallBack callBack, String... permissions) {
        requestPermissions(activity, callBack, permissions);
    }

    public void requestPermissions(Activity activity, PermissionCallBack callBack, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (callBack != null) {
                if (missing.isEmpty()) {
                    callBack.onSuccess(permissions.length > 0 ? permissions[0] : "");
                } else {
                    callBack.onfail(missing.get(0));
                }
            }
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.callBack = callBack;
        fragment.permissions = missing.toArray(new String[0]);
        fragment.first = permissions[0];
        FragmentManager manager = activity.getFragmentManager();
        manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    /** Asks for the permissions once it is attached, passes on the answer and removes itself. */
    public static class RequestFragment extends Fragment {

        PermissionCallBack callBack;
        String[] permissions;
        String first;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                remove();
                return;
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] asked, int[] results) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            String refused = null;
            for (int i = 0; i < asked.length; i++) {
                if (i >= results.length || results[i] != PackageManager.PERMISSION_GRANTED) {
                    refused = asked[i];
                    break;
                }
            }
            if (asked.length == 0 && permissions.length > 0) {
                refused = permissions[0];
            }
            if (callBack != null) {
                if (refused == null) {
                    callBack.onSuccess(first);
                } else {
                    callBack.onfail(refused);
                }
            }
            remove();
        }

        private void remove() {
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
