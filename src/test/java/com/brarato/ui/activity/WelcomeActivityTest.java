/*
 * Exercises the events the welcome screen answers for the embedded mini-program. setUp seeds one
 * account, home 7 and one nearby feeder, then sets up WelcomeActivity before any event is
 * delivered. Each test sends events through the event helper, which wraps the payload under "msg"
 * and collects every answer, in delivery order, in answers. The tests then compare that list and
 * check the SDK state or log files the handlers leave behind.
 */
package com.brarato.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.brarato.base.resource.resource.HomeModel;
import com.brarato.CloudState;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.dcloud.feature.sdk.DCUniMPSDK;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    /**
     * Answers from every delivered event, in order; tests compare the whole list, so an event with
     * a missing or extra answer shifts everything after it.
     */
    private final List<Object> answers = new ArrayList<>();
    private Context app;

    /** The cloud starts from given data: one account, one home, one feeder in reach. */
    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        CloudState.given("{\"users\":[{\"countryCode\":\"86\",\"username\":\"13800000000\",\"password\":\"pw\"}],"
                + "\"homes\":[{\"homeId\":7,\"name\":\"Flat\"}],\"nextId\":8,"
                + "\"nearby\":[{\"name\":\"Feeder\",\"productId\":\"5zzi8g76oajjkfjr\",\"uuid\":\"u-1\",\"mac\":\"AA\",\"dps\":{\"6\":\"enough\"}}]}");
        // Each test's events are delivered only after this setup.
        Robolectric.buildActivity(WelcomeActivity.class).setup();
    }

    private void event(String name, Map<String, Object> msg) {
        // deliverEvent must report the event as taken; the answer callback adds straight to
        // answers.
        assertTrue(DCUniMPSDK.getInstance().deliverEvent(name, Map.of("msg", msg), answers::add));
    }

    @Test
    public void loginAnswersSuccessOrError() {
        event("loginTuya", Map.of("loginByPhone", "86", "phoneNumber", "13800000000", "password", "pw"));
        // The first login matches the seeded account and answers success; the wrong password
        // answers error, and the session from the first login is still reported as logged in.
        event("loginTuya", Map.of("loginByPhone", "86", "phoneNumber", "13800000000", "password", "wrong"));

        assertEquals(List.of("success", "error"), answers);
        assertTrue(TuyaHomeSdk.getUserInstance().isLogin());
    }

    @Test
    public void pairingAddsTheDeviceToTheCurrentHome() {
        HomeModel.INSTANCE.setCurrentHome(app, 7);
        // uuid u-9 is not among the nearby devices and answers "device not found"; u-1 is the
        // seeded feeder and gets paired.
        event("regestTUYA", Map.of("deviceType", "1", "uuid", "u-9", "address", "", "mac", "", "ssid", "home", "password", "x"));
        event("regestTUYA", Map.of("deviceType", "1", "uuid", "u-1", "address", "", "mac", "AA", "ssid", "home", "password", "x"));

        assertEquals(List.of("device not found", "success"), answers);
        List<HomeBean> home = new ArrayList<>();
        TuyaHomeSdk.newHomeInstance(7).getHomeDetail(new ITuyaHomeResultCallback() {
            public void onSuccess(HomeBean bean) { home.add(bean); }
            public void onError(String code, String message) { }
        });
        // Paired into home 7, the device keeps the nearby record's product id and its dp 6 value.
        assertEquals("5zzi8g76oajjkfjr", home.get(0).getDeviceList().get(0).getProductId());
        assertEquals("enough", home.get(0).getDeviceList().get(0).getDps().get("6"));
    }

    @Test
    public void loggerInitSetsTheUserOnceAndEventsAreUploaded() throws Exception {
        // The second init with u-2 must not replace the user set by the first.
        event("MPLoggerInit", Map.of("userId", "u-1"));
        event("MPLoggerInit", Map.of("userId", "u-2"));
        event("MPLoggerEvent", Map.of("event", "feed", "pid", "5zzi8g76oajjkfjr"));
        // With an empty pid, the uploaded event's params must be empty, while the first event's
        // pid shows up under params.
        event("MPLoggerEvent", Map.of("event", "open", "pid", ""));

        assertEquals("u-1", LoggerFactory.getLogContext().getUserId());
        List<String> uploaded = Files.readAllLines(new File(app.getFilesDir(), "mpaas/uploaded.log").toPath());
        assertEquals("5zzi8g76oajjkfjr", JSON.parseObject(uploaded.get(0)).getJSONObject("params").getString("pid"));
        assertEquals("open", JSON.parseObject(uploaded.get(1)).getString("event"));
        assertTrue(JSON.parseObject(uploaded.get(1)).getJSONObject("params").isEmpty());
        // Once both events are uploaded, no pending log file may remain.
        assertFalse(new File(app.getFilesDir(), "mpaas/pending.log").exists());
    }
}
