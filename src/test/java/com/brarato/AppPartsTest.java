/*
 * Starts the application as Android does, after clearing the static once-only state that earlier
 * tests in the same JVM may have set. It then checks that each part comes up: the base layer's
 * shark, the offline package versions, the keyboard config service, the hybrid container and its
 * WindVane plug-ins. Asynchronous answers are awaited by pumping the main looper through Waits.
 */
package com.brarato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.taobao.windvane.jsbridge.WVPluginManager;

import com.melmeno.hybrid.EmasHybrid;
import com.tencent.tmf.base.api.compact.TMFBaseCompact;
import com.tencent.tmf.hybrid.TMFHybridManager;
import com.tencent.tmf.hybrid.internal.context.HybridContext;
import com.tencent.tmf.hybrid.internal.impl.HybridActivity;
import com.tencent.tmf.keyboard.api.KeyboardConfigApi;
import com.tencent.tmf.keyboard.api.KeyboardConfigApiTest;
import com.tencent.tmf.keyboard.component.keyboard.KeyboardConfigService;
import com.tencent.tmf.weboffline.api.OfflineManager;
import com.tencent.tmf.weboffline.impl.sp.impl.OfflineSp;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import color.TestBase;
import color.Waits;

@RunWith(RobolectricTestRunner.class)
public class AppPartsTest {
    /**
     * Writes a private static field by reflection; a null target works here only because the field
     * is static.
     */
    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    @Test
    public void startingTheAppStartsEveryPart() throws Exception {
        // a new process: clear the once-only state that earlier tests left, then start as Android does
        TestBase.reset();
        setStatic(OfflineManager.class, "initialized", false);
        setStatic(OfflineSp.class, "sInstance", null);
        setStatic(HybridContext.class, "sContext", null);
        // EmasHybrid exposes its started flag as a mutable atomic, so it is cleared directly
        // rather than by reflection.
        EmasHybrid.getInstance().isInit().set(false);
        // Unregistering WVCall means the later createPlugin check proves that onCreate registered
        // it again.
        WVPluginManager.unregisterPlugin("WVCall");
        Application app = RuntimeEnvironment.getApplication();
        app.onCreate();

        assertNotNull(TMFBaseCompact.getShark());
        AtomicReference<String> versions = new AtomicReference<>();
        // The versions arrive through a callback posted to the main looper, so the wait pumps the
        // looper until the reference is set.
        OfflineManager.getLocalOfflineVersions(app, versions::set);
        Waits.until(() -> versions.get() != null);
        // Robolectric, the host here, binds the keyboard's service in process
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, KeyboardConfigService.class),
                Robolectric.setupService(KeyboardConfigService.class).onBind(null));
        // Two different values are set in turn, so each wait proves its own change travelled
        // through the bound service.
        KeyboardConfigApi.getInstance().setKeyboardDataConfigMode(2);
        Waits.until(() -> KeyboardConfigApiTest.dataConfigMode() == 2);
        KeyboardConfigApi.getInstance().setKeyboardDataConfigMode(1);
        Waits.until(() -> KeyboardConfigApiTest.dataConfigMode() == 1);
        TMFHybridManager.getInstance().startAppByUrl("https://app.example/feeder.html");
        // Starting by URL launches HybridActivity, seen as the next activity the shadow
        // application recorded.
        assertEquals(HybridActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(WVPluginManager.createPlugin("WVCall", app));
        assertNotNull(WVPluginManager.createPlugin("WVSystem", app));
    }
}
