/* Stand-in for WindVane (see WVApiPlugin): file helpers of its plug-ins. */
package android.taobao.windvane.jsbridge.utils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
    /** Copies the file into the stream and closes the stream; false when either fails. */
    public static boolean copyFile(String path, OutputStream out) {
        try (InputStream in = new FileInputStream(path); OutputStream target = out) {
            in.transferTo(target);
            return true;
        } catch (IOException | NullPointerException e) {
            return false;
        }
    }
}
