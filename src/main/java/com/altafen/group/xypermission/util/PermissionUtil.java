/*
 * Runtime-permission helpers that act only on API level 23 (M) and above. getDeniedPermissions
 * narrows a list to the permissions not yet granted, and requestPermissions asks the system for
 * them. The answer arrives in the activity's onRequestPermissionsResult with the same request
 * code.
 */
package com.altafen.group.xypermission.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;

/**
 * @description 权限处理Util类
 */
public class PermissionUtil {
    public static void requestPermissions(Activity activity, String[] permissions, int request_code) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(permissions, request_code);
        }
    }

    public static String[] getDeniedPermissions(Context context, String[] permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> deniedPermissions = new ArrayList<>();
            for (String permission : permissions) {
                if(context.checkSelfPermission(permission)!= PackageManager.PERMISSION_GRANTED){
                    deniedPermissions.add(permission);
                }
            }
            if (deniedPermissions.size() > 0){
                String[] toArrayPermissions = new String[deniedPermissions.size()];
                return deniedPermissions.toArray(toArrayPermissions);
            }
        }
        // Returns null, not an empty array, both below M and when every permission is already
        // granted.
        return null;
    }
}
