/*
 * Stand-in for WindVane (see WVApiPlugin): its runtime-permission helper.
 * a(context, permissions).a(granted).b(denied).b() runs granted when every permission is held;
 * otherwise it asks for the missing ones (from an activity) and runs denied.
 */
package android.taobao.windvane.runtimepermission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class a {
    private final Context context;
    private final String[] permissions;
    private Runnable granted;
    private Runnable denied;

    private a(Context context, String[] permissions) {
        this.context = context;
        this.permissions = permissions;
    }

    public static a a(Context context, String[] permissions) {
        return new a(context, permissions);
    }

    public a a(Runnable onGranted) {
        granted = onGranted;
        return this;
    }

    public a b(Runnable onDenied) {
        denied = onDenied;
        return this;
    }

    public void b() {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                if (context instanceof Activity) {
                    ActivityCompat.requestPermissions((Activity) context, permissions, 0);
                }
                if (denied != null) {
                    denied.run();
                }
                return;
            }
        }
        if (granted != null) {
            granted.run();
        }
    }
}
