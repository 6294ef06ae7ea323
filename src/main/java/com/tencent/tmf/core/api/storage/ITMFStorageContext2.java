package com.tencent.tmf.core.api.storage;

import android.content.SharedPreferences;

import java.io.File;

/**
 * Where a component keeps its files, databases and preferences.
 */
public interface ITMFStorageContext2 {
    File getCustomPath();

    File getProductPath();

    File getFilePath();

    File getDatabasePath();

    File getSharedPreferencePath();

    File getExternalCustomPath();

    File getExternalProductPath();

    File getExternalFilePath();

    SharedPreferences getSharedPreference(String name);

    MigrateType2 getMigrateTypeForComp(String name);

    /** Moves the files that the task lists into this context; true when all of them are there. */
    boolean migrateForComp(String component, MigrateTaskInfo migrateTaskInfo);
}
