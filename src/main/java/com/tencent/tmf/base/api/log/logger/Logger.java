/*
 * Subclasses implement only log(); each level method passes its Android priority to format, which
 * fills placeholders and picks out any trailing Throwable before making one log call.
 */
package com.tencent.tmf.base.api.log.logger;

import android.util.Log;

/**
 * A named logger. Messages take {} placeholders, filled by the arguments in order; a Throwable
 * left over after the placeholders is logged with its stack.
 */
public abstract class Logger {

    protected abstract void log(int priority, String message, Throwable throwable);

    public void debug(String message, Object... arguments) {
        format(Log.DEBUG, message, arguments);
    }

    public void info(String message, Object... arguments) {
        format(Log.INFO, message, arguments);
    }

    public void warn(String message, Object... arguments) {
        format(Log.WARN, message, arguments);
    }

    public void error(String message, Object... arguments) {
        format(Log.ERROR, message, arguments);
    }

    private void format(int priority, String message, Object[] arguments) {
        StringBuilder text = new StringBuilder();
        int used = 0;
        int from = 0;
        // Stops when the arguments run out or no "{}" remains, so "a {} b {}" with [1] yields "a 1
        // b {}".
        for (int at; arguments != null && used < arguments.length && (at = message.indexOf("{}", from)) >= 0; from = at + 2) {
            text.append(message, from, at).append(arguments[used++]);
        }
        text.append(message.substring(from));
        Throwable throwable = null;
        // The last argument becomes the throwable only if no placeholder already consumed it.
        if (arguments != null && used < arguments.length && arguments[arguments.length - 1] instanceof Throwable) {
            throwable = (Throwable) arguments[arguments.length - 1];
        }
        log(priority, text.toString(), throwable);
    }
}
