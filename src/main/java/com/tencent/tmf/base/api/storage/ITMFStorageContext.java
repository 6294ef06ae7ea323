/*
 * The legacy storage interface, matching ITMFStorageContext2 except that it uses MigrateType and
 * MigrateTask; TMFStorageContext implements it by delegating to DefaultStorageContext and
 * converting migrate types by their int value.
 */
package com.tencent.tmf.base.api.storage;

import android.content.SharedPreferences;

import com.tencent.tmf.base.api.MigrateType;

import java.io.File;

/**
 * The older form of ITMFStorageContext2; StorageContextWrapper adapts it.
 */
public interface ITMFStorageContext {
    File getCustomPath();

    File getProductPath();

    File getFilePath();

    File getDatabasePath();

    File getSharedPreferencePath();

    File getExternalCustomPath();

    File getExternalProductPath();

    File getExternalFilePath();

    SharedPreferences getSharedPreference(String name);

    MigrateType getMigrateTypeForComp(String name);

    boolean migrateForComp(String component, MigrateTask migrateTask);
}
