/*
 * Path helpers for the offline packages: deleting, creating and emptying folders, copying or
 * moving files and assets, reading a stream as UTF-8 text, and hashing a file. Most failures come
 * back as false or null, and some are logged, instead of being thrown, so callers must check what
 * is returned.
 */
package cytenex;

import android.content.Context;

import com.tencent.tmf.base.api.utils.FileUtil;
import com.tencent.tmf.base.api.utils.HashUtil;
import com.tencent.tmf.base.api.utils.Md5Util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * File helpers of the offline packages. Deleting a path that is already gone succeeds.
 */
public class FileUtils {

    public static boolean deleteFile(String path) {
        return deleteFile(path, false);
    }

    /** Deletes a file or a folder tree; with keepRoot the folder itself stays, emptied. */
    public static boolean deleteFile(String path, boolean keepRoot) {
        // A null path fails, while a path that does not exist counts as deleted.
        if (path == null) {
            return false;
        }
        File file = new File(path);
        if (!file.exists()) {
            return true;
        }
        // With keepRoot on a plain file this branch is skipped and the file itself is deleted.
        if (keepRoot && file.isDirectory()) {
            boolean deleted = true;
            File[] children = file.listFiles();
            // listFiles gives null on an I/O error, which is treated as no children. The loop goes
            // on past a failed child, and the &= makes the result false if any child failed.
            for (File child : children == null ? new File[0] : children) {
                deleted &= FileUtil.deleteFileOrDir(child);
            }
            return deleted;
        }
        return FileUtil.deleteFileOrDir(file);
    }

    /** Makes sure the folder exists; without keepContent it is emptied too. */
    public static boolean checkDir(String path, boolean keepContent) {
        File dir = new File(path);
        if (!dir.exists()) {
            return dir.mkdirs();
        }
        // An existing path that is not a folder fails. Without keepContent the folder is emptied,
        // so checkDir("/a", false) on a full folder leaves /a empty and true.
        return dir.isDirectory() && (keepContent || deleteFile(path, true));
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean isFileExist(String path) {
        return path != null && new File(path).isFile();
    }

    public static boolean copyFile(File from, File to) {
        try {
            // Creates the destination's parent folders first; getAbsoluteFile gives a bare name
            // such as "x.zip" a parent folder.
            to.getAbsoluteFile().getParentFile().mkdirs();
            Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            OfflineLog.logWarn("copyFile {} -> {} failed: {}", from, to, e.toString());
            return false;
        }
    }

    public static boolean moveFile(String from, String to) {
        // The source is deleted only after a successful copy. If that delete fails the copy stays
        // and false is returned.
        return copyFile(new File(from), new File(to)) && new File(from).delete();
    }

    public static boolean copyFromAssets(Context context, String assetPath, String toPath) {
        File to = new File(toPath);
        to.getAbsoluteFile().getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(assetPath); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, and the loop also stops on a read of 0
            // bytes.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            OfflineLog.logInfo("copyFromAssets {} failed: {}", assetPath, e.toString());
            return false;
        }
    }

    public static String readStream(InputStream in) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
        } catch (IOException e) {
            OfflineLog.logWarn("readStream failed: {}", e.toString());
        }
        // After a read error the bytes read so far are still decoded and returned, so an empty
        // string can mean an empty stream or a failed read.
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    /** The SHA-1 that verify.json lists for a file, or null when it can't be read. */
    public static String getFileHash(String path) {
        try {
            return HashUtil.getFileSha1(path);
        } catch (IOException e) {
            return null;
        }
    }

    public static String getMd5(String path) {
        return Md5Util.getFileMd5(path);
    }
}
