/*
 * A mutable settings holder: the builder fills one instance in place and build returns that same
 * object, so later builder setter calls still change the built config. Logging starts enabled.
 */
package com.tencent.tmf.conch.api;

import android.content.Context;

import com.tencent.tmf.shark.api.IShark;

/**
 * What a ConchService runs with: the shark that pulls commands and reports results, and its log.
 */
public class ConchConfig {
    public final Context mContext;
    public ILogger mILogger;
    public boolean mLogEnable = true;
    public IShark mIShark;

    private ConchConfig(Context context) {
        mContext = context;
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final ConchConfig config;

        Builder(Context context) {
            config = new ConchConfig(context);
        }

        public Builder setILogger(ILogger logger) {
            config.mILogger = logger;
            return this;
        }

        public Builder setIShark(IShark shark) {
            config.mIShark = shark;
            return this;
        }

        /**
         * Returns the instance itself, not a copy; building twice yields the same object.
         */
        public ConchConfig build() {
            return config;
        }
    }
}
