/* Stand-in for WindVane (see jsbridge.WVApiPlugin): where a UC core shipped with the app lies. */
package android.taobao.windvane.extra.uc;

import android.content.Context;

import java.io.File;

public class UCCoreZipPath {
    private static final UCCoreZipPath INSTANCE = new UCCoreZipPath();

    public static UCCoreZipPath getInstance() {
        return INSTANCE;
    }

    public String getZipFilePath(Context context) {
        return new File(context.getApplicationInfo().nativeLibraryDir, "libuccore_7z.so").getPath();
    }
}
