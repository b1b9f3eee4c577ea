// Stand-in replacement for grant's PermissionsManager (library not served): reports granted at once when every
// permission is already held, else asks Android for them through a small headless support fragment (so the
// answer comes back without the activity forwarding onRequestPermissionsResult) and reports the outcome.
package com.anthonycr.grant;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

public class PermissionsManager {
    private static final PermissionsManager INSTANCE = new PermissionsManager();
    private static final int REQUEST_CODE = 1;

    public static PermissionsManager getInstance() {
        return INSTANCE;
    }

    public void requestPermissionsIfNecessaryForResult(Activity activity, String[] permissions, PermissionsResultAction action) {
        boolean allGranted = true;
        for (String permission : permissions) {
            allGranted &= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (allGranted) {
            action.onGranted();
        } else if (activity instanceof FragmentActivity) {
            RequestFragment fragment = new RequestFragment();
            fragment.mAction = action;
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                    .add(fragment, "grant-request").commitNowAllowingStateLoss();
            fragment.requestPermissions(permissions, REQUEST_CODE);
        } else {
            // No fragment host to hear the answer: the permissions are asked for, the action is not told.
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
        }
    }

    /** Receives Android's answer, tells the action, and removes itself. */
    public static class RequestFragment extends Fragment {
        PermissionsResultAction mAction;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (mAction != null) {
                String denied = null;
                for (int i = 0; i < permissions.length && denied == null; i++) {
                    if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        denied = permissions[i];
                    }
                }
                if (permissions.length == 0) {
                    denied = ""; // request interrupted
                }
                if (denied == null) {
                    mAction.onGranted();
                } else {
                    mAction.onDenied(denied);
                }
                mAction = null;
            }
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
