/*
 * Drives the water dispenser control and settings screens under Robolectric, against a cloud state
 * seeded in setUp that holds one online dispenser, "w1". Each test opens a screen with start,
 * clicks its views, then checks on-screen text, toasts and the device's data points read back
 * through dps. Because dps reads the SDK's data instance, the assertions see what a screen
 * published rather than the screen's own fields.
 */
package com.brarato.control.WaterDispenser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.brarato.CloudState;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.zhengtianpet.android.R;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WaterDispenserScreensTest {
    @Before
    public void setUp() throws Exception {
        // The seeded dps give the starting values: dp 1 is false, which the first test shows as
        // the powered-off status, and dp 2 is "normal", which must stay unchanged while power is
        // off.
        CloudState.given("{\"devices\":[{\"devId\":\"w1\",\"productId\":\"nlmoyh0nvcwof5ry\",\"homeId\":7,\"isOnline\":true,"
                + "\"dps\":{\"1\":false,\"2\":\"normal\",\"9\":\"low\",\"3\":20,\"4\":10,\"7\":30,\"8\":7}}]}");
    }

    /**
     * The intent names the class explicitly under the app package and carries deviceId "w1", the
     * id both screens look up; setup() takes the activity through create, start and resume before
     * the test touches any view.
     */
    private static <T extends Activity> T start(Class<T> screen) {
        Intent intent = new Intent().setClassName("com.zhengtianpet.android", screen.getName()).putExtra("deviceId", "w1");
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static Map<String, Object> dps() {
        return TuyaHomeSdk.getDataInstance().getDeviceBean("w1").getDps();
    }

    @Test
    public void modeChangeIsRefusedWhileOffAndPublishedOncePowered() {
        WaterDispenserActivity dispenser = start(WaterDispenserActivity.class);
        assertEquals("电源已关闭", text(dispenser, R.id.work_status));
        assertEquals("低", text(dispenser, R.id.surplus_water_tv));
        assertEquals("20天", text(dispenser, R.id.clean_time_tv));

        // While dp 1 is false, clicking the mode option must only raise the toast; the dps check
        // right after it proves nothing was published.
        dispenser.findViewById(R.id.smart_ll).performClick();
        assertEquals("请先打开电源", ShadowToast.getTextOfLatestToast());
        assertEquals("normal", dps().get("2"));

        // Order matters: the power click must come first, so that the second mode click publishes
        // "smart" and the sub-status text switches.
        dispenser.findViewById(R.id.switch_ll).performClick();
        dispenser.findViewById(R.id.smart_ll).performClick();
        assertEquals(true, dps().get("1"));
        assertEquals("smart", dps().get("2"));
        assertEquals("关闭电源", text(dispenser, R.id.switch_tv));
        assertEquals("5分钟涌泉 5分钟休眠", text(dispenser, R.id.work_status_sub));
    }

    @Test
    public void settingsResetAndUnbindAfterConfirming() {
        WaterDispenserSettingsActivity settings = start(WaterDispenserSettingsActivity.class);
        assertEquals("30天 >", text(settings, R.id.settings1_tv));

        // No dp 5 is seeded, so reading true here proves the reset click published it.
        settings.findViewById(R.id.reset1_img).performClick();
        assertEquals(true, dps().get("5"));

        settings.findViewById(R.id.remove_tv).performClick();
        // The unbind is confirmed through the dialog's tv_cancel view; after that the device is
        // gone from the data instance and the screen is finishing.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertNull(TuyaHomeSdk.getDataInstance().getDeviceBean("w1"));
        assertTrue(settings.isFinishing());
    }
}
