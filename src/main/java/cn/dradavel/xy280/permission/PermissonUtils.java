/*
 * Checks that every requested runtime permission is granted before a guarded feature is used;
 * below API level M there are no runtime grants to check, so it logs a warning and answers true.
 */
package cn.dradavel.xy280.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.PermissionChecker;
import android.util.Log;

public class PermissonUtils {
    public static boolean hasPermissions(@NonNull Context context, @NonNull String... perms) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String perm : perms) {
                // The loop stops at the first permission that is not granted, and an empty perms
                // list skips the loop and yields true.
                boolean hasPerm = (PermissionChecker.checkSelfPermission(context, perm)
                        == PackageManager.PERMISSION_GRANTED);
                if (!hasPerm) {
                    return false;
                }
            }
            return true;
        }

        Log.w("PermissonUtils", "hasPermissions: API version < M, returning true by default");
        return true;
    }
}
