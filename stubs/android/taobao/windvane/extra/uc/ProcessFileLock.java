/* Stand-in for WindVane (see jsbridge.WVApiPlugin): a lock between processes on a file. */
package android.taobao.windvane.extra.uc;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;

public class ProcessFileLock {
    private final String path;
    private RandomAccessFile file;
    private FileLock lock;

    public ProcessFileLock(String path) {
        this.path = path;
    }

    public void lock() throws IOException {
        file = new RandomAccessFile(path, "rw");
        lock = file.getChannel().lock();
    }

    public void unlock() {
        try {
            if (lock != null) {
                lock.release();
            }
            if (file != null) {
                file.close();
            }
        } catch (IOException ignored) {
        }
    }
}
