/*
 * Each path getter builds its folder chain from the app's files or external files dir and calls
 * mkdirs on every level, so missing folders are created on access. Preferences stay in the app's
 * normal shared_prefs folder and are kept apart by an id prefix on their names. migrateForComp
 * moves a task's old files into these places only under MIGRATE, then runs the task's data
 * migrators, and returns true only when every move and migrator succeeded.
 */
package com.tencent.tmf.core.api.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Pair;

import java.io.File;

/**
 * The storage of one app id at the server (custom id and product id): its folders lie under
 * files/tmf/<customId>/<productId> (and the same under the external files dir), and its
 * preference files carry the prefix "<customId>_<productId>_". Without ids it is "default"/0.
 */
public class DefaultStorageContext implements ITMFStorageContext2 {
    private final Context context;
    private final String customId;
    private final int productId;
    private final MigrateType2 migrateType;

    public DefaultStorageContext(Context context) {
        this(context, "default", 0, MigrateType2.MIGRATE);
    }

    public DefaultStorageContext(Context context, String customId, int productId, MigrateType2 migrateType) {
        // The application context is kept when available so this object does not hold an Activity
        // or other short-lived context.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.customId = customId;
        this.productId = productId;
        this.migrateType = migrateType;
    }

    private static File dir(File parent, String name) {
        File dir = new File(parent, name);
        dir.mkdirs();
        return dir;
    }

    @Override
    public File getCustomPath() {
        // For custom id "abc" this gives <filesDir>/tmf/abc; getProductPath with product 7 adds
        // /7, and getFilePath adds /files.
        return dir(dir(context.getFilesDir(), "tmf"), customId);
    }

    @Override
    public File getProductPath() {
        return dir(getCustomPath(), String.valueOf(productId));
    }

    @Override
    public File getFilePath() {
        return dir(getProductPath(), "files");
    }

    @Override
    public File getDatabasePath() {
        return dir(getProductPath(), "databases");
    }

    @Override
    public File getSharedPreferencePath() {
        // SharedPreferences files always live in dataDir/shared_prefs, so separation between
        // contexts comes from the name prefix, not the folder.
        return dir(new File(context.getApplicationInfo().dataDir), "shared_prefs");
    }

    @Override
    public File getExternalCustomPath() {
        return dir(dir(context.getExternalFilesDir(null), "tmf"), customId);
    }

    @Override
    public File getExternalProductPath() {
        return dir(getExternalCustomPath(), String.valueOf(productId));
    }

    @Override
    public File getExternalFilePath() {
        return dir(getExternalProductPath(), "files");
    }

    private String prefix() {
        // With custom id "abc" and product 7, preference "cfg" is stored as abc_7_cfg.xml.
        return customId + "_" + productId + "_";
    }

    @Override
    public SharedPreferences getSharedPreference(String name) {
        return context.getSharedPreferences(prefix() + name, Context.MODE_PRIVATE);
    }

    @Override
    public MigrateType2 getMigrateTypeForComp(String name) {
        return migrateType;
    }

    /** A source that is gone counts as moved: the task may run at every start. */
    private static boolean move(File from, File to) {
        // If the target already exists the source stays in place and counts as done, so data
        // migrated earlier is never overwritten.
        if (!from.exists() || to.exists()) {
            return true;
        }
        to.getAbsoluteFile().getParentFile().mkdirs();
        return from.renameTo(to);
    }

    @Override
    public boolean migrateForComp(String component, MigrateTaskInfo task) {
        if (getMigrateTypeForComp(component) != MigrateType2.MIGRATE) {
            // Components not set to MIGRATE report false without touching any file.
            return false;
        }
        // &= keeps going after a failure, so every listed item is still attempted; a single false
        // makes the whole result false.
        boolean moved = true;
        for (String name : task.dbFiles()) {
            moved &= move(task.getContext().getDatabasePath(name), new File(getDatabasePath(), name));
        }
        for (String name : task.spFiles()) {
            // Old preference "cfg" moves from shared_prefs/cfg.xml to
            // shared_prefs/<customId>_<productId>_cfg.xml, the name getSharedPreference opens.
            moved &= move(new File(getSharedPreferencePath(), name + ".xml"), new File(getSharedPreferencePath(), prefix() + name + ".xml"));
        }
        for (String name : task.externalFiles()) {
            moved &= move(new File(task.getContext().getExternalFilesDir(null), name), new File(getExternalFilePath(), name));
        }
        for (String name : task.innerFiles()) {
            moved &= move(new File(task.getContext().getFilesDir(), name), new File(getFilePath(), name));
        }
        for (Pair<File, File> pair : task.productOtherFiles()) {
            moved &= move(pair.first, pair.second);
        }
        for (Pair<File, File> pair : task.customOtherFiles()) {
            moved &= move(pair.first, pair.second);
        }
        // The custom-level migrator runs before the product-level one, both only after all file
        // moves; a null migrator is skipped.
        for (MigrateTaskInfo.DataMigrator migrator : new MigrateTaskInfo.DataMigrator[] {task.getCustomDataMigrator(), task.getProductDataMigrator()}) {
            if (migrator != null) {
                moved &= migrator.migrate(this);
            }
        }
        return moved;
    }
}
