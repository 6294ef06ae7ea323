package color;

import com.tencent.tmf.base.api.TMFBaseConfig;
import com.tencent.tmf.base.api.log.TMFBaseLoggerFactory;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;

import org.robolectric.RuntimeEnvironment;

/**
 * Test helper: the base layer initialises once per process, so tests reset it first.
 */
public final class TestBase {

    public static void reset() throws Exception {
        Field started = TmfBaseInitializer.class.getDeclaredField("initStarted");
        started.setAccessible(true);
        ((AtomicBoolean) started.get(null)).set(false);
        Field instance = TmfBaseInitializer.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        TMFBaseLoggerFactory.setILoggerFactory(null);
    }

    /** Initialises the base layer as the app does, from the shipped config asset. */
    public static void initFromAsset() throws Exception {
        reset();
        TmfBaseInitializer.init(RuntimeEnvironment.getApplication(),
                new TMFBaseConfig().setConfigAssetName("tmf_config.json"), null);
    }
}
