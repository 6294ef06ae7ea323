/*
 * Seeds the home SDK with one online and one offline litter box and opens the control screen for
 * each. Taps on the online box must publish data points, while the offline box must report a
 * failure in a toast.
 */
package com.brarato.control.CatLitterBasin;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.brarato.CloudState;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.zhengtianpet.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CatLitterBasinActivityTest {
    @Test
    public void commandsPublishTheirDataPointsAndAnOfflineBoxRefuses() throws Exception {
        // Two devices in one home: b1 is online and b2 offline. The deviceId extra picks which one
        // each screen controls.
        CloudState.given("{\"devices\":[{\"devId\":\"b1\",\"homeId\":7,\"isOnline\":true},{\"devId\":\"b2\",\"homeId\":7,\"isOnline\":false}]}");
        Intent intent = new Intent().setClassName("com.zhengtianpet.android", CatLitterBasinActivity.class.getName());
        CatLitterBasinActivity box = Robolectric.buildActivity(CatLitterBasinActivity.class, new Intent(intent).putExtra("deviceId", "b1")).setup().get();

        box.findViewById(R.id.empty_cat_litter_ll).performClick();
        assertEquals("开始执行清空猫砂", ShadowToast.getTextOfLatestToast());
        box.findViewById(R.id.switch_close).performClick();
        // After both taps, b1's dps hold 101 as true and 1 as false, read back from the SDK's
        // device cache.
        assertEquals(true, TuyaHomeSdk.getDataInstance().getDeviceBean("b1").getDps().get("101"));
        assertEquals(false, TuyaHomeSdk.getDataInstance().getDeviceBean("b1").getDps().get("1"));

        CatLitterBasinActivity offline = Robolectric.buildActivity(CatLitterBasinActivity.class, new Intent(intent).putExtra("deviceId", "b2")).setup().get();
        offline.findViewById(R.id.start_ll).performClick();
        // The failure toast appends the SDK's error text to the screen's own prefix.
        assertEquals("清理失败:device is offline", ShadowToast.getTextOfLatestToast());
    }
}
