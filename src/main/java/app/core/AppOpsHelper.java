/*
 * Wraps two AppOpsManager calls: mapping a permission name to its app-op name, and noting that op
 * on behalf of a calling package.
 */
package app.core;

import android.app.AppOpsManager;
import android.content.Context;

public class AppOpsHelper {
    public static String toOpName(String perm) {
        return AppOpsManager.permissionToOp(perm);
    }

    public static int noteOp(Context context, String op, String callingPackage) {
        AppOpsManager appOpsManager = context.getSystemService(AppOpsManager.class);
        return appOpsManager.noteProxyOp(op, callingPackage);
    }
}
