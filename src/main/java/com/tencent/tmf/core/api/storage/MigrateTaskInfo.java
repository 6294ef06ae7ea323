/*
 * A builder-style list of what one component must migrate: each add method appends to a list and
 * returns this for chaining, and the two migrator setters replace any earlier migrator.
 * DefaultStorageContext.migrateForComp reads the lists back through the plain getters, which
 * return the lists themselves, and resolves plain names against the task's own Context.
 */
package com.tencent.tmf.core.api.storage;

import android.content.Context;
import android.util.Pair;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The old files of a component that migrateForComp moves into its storage context: databases,
 * preference files and files by name, and other files or folders as (from, to) pairs.
 */
public class MigrateTaskInfo {

    /** Extra migration work of a component, run after its files moved. */
    public interface DataMigrator {
        /**
         * Receives the storage context the files were moved into; returning false makes
         * migrateForComp report false.
         */
        boolean migrate(ITMFStorageContext2 storageContext);
    }

    /**
     * Old databases, inner files and external files are looked up under this Context's folders.
     */
    private final Context context;
    private final List<String> dbFiles = new ArrayList<>();
    /**
     * Preference names without ".xml"; the suffix is added during migration.
     */
    private final List<String> spFiles = new ArrayList<>();
    private final List<String> externalFiles = new ArrayList<>();
    private final List<String> innerFiles = new ArrayList<>();
    /**
     * Explicit (from, to) pairs, moved as given with no path resolution; migrateForComp handles
     * product pairs before custom pairs, in the same way.
     */
    private final List<Pair<File, File>> productOtherFiles = new ArrayList<>();
    private final List<Pair<File, File>> customOtherFiles = new ArrayList<>();
    private DataMigrator customDataMigrator;
    private DataMigrator productDataMigrator;

    /**
     * Protected so MigrateTask can extend it; other callers use createMigrateTask.
     */
    protected MigrateTaskInfo(Context context) {
        this.context = context;
    }

    public static MigrateTaskInfo createMigrateTask(Context context) {
        return new MigrateTaskInfo(context);
    }

    public Context getContext() {
        return context;
    }

    /**
     * Duplicate names are kept; the second move finds the source gone and counts as success.
     */
    public MigrateTaskInfo addDbFile(String name) {
        dbFiles.add(name);
        return this;
    }

    public MigrateTaskInfo addSpFile(String name) {
        spFiles.add(name);
        return this;
    }

    public MigrateTaskInfo addExternalFile(String name) {
        externalFiles.add(name);
        return this;
    }

    public MigrateTaskInfo addInnerFile(String name) {
        innerFiles.add(name);
        return this;
    }

    public MigrateTaskInfo addProductOtherFile(File from, File to) {
        productOtherFiles.add(new Pair<>(from, to));
        return this;
    }

    public MigrateTaskInfo addCustomOtherFile(File from, File to) {
        customOtherFiles.add(new Pair<>(from, to));
        return this;
    }

    public MigrateTaskInfo customDataMigrator(DataMigrator migrator) {
        customDataMigrator = migrator;
        return this;
    }

    public MigrateTaskInfo productDataMigrator(DataMigrator migrator) {
        productDataMigrator = migrator;
        return this;
    }

    public List<String> dbFiles() {
        return dbFiles;
    }

    public List<String> spFiles() {
        return spFiles;
    }

    public List<String> externalFiles() {
        return externalFiles;
    }

    public List<String> innerFiles() {
        return innerFiles;
    }

    public List<Pair<File, File>> productOtherFiles() {
        return productOtherFiles;
    }

    public List<Pair<File, File>> customOtherFiles() {
        return customOtherFiles;
    }

    public DataMigrator getCustomDataMigrator() {
        return customDataMigrator;
    }

    public DataMigrator getProductDataMigrator() {
        return productDataMigrator;
    }
}
