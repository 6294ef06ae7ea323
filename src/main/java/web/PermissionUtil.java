package web;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class PermissionUtil {
    /**
     * 判断权限
     * @param context 上下文
     * @param permission 权限字符串
     * @return true有权限、false没有权限
     */
    public static boolean hasPermission(Context context, String permission) {
        // Zero is PackageManager.PERMISSION_GRANTED; any other result counts as denied.
        return ContextCompat.checkSelfPermission(context, permission) == 0;
    }
}
