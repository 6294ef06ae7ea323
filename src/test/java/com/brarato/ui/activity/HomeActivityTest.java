/*
 * Checks the home screen and the screens it opens, against cloud data seeded per test with
 * CloudState.given. The first test fills the device grid for home 7, reads each item's title and
 * status into maps keyed by title, and follows a feeder tap to the started intent. The second test
 * opens the home list from the title view and picks the second home, then opens pairing from the
 * add icon and taps the first scanned device. Robolectric records started activities instead of
 * launching them, so each hop builds the next screen from getNextStartedActivity.
 */
package com.brarato.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarato.CloudState;
import com.brarato.base.resource.resource.HomeModel;
import com.brarato.control.Feeder.FeederActivity;
import com.brarato.device.config.ble.DeviceConfigBleAndDualActivity;
import com.brarato.home.list.adapter.HomeListActivity;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.zhengtianpet.android.R;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    @Test
    public void gridShowsTheCurrentHomesDevicesAndRoutesAFeederTap() throws Exception {
        // Three devices sit in home 7: the feeder is online, the litter box and the bluetooth bowl
        // are offline. The first two carry no name, so their grid titles come from the screen,
        // while the bowl keeps its own "Smart bowl" name.
        CloudState.given("{\"homes\":[{\"homeId\":7,\"name\":\"Flat\"}],\"devices\":["
                + "{\"devId\":\"feeder1\",\"productId\":\"5zzi8g76oajjkfjr\",\"homeId\":7,\"isOnline\":true},"
                + "{\"devId\":\"box1\",\"productId\":\"suyj4mo1xq2pogjz\",\"homeId\":7,\"isOnline\":false},"
                + "{\"devId\":\"bowl1\",\"name\":\"Smart bowl\",\"productId\":\"other\",\"homeId\":7,\"isOnline\":false,\"bluetooth\":true}]}");
        // The grid lists the current home's devices, so home 7 must be made current before the
        // activity is set up.
        HomeModel.INSTANCE.setCurrentHome(RuntimeEnvironment.getApplication(), 7);

        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        // the bowl leaves and comes back in reach: the screen connects it again on its next resume
        TuyaHomeSdk.getDataInstance().getDeviceBean("bowl1").setIsOnline(false);
        // Pausing and then resuming triggers the reconnect described above; idling the main looper
        // lets posted work finish before the grid is read.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView grid = home.findViewById(R.id.RV_grid_Id);
        Map<String, View> items = new LinkedHashMap<>();
        Map<String, String> states = new LinkedHashMap<>();
        // Only children attached to the RecyclerView are visited, so the map comparison below also
        // requires all three items to be laid out.
        for (int i = 0; i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            String title = ((TextView) item.findViewById(R.id.device_title)).getText().toString();
            items.put(title, item);
            states.put(title, ((TextView) item.findViewById(R.id.device_sub_title)).getText().toString());
        }
        // The title view shows the current home's name from the seeded homes.
        assertEquals("Flat", ((TextView) home.findViewById(R.id.textView2)).getText().toString());
        // only the reconnected bowl comes online; the litter box stays offline
        assertEquals(Map.of("星球喂食器", "在线", "星球猫砂盆", "离线", "Smart bowl", "在线"), states);

        items.get("星球喂食器").performClick();
        // The next recorded intent must target FeederActivity and carry the tapped device's id.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(FeederActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("feeder1", started.getStringExtra("deviceId"));
    }

    @Test
    public void homeListMakesTheTappedHomeCurrentAndPairingAddsAScannedDevice() throws Exception {
        // With nextId 9, the device paired later in this test is found under the id "vdevo9".
        CloudState.given("{\"homes\":[{\"homeId\":7,\"name\":\"Flat\"},{\"homeId\":8,\"name\":\"Cabin\"}],\"nextId\":9,"
                + "\"nearby\":[{\"name\":\"Feeder\",\"productId\":\"5zzi8g76oajjkfjr\",\"uuid\":\"u-1\"}]}");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.textView2).performClick();
        Intent listIntent = shadowOf(home).getNextStartedActivity();
        // The home list is opened with type 0.
        assertEquals(0, listIntent.getIntExtra("type", -1));

        HomeListActivity list = Robolectric.buildActivity(HomeListActivity.class, listIntent).setup().get();
        ListView view = (ListView) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0);
        // Position 1 is the second seeded home, Cabin with id 8, so tapping it must make 8 the
        // current home.
        view.performItemClick(view, 1, 1);
        assertEquals(8, HomeModel.getCurrentHome(list));

        // Pairing happens after home 8 was made current, which is why the new device's home id is
        // 8 and not 7.
        home.findViewById(R.id.imageView3).performClick();
        DeviceConfigBleAndDualActivity add = Robolectric.buildActivity(DeviceConfigBleAndDualActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // Idling lets the nearby scan results reach the list before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView found = (ListView) ((ViewGroup) add.findViewById(android.R.id.content)).getChildAt(0);
        // Tapping the first found device pairs the single nearby feeder; the toast shows its name.
        found.performItemClick(found, 0, 0);
        assertEquals("Feeder", ShadowToast.getTextOfLatestToast());
        assertEquals(8L, TuyaHomeSdk.getDataInstance().getDeviceBean("vdevo9").getHomeId());
    }
}
