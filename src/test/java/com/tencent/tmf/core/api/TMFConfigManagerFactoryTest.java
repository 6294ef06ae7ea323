/*
 * Builds a config manager from a JSON file and checks the ids, app key and named component
 * sections it exposes, then checks that a missing file and an empty file each give an invalid
 * manager.
 */
package com.tencent.tmf.core.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.tencent.tmf.base.api.config.ITMFConfigManager;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TMFConfigManagerFactoryTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void readsIdsKeyAndComponentSectionsAndRejectsMissingOrEmptyFiles() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = folder.newFile("config.json");
        // productId is a JSON number here; the env id joins customId and productId with an
        // underscore, so c1 and 5 give c1_5.
        Files.writeString(file.toPath(), "{\"customId\":\"c1\",\"productId\":5,\"appKey\":\"k\",\"Offline\":{\"pubKey\":\"p\"}}");

        ITMFConfigManager config = TMFConfigManagerFactory.createConfigManager(context, file);

        assertTrue(config.isValid());
        assertEquals("c1_5", config.getEnvId());
        assertEquals("k", config.getAppKey());
        // A top-level object such as Offline comes back as its own component section, looked up by
        // name.
        assertEquals("p", config.getComponentConfig("Offline").getString("pubKey"));
        assertFalse(TMFConfigManagerFactory.createConfigManager(context, new File(folder.getRoot(), "none.json")).isValid());
        // newFile creates a zero-length file, covering the empty case as distinct from the missing
        // one.
        assertFalse(TMFConfigManagerFactory.createConfigManager(context, folder.newFile("empty.json")).isValid());
    }
}
