/*
 * Drives TmfBaseInitializer.init with three kinds of source: a config asset, a ready shark and a
 * SharkConfigInfo. Each test then checks what TMFBaseCompact hands on. Every test starts from a
 * reset base layer, and the shared callback records each outcome in one string, so the number of
 * "ok" entries counts successful inits. Storage must still answer before any init and after a
 * failed one.
 */
package color;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.tencent.tmf.base.api.InitCallback;
import com.tencent.tmf.base.api.TMFBaseConfig;
import com.tencent.tmf.base.api.compact.TMFBaseCompact;
import com.tencent.tmf.shark.api.IShark;
import com.tencent.tmf.shark.api.wrapper.SharkConfigInfo;
import com.tencent.tmf.shark.impl.LocalShark;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TmfBaseInitializerTest {
    /**
     * Appended to by the callback on every outcome; after two successful inits it reads okok.
     */
    private final StringBuilder outcome = new StringBuilder();
    private final InitCallback callback = new InitCallback() {
        @Override
        public void onInitSuccess() {
            outcome.append("ok");
        }

        @Override
        public void onInitFailed(String message) {
            outcome.append("failed: ").append(message);
        }
    };
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestBase.reset();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void configAssetInitStartsSharkStorageAndLoggersThatCompactHandsOn() {
        assertNull(TMFBaseCompact.getShark());
        assertNull(TMFBaseCompact.getLogger("x"));
        // Before any init, the shark and logger are absent, but a storage context with a file path
        // is still returned.
        assertNotNull(TMFBaseCompact.getStorageContext(null).getFilePath());

        TmfBaseInitializer.init(app, new TMFBaseConfig().setConfigAssetName("tmf_config.json"), callback);

        assertEquals("ok", outcome.toString());
        TmfBaseInitializer base = TmfBaseInitializer.getInstance();
        assertEquals("zhengtianpet", base.getConfigManager().getCustomId());
        assertEquals("zhengtianpet", base.getShark().getCustomId());
        assertEquals(1, base.getShark().getProductId());
        assertSame(base.getShark(), TMFBaseCompact.getShark());
        // The compact accessor returns the same storage object the initializer holds, and both
        // storage interfaces report one file path.
        assertSame(base.getStorageContext2(), TMFBaseCompact.getStorageContext(base.getShark()));
        assertEquals(base.getStorageContext().getFilePath(), base.getStorageContext2().getFilePath());
        assertNotNull(TMFBaseCompact.getLogger("TMF_OFFLINE"));
    }

    @Test
    public void missingConfigFailsWithItsMessageButStorageStillAnswers() {
        TmfBaseInitializer.init(app, new TMFBaseConfig().setConfigAssetName("no_such.json"), callback);

        // A missing asset reaches onInitFailed with this exact message and never onInitSuccess.
        assertEquals("failed: Invalid config, config file not exist or empty.", outcome.toString());
        assertNotNull(TmfBaseInitializer.getInstance().getStorageContext2().getFilePath());
    }

    @Test
    public void readySharkAndSharkConfigInfoAreTheirOwnSources() throws Exception {
        IShark ready = new LocalShark("ready", 7);
        TmfBaseInitializer.init(app, new TMFBaseConfig().setShark(ready), callback);
        assertSame(ready, TMFBaseCompact.getShark());
        // With a ready shark, the env id is its custom id and product id joined by an underscore:
        // ready and 7 give ready_7.
        assertEquals("ready_7", TmfBaseInitializer.getInstance().getConfigManager().getEnvId());

        // The base layer initialises only once, so its started flag and instance are cleared
        // before the second source is tried.
        TestBase.reset();
        SharkConfigInfo info = new SharkConfigInfo();
        info.customId = "info";
        info.productId = 3;
        TmfBaseInitializer.init(app, new TMFBaseConfig().setSharkConfigInfo(info), callback);
        // Both inits succeeded, one ok each.
        assertEquals("okok", outcome.toString());
        assertEquals("info", TMFBaseCompact.getShark().getCustomId());
        assertNotNull(TmfBaseInitializer.getInstance().getStorageContext());
    }
}
