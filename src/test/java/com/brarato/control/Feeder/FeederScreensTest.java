/*
 * Exercises three feeder screens against a seeded device cache. The main screen covers feed-now
 * and today's feeding count; the plan screen covers per-day totals, toggling and deleting; the add
 * screen covers publishing and the ten-plan limit. Plans travel as dp 1, a string of five-byte hex
 * plans, so each test seeds that string and waits for the published value. Taking the device
 * offline through its cached bean shows that failures leave the plans unchanged.
 */
package com.brarato.control.Feeder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.brarato.CloudState;
import com.brarato.base.utils.TimeUtils;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.zhengtianpet.android.R;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import color.Waits;

@RunWith(RobolectricTestRunner.class)
public class FeederScreensTest {
    private static final String PLAN_A = "03081e0201"; // Sun, Mon 8:30, 2 portions, on
    private static final String PLAN_B = "0212000300"; // Mon 18:00, 3 portions, off

    /**
     * Builds an explicit intent for a screen, carrying the device id extra the screens read.
     */
    private static Intent device(Class<?> screen, String deviceId) {
        return new Intent().setClassName("com.zhengtianpet.android", screen.getName()).putExtra("deviceId", deviceId);
    }

    /**
     * Reads the device's current data points from the SDK cache, where publishes land.
     */
    private static Map<String, Object> dps(String deviceId) {
        return TuyaHomeSdk.getDataInstance().getDeviceBean(deviceId).getDps();
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void feedNowPublishesAndTodaysFeedingsAreShown() throws Exception {
        long today = TimeUtils.getTodayStartTime();
        // Three feeding log entries on dp 14: two after today's start and one just before it, so
        // the expected count is 2.
        CloudState.given("{\"devices\":[{\"devId\":\"f1\",\"homeId\":7,\"isOnline\":true,\"dps\":{\"6\":\"enough\"}}],\"log\":["
                + "{\"devId\":\"f1\",\"dpId\":\"14\",\"value\":1,\"timeStamp\":" + (today + 1) + "},"
                + "{\"devId\":\"f1\",\"dpId\":\"14\",\"value\":1,\"timeStamp\":" + (today + 2) + "},"
                + "{\"devId\":\"f1\",\"dpId\":\"14\",\"value\":1,\"timeStamp\":" + (today - 1) + "}]}");
        org.robolectric.android.controller.ActivityController<FeederActivity> screen =
                Robolectric.buildActivity(FeederActivity.class, device(FeederActivity.class, "f1")).setup();
        FeederActivity feeder = screen.get();

        // The log is read in the background, so the test waits for the count instead of asserting
        // at once.
        Waits.until(() -> text(feeder, R.id.excretion_times_title).equals("2次"));
        assertEquals("20克", text(feeder, R.id.tab_1_tv_1));
        // dp 6 holds the food level, and enough is shown as 充足.
        assertEquals("充足", text(feeder, R.id.tab_2_tv_1));
        assertEquals(2, ((RecyclerView) feeder.findViewById(R.id.plan_rv)).getAdapter().getItemCount());

        feeder.findViewById(R.id.food_now).performClick();
        assertEquals(true, dps("f1").get("2"));

        // After destroy, a run_out publish must not reach the screen, so the level text keeps its
        // old value.
        screen.pause().stop().destroy();
        TuyaHomeSdk.newDeviceInstance("f1").publishDps("{\"6\":\"run_out\"}", new IResultCallback() {
            public void onError(String code, String error) { }

            public void onSuccess() { }
        });
        assertEquals("充足", text(feeder, R.id.tab_2_tv_1));
    }

    @Test
    public void plansAreGroupedByDayAndDeletedThroughThePopup() throws Exception {
        // dp 1 holds PLAN_A then PLAN_B, so Sunday has one plan and Monday has two.
        CloudState.given("{\"devices\":[{\"devId\":\"f1\",\"homeId\":7,\"isOnline\":true,\"dps\":{\"1\":\"" + PLAN_A + PLAN_B + "\"}}]}");
        FeederPlanActivity plans = Robolectric.buildActivity(FeederPlanActivity.class, device(FeederPlanActivity.class, "f1")).setup().get();
        // Sunday's only plan has 2 portions, shown as 20克.
        Waits.until(() -> text(plans, R.id.sun_weight).equals("20克"));

        plans.findViewById(R.id.mon_rl).performClick();
        // Clicking Monday selects it. Its two plans total 2 + 3 = 5 portions, shown as 50克 and 50,
        // with a plan count of 2.
        assertEquals("50克", text(plans, R.id.mon_weight));
        assertEquals("2", text(plans, R.id.plan_count));
        assertEquals("50", text(plans, R.id.copies_tv));
        assertEquals("周一计划", text(plans, R.id.weex_plan_title_tv));

        RecyclerView list = plans.findViewById(R.id.plan_rv);
        // A measure and layout pass makes the RecyclerView create its rows, so getChildAt(0)
        // returns the first plan's view.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        // while the device is offline a toggle and a delete fail and leave the plan as it was
        TuyaHomeSdk.getDataInstance().getDeviceBean("f1").setIsOnline(false);
        // Tapping a row opens the plan popup, where tv_confirm toggles the plan and tv_cancel
        // deletes it.
        list.getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // The failure toast appears only after the publish fails, so it is awaited rather than
        // checked at once.
        Waits.until(() -> "修改失败".equals(ShadowToast.getTextOfLatestToast()));
        list.getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        Waits.until(() -> "删除失败".equals(ShadowToast.getTextOfLatestToast()));
        TuyaHomeSdk.getDataInstance().getDeviceBean("f1").setIsOnline(true);

        list.getChildAt(0).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        // With the device back online, the same button, labelled 删除, deletes the first row.
        assertEquals("删除", ((TextView) popup.findViewById(R.id.tv_cancel)).getText().toString());
        popup.findViewById(R.id.tv_cancel).performClick();
        // Deleting the first plan republishes dp 1 without it, leaving only PLAN_B.
        Waits.until(() -> PLAN_B.equals(dps("f1").get("1")));
    }

    @Test
    public void addingAPlanPublishesAllPlansAndAnEleventhIsRefused() throws Exception {
        // f1 starts with one plan, while full starts with ten copies of PLAN_A, the limit checked
        // below.
        CloudState.given("{\"devices\":[{\"devId\":\"f1\",\"homeId\":7,\"isOnline\":true,\"dps\":{\"1\":\"" + PLAN_A + "\"}},"
                + "{\"devId\":\"full\",\"homeId\":7,\"isOnline\":true,\"dps\":{\"1\":\"" + PLAN_A.repeat(10) + "\"}}]}");
        FeederPlanAddActivity add = Robolectric.buildActivity(FeederPlanAddActivity.class, device(FeederPlanAddActivity.class, "f1")).setup().get();
        // Waits for the screen to load the existing plans from dp 1 before adding.
        Waits.until(() -> add.planDTOList.size() == 1);

        TimePicker time = add.findViewById(R.id.tp_datetimepicker_time);
        time.setHour(7);
        time.setMinute(5);
        add.findViewById(R.id.copies_tv).performClick();
        // Picker value 2 ends up as 3 portions, both in copies_tv and in the published plan's
        // copies byte.
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ((NumberPicker) shadowOf(picker).getView()).setValue(2);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the dialog's click handling finish before the next tap.
        shadowOf(Looper.getMainLooper()).idle();
        add.findViewById(R.id.sat_rl).performClick();
        // The first add is made offline and must fail with a toast without changing dp 1.
        TuyaHomeSdk.getDataInstance().getDeviceBean("f1").setIsOnline(false);
        add.findViewById(R.id.add_plan_rl).performClick();
        Waits.until(() -> "计划添加失败".equals(ShadowToast.getTextOfLatestToast()));
        TuyaHomeSdk.getDataInstance().getDeviceBean("f1").setIsOnline(true);
        add.findViewById(R.id.add_plan_rl).performClick();

        assertEquals("3份", text(add, R.id.copies_tv));
        // Success appends the new plan after the existing one: after its days byte, 07 05 03 01
        // means 7:05, 3 portions, switched on.
        Waits.until(() -> (PLAN_A + "3f07050301").equals(dps("f1").get("1")));

        FeederPlanAddActivity full = Robolectric.buildActivity(FeederPlanAddActivity.class, device(FeederPlanAddActivity.class, "full")).setup().get();
        Waits.until(() -> full.planDTOList.size() == 10);
        full.findViewById(R.id.add_plan_rl).performClick();
        // An eleventh plan is refused with a dialog whose text names the limit of 10, and dp 1 is
        // left as it was.
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString().contains("10"));
        assertEquals(PLAN_A.repeat(10), dps("full").get("1"));
    }
}
