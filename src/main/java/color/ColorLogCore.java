/*
 * Buffers log lines in one shared StringBuilder and appends them to a daily file in the config's
 * log folder. write formats each line under the buffer's lock, and once the buffer reaches 16 KiB
 * it queues a flush on a single daemon thread; flushLogs(true) flushes on the calling thread
 * instead. Nothing is logged before setConfig: sOpen starts true, but write and flushNow both
 * return early without a config. closeLog flushes synchronously, and lines are then dropped until
 * openLog runs again.
 */
package color;

import com.tencent.tmf.colorlog.api.ColorLogConfig;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The log behind ColorLogger: lines are buffered and appended to one file a day,
 * colorlog_<yyyyMMdd>.log in the config's log folder, on flush, when the buffer fills, or at close.
 */
public class ColorLogCore {
    private static final int BUFFER_LIMIT = 16 * 1024;
    private static final StringBuilder sBuffer = new StringBuilder();
    /**
     * One thread runs the queued flushes one at a time, and as a daemon it doesn't keep the
     * process alive.
     */
    private static final ExecutorService sFlusher = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "ColorLogFlush");
        thread.setDaemon(true);
        return thread;
    });
    private static volatile ColorLogConfig sConfig;
    private static volatile boolean sOpen = true;

    public static void setConfig(ColorLogConfig config) {
        sConfig = config;
    }

    public static boolean openLog() {
        // Logging comes back on only with a config; without one it stays off and false is
        // returned.
        sOpen = sConfig != null;
        return sOpen;
    }

    public static boolean closeLog() {
        flushLogs(true);
        sOpen = false;
        return true;
    }

    public static void destroy() {
        closeLog();
        sConfig = null;
    }

    public static void debug(String tag, String log) {
        write('D', tag, log);
    }

    public static void info(String tag, String log) {
        write('I', tag, log);
    }

    public static void warn(String tag, String log) {
        write('W', tag, log);
    }

    public static void error(String tag, String log) {
        write('E', tag, log);
    }

    public static void trace(String log) {
        write('T', "trace", log);
    }

    private static void write(char level, String tag, String log) {
        if (!sOpen || sConfig == null) {
            return;
        }
        boolean full;
        synchronized (sBuffer) {
            sBuffer.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date()))
                    .append(' ').append(level).append('/').append(tag).append(": ").append(log).append('\n');
            // The size is checked under the lock so it counts this line. The flush is queued after
            // the lock is released, so the writing thread does no file I/O.
            full = sBuffer.length() >= BUFFER_LIMIT;
        }
        if (full) {
            flushLogs(false);
        }
    }

    public static void flushLogs(boolean sync) {
        if (sync) {
            flushNow();
        } else {
            sFlusher.execute(ColorLogCore::flushNow);
        }
    }

    private static void flushNow() {
        // The config is read once, so a destroy() that clears it during the flush doesn't change
        // the folder used.
        ColorLogConfig config = sConfig;
        if (config == null) {
            return;
        }
        synchronized (sBuffer) {
            if (sBuffer.length() == 0) {
                return;
            }
            File dir = config.getLogDir();
            dir.mkdirs();
            // The name is built at flush time, so lines buffered before midnight but flushed after
            // it land in the next day's file.
            String name = "colorlog_" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + ".log";
            try (Writer out = new FileWriter(new File(dir, name), true)) {
                out.write(sBuffer.toString());
                // The buffer is cleared only after a successful write; on IOException the lines
                // stay for the next flush.
                sBuffer.setLength(0);
            } catch (IOException e) {
                android.util.Log.e("ColorLog", "flush failed: " + e);
            }
        }
    }

    public static String getThreadStacks() {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
            text.append('"').append(entry.getKey().getName()).append("\" ").append(entry.getKey().getState()).append('\n');
            for (StackTraceElement element : entry.getValue()) {
                text.append("    at ").append(element).append('\n');
            }
        }
        return text.toString();
    }
}
