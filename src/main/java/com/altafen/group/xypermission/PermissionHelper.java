/*
 * Runs the runtime-permission round trip for one activity. requestPermissions drops the
 * permissions already granted, reports success at once when none remain, and otherwise asks for
 * the rest and sets waiting. The activity must pass its permission result into
 * requestPermissionsResult. That method acts only on the interface's request code while waiting,
 * clears the flag, and reports success or failure.
 */
package com.altafen.group.xypermission;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.altafen.group.xypermission.callback.PermissionInterface;
import com.altafen.group.xypermission.util.PermissionUtil;

/**
 * Asks for the permissions that are still denied and answers the interface once per request:
 * success when all are granted, fail otherwise.
 */
public class PermissionHelper {
    private final Activity mActivity;
    private final PermissionInterface mPermissionInterface;
    /**
     * Set by requestPermissions and cleared by the first matching result, so a repeated or
     * unexpected result with the same code is ignored.
     */
    private boolean waiting;

    public PermissionHelper(Activity activity, PermissionInterface permissionInterface) {
        mActivity = activity;
        mPermissionInterface = permissionInterface;
    }

    public void requestPermissions(String[] permissions) {
        String[] denied = PermissionUtil.getDeniedPermissions(mActivity, permissions);
        // A null from the utility is treated as nothing denied.
        if (denied == null || denied.length == 0) {
            mPermissionInterface.requestPermissionsSuccess();
            return;
        }
        waiting = true;
        PermissionUtil.requestPermissions(mActivity, denied, mPermissionInterface.getPermissionsRequestCode());
    }

    public boolean requestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Returns false for results this helper didn't ask for, so the caller can handle them
        // elsewhere.
        if (requestCode != mPermissionInterface.getPermissionsRequestCode() || !waiting) {
            return false;
        }
        waiting = false;
        // An empty results array, which Android delivers when the request is cancelled, counts as
        // failure.
        boolean granted = grantResults != null && grantResults.length > 0;
        if (granted) {
            // For example, {GRANTED, DENIED} leaves granted false after the second entry.
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
        }
        if (granted) {
            mPermissionInterface.requestPermissionsSuccess();
        } else {
            mPermissionInterface.requestPermissionsFail();
        }
        return true;
    }
}
