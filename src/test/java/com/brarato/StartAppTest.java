/*
 * Runs under Robolectric with native graphics, so drawing the decor view yields real pixels for
 * the saved picture. The run builds the launch intent and, for a named screen, first asks the
 * mini-program bridge for the home list. It then pumps the main looper, draws and writes the
 * screen, and prints which parts are up. Only the default run asserts the welcome screen, its
 * status bar colour and which mini-program is open.
 */
package com.brarato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import android.taobao.windvane.jsbridge.WVPluginManager;

import com.alibaba.fastjson.JSONObject;
import com.brarato.ui.activity.WelcomeActivity;
import com.melmeno.hybrid.EmasHybrid;
import com.tencent.tmf.base.api.compact.TMFBaseCompact;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import io.dcloud.feature.sdk.DCUniMPSDK;

/**
 * The start command: starts the app as Android does, the manifest's application class and then
 * its launcher activity, and saves the first screen as target/start-screen.png. With
 * -Dstart.screen=<activity class> (and -Dstart.deviceId=<device>) it starts that screen instead,
 * saved as target/<ActivityName>.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {
    @Test
    public void startsTheAppAndSavesItsScreen() throws Exception {
        // The test relies on Robolectric having created and started the manifest's application
        // class.
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApplication);
        String screenName = System.getProperty("start.screen");
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        if (screenName != null) {
            // as the mini-program's home page does first: list the homes, which makes one current
            DCUniMPSDK.getInstance().callModule("TuyaModule", "getHomeList", new JSONObject(), answer -> { });
            // Only the class name changes; the package comes from the launcher's component.
            // deviceId stays null when start.deviceId is not set.
            launch = new Intent().setClassName(launch.getComponent().getPackageName(), screenName)
                    .putExtra("deviceId", System.getProperty("start.deviceId"));
        }
        // asSubclass fails at once with a ClassCastException if the named class is not an
        // Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().visible().get();
        // Fifty passes of idle, each followed by a 10 ms sleep, give worker threads about half a
        // second to post their results before the screen is drawn.
        for (int i = 0; i < 50; i++) { // the screens load some data on worker threads
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's current size; createBitmap throws if either side is
        // zero.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The path is relative to the working directory: target/start-screen.png by default, or
        // target/ plus the activity's simple name, such as target/FeederActivity.png.
        File file = new File("target/" + (screenName == null ? "start-screen" : launcher.getSimpleName()) + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + activity.getClass().getName() + "; screen saved as " + file.getAbsolutePath());
        // Runs for a chosen screen stop here, because the checks below hold only for the launcher.
        if (screenName != null) {
            return;
        }
        // Each status is read from live state: whether the shark exists, the hybrid host's started
        // flag, and whether WVCall can be created for this activity.
        System.out.println("Parts: base layer shark " + (TMFBaseCompact.getShark() != null ? "ready" : "missing")
                + ", hybrid host " + (EmasHybrid.getInstance().isInit().get() ? "started" : "not started")
                + ", plug-in WVCall " + (WVPluginManager.createPlugin("WVCall", activity) != null ? "registered" : "missing"));
        System.out.println("Mini-program " + DCUniMPSDK.getInstance().getRunningAppid() + " opened at "
                + DCUniMPSDK.getInstance().getRunningConfiguration().path);
        assertEquals(WelcomeActivity.class, launcher);
        // The welcome screen colours the status bar with titlebar_welcome, resolved through the
        // activity's own resources.
        assertEquals(activity.getColor(com.zhengtianpet.android.R.color.titlebar_welcome), activity.getWindow().getStatusBarColor());
        assertEquals("__UNI__B69A403", DCUniMPSDK.getInstance().getRunningAppid());
        assertEquals("pages/spash/spash", DCUniMPSDK.getInstance().getRunningConfiguration().path);
    }
}
