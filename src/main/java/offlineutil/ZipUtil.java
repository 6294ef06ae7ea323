package offlineutil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Zip helpers of the offline packages: 0 on success, -1 on failure.
 */
public class ZipUtil {

    /** Extracts every entry under destDir; an entry that would land outside it fails the unzip. */
    public static int unzip(String zipPath, String destDir) {
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath))) {
            String base = new File(destDir).getCanonicalPath() + File.separator;
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                File target = new File(destDir, entry.getName());
                if (!target.getCanonicalPath().startsWith(base)) {
                    return -1;
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                target.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(target)) {
                    copy(in, out);
                }
            }
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    /** Writes a zip at zipPath holding the one file at filePath under the name entryName. */
    public static int zip(String zipPath, String filePath, String entryName) {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipPath));
             InputStream in = new FileInputStream(filePath)) {
            out.putNextEntry(new ZipEntry(entryName));
            copy(in, out);
            out.closeEntry();
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
    }
}
