package color;

import android.app.Application;

/**
 * The package name under which the shark and the storage know the app.
 */
public class SharkPkgNameProvider {

    public static String getSharkPkgName(Application application) {
        return application.getPackageName();
    }
}
