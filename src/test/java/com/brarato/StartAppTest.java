package com.brarato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.brarato.ui.activity.WelcomeActivity;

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
 * its launcher activity, and saves the first screen as target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {
    @Test
    public void startsTheLauncherActivityAndSavesItsScreen() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApplication);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().visible().get();

        View screen = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        File file = new File("target/start-screen.png");
        try (OutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + activity.getClass().getName() + " (mini-program "
                + DCUniMPSDK.getInstance().getRunningAppid() + " at " + DCUniMPSDK.getInstance().getRunningConfiguration().path
                + "); screen saved as " + file.getAbsolutePath());

        assertEquals(WelcomeActivity.class, launcher);
        assertEquals(activity.getColor(com.zhengtianpet.android.R.color_2.titlebar_welcome), activity.getWindow().getStatusBarColor());
        assertEquals("__UNI__B69A403", DCUniMPSDK.getInstance().getRunningAppid());
        assertEquals("pages/spash/spash", DCUniMPSDK.getInstance().getRunningConfiguration().path);
    }
}
