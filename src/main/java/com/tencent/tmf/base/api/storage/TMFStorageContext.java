/*
 * Each init call builds a new DefaultStorageContext for the given custom id and product id, stores
 * the wrapper under the key "customId_productId" and records it as the latest instance.
 * getInstance with ids looks up that key, while the no-argument getInstance returns whichever
 * instance was made most recently; both throw IllegalStateException when no matching init has run.
 * Every ITMFStorageContext method forwards to the wrapped DefaultStorageContext, converting
 * between MigrateType and MigrateType2 through their int values.
 */
package com.tencent.tmf.base.api.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.tmf.base.api.MigrateType;
import com.tencent.tmf.core.api.storage.DefaultStorageContext;
import com.tencent.tmf.core.api.storage.MigrateType2;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The older storage API: one context per custom id and product id, made by init. It keeps its
 * folders where DefaultStorageContext keeps them for the same ids.
 */
public class TMFStorageContext implements ITMFStorageContext {
    /**
     * Keyed by key(customId, productId); a later init with the same ids replaces the earlier
     * instance.
     */
    private static final Map<String, TMFStorageContext> INSTANCES = new ConcurrentHashMap<>();
    /**
     * The instance from the latest init, whatever its ids; read by the no-argument getInstance.
     */
    private static volatile TMFStorageContext sLast;

    private final DefaultStorageContext storage;

    private TMFStorageContext(DefaultStorageContext storage) {
        this.storage = storage;
    }

    /**
     * Joined with an underscore, so custom id "abc" with product 7 maps to "abc_7".
     */
    private static String key(String customId, int productId) {
        return customId + "_" + productId;
    }

    public static TMFStorageContext getInstanceWithInit(Context context, String customId, int productId,
            String sharkPkgName, int flag, MigrateType migrateType) {
        // A fresh storage context is built on every call, even for ids already registered; the
        // migrate type crosses to MigrateType2 through its int value, so both enums must share
        // values.
        TMFStorageContext instance = new TMFStorageContext(new DefaultStorageContext(context, customId, productId,
                MigrateType2.valueOf(migrateType.value())));
        INSTANCES.put(key(customId, productId), instance);
        sLast = instance;
        return instance;
    }

    public static void init(Context context, String customId, int productId, String sharkPkgName, int flag,
            MigrateType migrateType) {
        getInstanceWithInit(context, customId, productId, sharkPkgName, flag, migrateType);
    }

    public static TMFStorageContext getInstance(String customId, int productId) {
        TMFStorageContext instance = INSTANCES.get(key(customId, productId));
        if (instance == null) {
            throw new IllegalStateException("TMFStorageContext " + key(customId, productId) + " is not initialized");
        }
        return instance;
    }

    public static TMFStorageContext getInstance() {
        if (sLast == null) {
            throw new IllegalStateException("TMFStorageContext is not initialized");
        }
        return sLast;
    }

    @Override
    public File getCustomPath() {
        return storage.getCustomPath();
    }

    @Override
    public File getProductPath() {
        return storage.getProductPath();
    }

    @Override
    public File getFilePath() {
        return storage.getFilePath();
    }

    @Override
    public File getDatabasePath() {
        return storage.getDatabasePath();
    }

    @Override
    public File getSharedPreferencePath() {
        return storage.getSharedPreferencePath();
    }

    @Override
    public File getExternalCustomPath() {
        return storage.getExternalCustomPath();
    }

    @Override
    public File getExternalProductPath() {
        return storage.getExternalProductPath();
    }

    @Override
    public File getExternalFilePath() {
        return storage.getExternalFilePath();
    }

    @Override
    public SharedPreferences getSharedPreference(String name) {
        return storage.getSharedPreference(name);
    }

    @Override
    public MigrateType getMigrateTypeForComp(String name) {
        // Converts the MigrateType2 back into the legacy enum by its int value.
        return MigrateType.valueOf(storage.getMigrateTypeForComp(name).value());
    }

    @Override
    public boolean migrateForComp(String component, MigrateTask migrateTask) {
        // MigrateTask extends MigrateTaskInfo, so the legacy task passes straight into the newer
        // migration.
        return storage.migrateForComp(component, migrateTask);
    }
}
