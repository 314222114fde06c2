// Stand-in for the maker's framework class com.u1city.androidframe.permission.PermissionHelper: written from its callers in this app.
package com.u1city.androidframe.permission;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.u1city.androidframe.permission.base.OnPermissionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions on behalf of an activity and tells the listener the outcome:
 * success when all are (or already were) granted, failure otherwise. The system's answer is
 * received by a small fragment without a view that the helper adds to the activity.
 */
public class PermissionHelper {
    private static final String FRAGMENT_TAG = "PermissionHelper";
    private final Activity activity;
    private final OnPermissionListener listener;

    private PermissionHelper(Builder builder) {
        this.activity = builder.activity;
        this.listener = builder.listener;
    }

    public void request(String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            notifyResult(true);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || activity.isFinishing()) {
            notifyResult(false);
        } else {
            RequestFragment fragment = new RequestFragment();
            fragment.permissions = missing.toArray(new String[0]);
            fragment.helper = this;
            activity.getFragmentManager().beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
        }
    }

    private void notifyResult(boolean granted) {
        if (listener == null) {
            return;
        }
        if (granted) {
            listener.onPermissionSuccessful();
        } else {
            listener.onPermissionFailure();
        }
    }

    public static class Builder {
        private final Activity activity;
        private OnPermissionListener listener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setPermissionListener(OnPermissionListener listener) {
            this.listener = listener;
            return this;
        }

        public PermissionHelper build() {
            return new PermissionHelper(this);
        }
    }

    /**
     * Makes the system request and passes the answer back; it removes itself afterwards. One
     * recreated by the system after a restart has no request and removes itself at once.
     */
    public static class RequestFragment extends Fragment {
        private static final int REQUEST_CODE = 0x51;
        String[] permissions;
        PermissionHelper helper;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null || helper == null) {
                remove();
            } else {
                requestPermissions(permissions, REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] requested, int[] grantResults) {
            if (requestCode != REQUEST_CODE || helper == null) {
                return;
            }
            boolean granted = grantResults.length == requested.length && grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            PermissionHelper done = helper;
            helper = null;
            remove();
            done.notifyResult(granted);
        }

        private void remove() {
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
