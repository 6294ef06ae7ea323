/*
 * Adapts an older ITMFStorageContext to the ITMFStorageContext2 interface by forwarding each path
 * and preference call unchanged. Two calls convert types. The migrate type is mapped through its
 * value() into MigrateType2. migrateForComp copies every file list and both migrators from a
 * MigrateTaskInfo into a fresh MigrateTask, then hands that task to the wrapped storage.
 */
package color;

import android.content.SharedPreferences;
import android.util.Pair;

import com.tencent.tmf.base.api.storage.ITMFStorageContext;
import com.tencent.tmf.base.api.storage.MigrateTask;
import com.tencent.tmf.core.api.storage.ITMFStorageContext2;
import com.tencent.tmf.core.api.storage.MigrateTaskInfo;
import com.tencent.tmf.core.api.storage.MigrateType2;

import java.io.File;

public class StorageContextWrapper implements ITMFStorageContext2 {
    /**
     * The wrapped context; every method delegates to it, so it must be non-null before any call is
     * made.
     */
    ITMFStorageContext storage;

    StorageContextWrapper(ITMFStorageContext storage) {
        this.storage = storage;
    }

    @Override
    public File getCustomPath() {
        return storage.getCustomPath();
    }

    @Override
    public File getDatabasePath() {
        return storage.getDatabasePath();
    }

    @Override
    public File getExternalCustomPath() {
        return storage.getExternalCustomPath();
    }

    @Override
    public File getExternalFilePath() {
        return storage.getExternalFilePath();
    }

    @Override
    public File getExternalProductPath() {
        return storage.getExternalProductPath();
    }

    @Override
    public File getFilePath() {
        return storage.getFilePath();
    }

    @Override
    public MigrateType2 getMigrateTypeForComp(String name) {
        // The two enums are matched through their shared value(), not by ordinal or by type.
        return MigrateType2.valueOf(storage.getMigrateTypeForComp(name).value());
    }

    @Override
    public File getProductPath() {
        return storage.getProductPath();
    }

    @Override
    public SharedPreferences getSharedPreference(String name) {
        return storage.getSharedPreference(name);
    }

    @Override
    public File getSharedPreferencePath() {
        return storage.getSharedPreferencePath();
    }

    @Override
    public boolean migrateForComp(String component, MigrateTaskInfo migrateTaskInfo) {
        // The task is bound to the Context carried by the info, not to anything held by the
        // wrapped storage.
        MigrateTask migrateTask = MigrateTask.createMigrateTask(migrateTaskInfo.getContext());
        for (String dbFile : migrateTaskInfo.dbFiles()) {
            migrateTask.addDbFile(dbFile);
        }
        for (String spFile : migrateTaskInfo.spFiles()) {
            migrateTask.addSpFile(spFile);
        }
        for (String externalFile : migrateTaskInfo.externalFiles()) {
            migrateTask.addExternalFile(externalFile);
        }
        for (String innerFile : migrateTaskInfo.innerFiles()) {
            migrateTask.addInnerFile(innerFile);
        }
        // The pairs are raw, so both elements are cast to File here; any other element type throws
        // ClassCastException.
        for (Pair productOtherFile : migrateTaskInfo.productOtherFiles()) {
            migrateTask.addProductOtherFile((File) productOtherFile.first, (File) productOtherFile.second);
        }
        for (Pair customOtherFile : migrateTaskInfo.customOtherFiles()) {
            migrateTask.addCustomOtherFile((File) customOtherFile.first, (File) customOtherFile.second);
        }
        migrateTask.customDataMigrator(migrateTaskInfo.getCustomDataMigrator());
        migrateTask.productDataMigrator(migrateTaskInfo.getProductDataMigrator());
        // The result is whatever the wrapped storage reports for this component once the fully
        // populated task is handed over.
        return storage.migrateForComp(component, migrateTask);
    }
}
