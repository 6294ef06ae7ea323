/*
 * A static facade over the color-log core: init stores the config and passes it to ColorLogCore,
 * and setShark binds that same config together with a Shark service. The logging, flush,
 * open/close and destroy calls go straight to ColorLogCore. The config and the Shark service sit
 * in two static fields that later calls read, so init should run before setShark, and setShark
 * should run before upload.
 */
package com.tencent.tmf.colorlog.api;

import color.ColorLogCore;
import color.ColorLogSharkBinder;
import color.ColorLogUploader;

import com.tencent.tmf.shark.api.IShark;

public class ColorLogger {
    private static ColorLogConfig mConfig;
    private static IShark mSharkService;

    public static boolean openLog() {
        return ColorLogCore.openLog();
    }

    public static boolean closeLog() {
        return ColorLogCore.closeLog();
    }

    public static void flush(boolean sync) {
        ColorLogCore.flushLogs(sync);
    }

    public static void init(ColorLogConfig config) {
        mConfig = config;
        ColorLogCore.setConfig(mConfig);
    }

    public static void setShark(IShark sharkService) {
        mSharkService = sharkService;
        try {
            // Binds whatever mConfig holds at this moment, which is null if init has not run. Any
            // Throwable from the bind is caught and dropped, so setShark never throws.
            ColorLogSharkBinder.getInstance().bind(mConfig, mSharkService);
        } catch (Throwable e) {
            e.getMessage();
        }
    }

    public static void destroy() {
        ColorLogCore.destroy();
    }

    /**
     * debug
     *
     * @param tag  日志的tag
     * @param log  日志内容
     */
    public static void d(String tag, String log) {
        ColorLogCore.debug(tag, log);
    }

    /**
     * info
     * @param tag  日志的tag
     * @param log  日志内容
     */
    public static void i(String tag, String log) {
        ColorLogCore.info(tag, log);
    }

    /**
     * warn
     * @param tag  日志的tag
     * @param log  日志内容
     */
    public static void w(String tag, String log) {
        ColorLogCore.warn(tag, log);
    }

    /**
     * error
     * @param tag  日志的tag
     * @param log  日志内容
     */
    public static void e(String tag, String log) {
        ColorLogCore.error(tag, log);
    }

    public static void trace(String log){
        ColorLogCore.trace(log);
    }


    public static void upload(String filepath,IColorLogUploadCallback callback){
        // Uses the Shark service last passed to setShark, or null if none was set.
        ColorLogUploader.getInstance().upload(mSharkService,filepath,callback);
    }

    public static String getThreadStacks(){
        return ColorLogCore.getThreadStacks();
    }

    public static ColorLogConfig getColorLogConfig() {
        return mConfig;
    }
}
