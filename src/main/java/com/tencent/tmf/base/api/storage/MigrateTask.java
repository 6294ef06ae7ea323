package com.tencent.tmf.base.api.storage;

import android.content.Context;

import com.tencent.tmf.core.api.storage.MigrateTaskInfo;

/**
 * The migrate task of the older storage API; it lists the same things as MigrateTaskInfo.
 */
public class MigrateTask extends MigrateTaskInfo {

    private MigrateTask(Context context) {
        super(context);
    }

    public static MigrateTask createMigrateTask(Context context) {
        return new MigrateTask(context);
    }
}
