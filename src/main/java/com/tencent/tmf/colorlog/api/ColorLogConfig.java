/*
 * Built once through Builder, which keeps the storage context and reads its file path only when
 * build runs; the key is never set by the builder and stays null until setLogKey is called.
 */
package com.tencent.tmf.colorlog.api;

import android.content.Context;

import com.tencent.tmf.core.api.storage.ITMFStorageContext2;

import java.io.File;

/**
 * Where ColorLogger writes its log files (a "colorlog" folder of the storage context), and the
 * public key of the log.
 */
public class ColorLogConfig {
    private final File logDir;
    private String logKey;

    private ColorLogConfig(File logDir) {
        this.logDir = logDir;
    }

    public static Builder builder(Context context, ITMFStorageContext2 storageContext) {
        return new Builder(storageContext);
    }

    public File getLogDir() {
        return logDir;
    }

    public String getLogKey() {
        return logKey;
    }

    public void setLogKey(String logKey) {
        this.logKey = logKey;
    }

    public static class Builder {
        private final ITMFStorageContext2 storageContext;

        Builder(ITMFStorageContext2 storageContext) {
            this.storageContext = storageContext;
        }

        public ColorLogConfig build() {
            // Only a File path is built here; nothing in this class creates the colorlog folder.
            return new ColorLogConfig(new File(storageContext.getFilePath(), "colorlog"));
        }
    }
}
