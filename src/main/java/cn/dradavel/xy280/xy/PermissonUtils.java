/*
 * Reports whether every given permission is granted, returning false at the first one that is
 * missing.
 */
package cn.dradavel.xy280.xy;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.PermissionChecker;
import android.util.Log;

/*
 * Description: 检查权限
*/
public class PermissonUtils {

    public static boolean hasPermissions(@NonNull Context context, @NonNull String... perms) {
        // Always return true for SDK < M
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Before Android M permissions are granted at install time, so no runtime check is
            // made.
            Log.w("PermissonUtils", "hasPermissions: API version < M, returning true by default");

            return true;
        }

        // An empty perms array skips this loop entirely and yields true.
        for (String perm : perms) {
            boolean hasPerm = (PermissionChecker.checkSelfPermission(context, perm) ==
                    PermissionChecker.PERMISSION_GRANTED);
            if (!hasPerm) {
                return false;
            }
        }
        return true;
    }

}
