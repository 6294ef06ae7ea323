/*
 * Static logging front for the offline module, forwarding every call to one TMF logger tagged
 * "TMF_OFFLINE". Messages use {} placeholders, filled in order from the arguments. If
 * TMFBaseCompact returns no logger, an EmptyLogger takes its place, so every method can call
 * logger without checking for null.
 */
package cytenex;

import com.tencent.tmf.base.api.compact.TMFBaseCompact;
import com.tencent.tmf.base.api.log.logger.EmptyLogger;
import com.tencent.tmf.base.api.log.logger.Logger;

public class OfflineLog {
    private static Logger logger = TMFBaseCompact.getLogger("TMF_OFFLINE");

    static {
        if (logger == null) {
            logger = new EmptyLogger();
        }
    }

    public static void logDebug(String message, Object... arguments) {
        logger.debug(message, arguments);
    }

    public static void logInfo(String message, Object arg) {
        logger.info(message, arg);
    }

    public static void logInfo(String message) {
        logger.info(message);
    }

    public static void logWarn(String message) { logger.warn(message);}

    /**
     * A Throwable argument picks this overload over logWarn(String, Object), because Throwable is
     * the more specific parameter type.
     */
    public static void logWarn(String message, Throwable throwable) {logger.warn(message, throwable);}

    public static void logInfo(String message, Object arg1 , Object arg2) {
        logger.info(message, arg1, arg2);
    }

    public static void logWarn(String message, Object arg1 , Object arg2) {
        logger.warn(message, arg1, arg2);
    }

    public static void logError(String message) {logger.error(message); }

    /**
     * The compiler prefers the fixed-arity logInfo overloads, so this varargs form is used only
     * for three or more arguments or an explicit array.
     */
    public static void logInfo(String message, Object... arguments) {logger.info(message, arguments); }

    /**
     * Used only for three or more arguments or an array; one or two arguments bind to the
     * fixed-arity logWarn overloads.
     */
    public static void logWarn(String message, Object... arguments) {logger.warn(message, arguments); }

    public static void logError(String message, Object arg1, Object arg2) {logger.error(message, arg1, arg2); }

    public static void logWarn(String message, Object arg1) {logger.warn(message, arg1); }

    /**
     * With fixed forms for zero and two arguments, this varargs overload handles calls with one
     * argument or with three or more.
     */
    public static void logError(String message, Object ... objs) {logger.error(message, objs);}
}
