/*
 * Creates ConfigManagerImpl instances for a module given either as a path string or as a File. The
 * two-argument overloads pass true for the failure-report flag, so createConfigManager(ctx, path)
 * equals createConfigManager(ctx, path, true). Each call builds a new manager; nothing is cached.
 */
package com.tencent.tmf.core.api;

import android.content.Context;

import com.tencent.tmf.base.api.config.ITMFConfigManager;

import fmtberoc.ConfigManagerImpl;

import java.io.File;

public class TMFConfigManagerFactory {
    public static ITMFConfigManager createConfigManager(Context context, String modulePath, boolean needReportFailInfo) {
        return new ConfigManagerImpl(context, modulePath, needReportFailInfo);
    }

    public static ITMFConfigManager createConfigManager(Context context, String modulePath) {
        return new ConfigManagerImpl(context, modulePath, true);
    }

    public static ITMFConfigManager createConfigManager(Context context, File moduleFile, boolean needReprotFailInfo) {
        return new ConfigManagerImpl(context, moduleFile, needReprotFailInfo);
    }

    public static ITMFConfigManager createConfigManager(Context context, File moduleFile) {
        return new ConfigManagerImpl(context, moduleFile, true);
    }
}
