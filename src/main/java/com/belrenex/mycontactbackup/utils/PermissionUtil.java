package com.belrenex.mycontactbackup.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

/**
 * Utility methods to deal with checking permissions.
 */
public abstract class PermissionUtil {

    /**
     * A helper method used to check if all permissions are in accepted state
     *
     * @param grantResults all permissions
     * @return if all are granted
     */
    public static boolean verifyPermissions(int... grantResults) {
        // An empty result array, as after a cancelled permission request, counts as not granted.
        if (grantResults.length < 1) {
            return false;
        }
        // Verify that each required permission has been granted, otherwise return false.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Check the given permissions have been granted.
     *
     * @param context     the context
     * @param permissions the permissions to check
     * @return true if all the permissions are granted
     */
    public static boolean hasSelfPermissions(Context context, String... permissions) {
        boolean result = true;
        // With no permissions passed, the result is true.
        for (String permission : permissions) {
            try {
                if (context.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    result = false;
                    break;
                }
            } catch (Throwable e) {
                return false;
            }
        }
        return result;
    }

    /**
     * Check if at least one permission needs explanation.
     *
     * @param callback    caller
     * @param permissions list of permissions
     * @return true if at least one permission needs explanation
     */
    public static boolean shouldShowRationale(Activity callback, String... permissions) {
        // With no permissions passed, the result is false.
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(callback, permission)) {
                return true;
            }
        }
        return false;
    }
}
