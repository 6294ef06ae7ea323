/*
 * Initialises the base layer from the shipped config. Checks that component storage lives under
 * the app's files directory and that one migration task moves a shared-preferences file and a
 * plain directory into it. The old preferences and a file are written first, then the migration
 * runs for the "Offline" component. Afterwards the old locations must be gone and the new ones
 * filled.
 */
package color;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.tencent.tmf.core.api.storage.ITMFStorageContext2;
import com.tencent.tmf.core.api.storage.MigrateTaskInfo;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StorageContextTest {

    @Test
    public void componentPathsLieUnderTheAppAndMigrateMovesListedFiles() throws Exception {
        TestBase.initFromAsset();
        Context context = RuntimeEnvironment.getApplication();
        ITMFStorageContext2 storage = TmfBaseInitializer.getInstance().getStorageContext2();
        // The path joins tmf, the custom id, the product id and files. With the config's
        // zhengtianpet and 1 that gives files/tmf/zhengtianpet/1/files.
        assertEquals(new File(context.getFilesDir(), "tmf/zhengtianpet/1/files"), storage.getFilePath());

        // commit writes synchronously, so the preferences file is on disk before the migration
        // looks for it.
        context.getSharedPreferences("old_prefs", Context.MODE_PRIVATE).edit().putString("k", "v").commit();
        File oldDir = new File(context.getFilesDir(), "qbiz");
        oldDir.mkdirs();
        Files.writeString(new File(oldDir, "a.txt").toPath(), "a");
        File newDir = new File(storage.getFilePath(), "qbiz");

        // One task carries both moves: the preferences file by its name, and the qbiz directory
        // with its new place under the component's files path.
        boolean moved = storage.migrateForComp("Offline", MigrateTaskInfo.createMigrateTask(context)
                .addSpFile("old_prefs").addProductOtherFile(oldDir, newDir));

        assertTrue(moved);
        assertFalse(oldDir.exists());
        assertEquals("a", Files.readString(new File(newDir, "a.txt").toPath()));
        // Migrated preferences gain a customId_productId_ prefix, so old_prefs becomes
        // zhengtianpet_1_old_prefs.xml. getSharedPreference still resolves the short name to that
        // file.
        assertTrue(new File(storage.getSharedPreferencePath(), "zhengtianpet_1_old_prefs.xml").exists());
        assertEquals("v", storage.getSharedPreference("old_prefs").getString("k", null));
    }
}
