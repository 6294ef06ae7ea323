/*
 * Gives static access to the shark, the storage context and loggers, whether or not the base
 * initializer exists yet. Reaching the initializer throws IllegalStateException before it exists,
 * and initializer() turns that into null. Each accessor then falls back: the shark is null,
 * storage is a default context on the current application, and the logger is null when no factory
 * is registered.
 */
package com.tencent.tmf.base.api.compact;

import android.content.Context;

import color.TmfBaseInitializer;

import com.tencent.tmf.base.api.log.ILoggerFactory;
import com.tencent.tmf.base.api.log.TMFBaseLoggerFactory;
import com.tencent.tmf.base.api.log.logger.Logger;
import com.tencent.tmf.core.api.storage.DefaultStorageContext;
import com.tencent.tmf.core.api.storage.ITMFStorageContext2;
import com.tencent.tmf.shark.api.IShark;

/**
 * How the other parts reach the base layer. Before TmfBaseInitializer.init the shark and the
 * loggers are null, and storage is the app's default storage context.
 */
public class TMFBaseCompact {

    private static TmfBaseInitializer initializer() {
        try {
            return TmfBaseInitializer.getInstance();
        } catch (IllegalStateException notYet) {
            // A missing initializer is an expected state here, not an error.
            return null;
        }
    }

    public static IShark getShark() {
        TmfBaseInitializer initializer = initializer();
        return initializer == null ? null : initializer.getShark();
    }

    public static ITMFStorageContext2 getStorageContext(IShark shark) {
        TmfBaseInitializer initializer = initializer();
        // The initializer's storage context is used when both it and its context exist.
        if (initializer != null && initializer.getStorageContext2() != null) {
            return initializer.getStorageContext2();
        }
        try {
            // ActivityThread.currentApplication is a hidden framework method, reached by
            // reflection so that no Context has to be passed in.
            Context application = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return new DefaultStorageContext(application);
        } catch (ReflectiveOperationException e) {
            // Any failure to find or call it becomes IllegalStateException, keeping the cause.
            throw new IllegalStateException("no application to store for", e);
        }
    }

    public static Logger getLogger(String name) {
        ILoggerFactory factory = TMFBaseLoggerFactory.getILoggerFactory();
        return factory == null ? null : factory.getLogger(name);
    }
}
