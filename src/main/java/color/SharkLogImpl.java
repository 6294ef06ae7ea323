/*
 * Routes each shark log line to the ColorLogger call that matches its Android priority.
 */
package color;

import android.util.Log;

import com.tencent.tmf.colorlog.api.ColorLogger;

/**
 * Sends the shark's log lines into ColorLogger.
 */
public class SharkLogImpl implements com.tencent.tmf.shark.utils.Log.ILogImpl {

    @Override
    public void println(int priority, String tag, String msg) {
        // ERROR and ASSERT go to e. VERBOSE, DEBUG and any other value below ERROR that isn't WARN
        // or INFO go to d.
        if (priority >= Log.ERROR) {
            ColorLogger.e(tag, msg);
        } else if (priority == Log.WARN) {
            ColorLogger.w(tag, msg);
        } else if (priority == Log.INFO) {
            ColorLogger.i(tag, msg);
        } else {
            ColorLogger.d(tag, msg);
        }
    }
}
