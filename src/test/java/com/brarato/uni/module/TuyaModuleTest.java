/*
 * Calls the mini-program's TuyaModule methods by name through callModule, in the order real pages
 * would, against cloud state seeded in setUp and kept in the file CloudState.given returns. The
 * call helper parses the options as JSON and collects asynchronous answers in answers, while
 * synchronous methods return their value directly. The code helper reads the verification codes
 * the cloud writes to that file, so registration can use a real code. The later tests cover
 * operate-log filtering, BLE scanning, navigation URIs and time-zone formatting.
 */
package com.brarato.uni.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brarato.navigation.Nav;
import com.brarato.navigation.NavUri;
import com.brarato.smart.android.demo.camera.utils.TimeZoneUtils;
import com.tencent.tmf.hybrid.internal.impl.HybridActivity;
import com.brarato.CloudState;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import io.dcloud.feature.sdk.DCUniMPSDK;

@RunWith(RobolectricTestRunner.class)
public class TuyaModuleTest {
    private final List<Object> answers = new ArrayList<>();
    /**
     * The cloud's state file; the code sent by sendVCode is read back from its "codes" object.
     */
    private File state;

    /** The cloud starts with home 7 holding an online feeder, its log, and a device in reach. */
    @Before
    public void setUp() throws Exception {
        // The seed holds three log entries for feeder1's dp 14 at increasing times; the log test's
        // time range keeps only the first two.
        state = CloudState.given("{\"homes\":[{\"homeId\":7,\"name\":\"Flat\"}],\"nextId\":8,"
                + "\"devices\":[{\"devId\":\"feeder1\",\"name\":\"Feeder\",\"productId\":\"5zzi8g76oajjkfjr\",\"homeId\":7,\"isOnline\":true,\"dps\":{}}],"
                + "\"log\":[{\"devId\":\"feeder1\",\"dpId\":\"14\",\"value\":1,\"timeStamp\":1700000001000},"
                + "{\"devId\":\"feeder1\",\"dpId\":\"14\",\"value\":2,\"timeStamp\":1700000002000},{\"devId\":\"feeder1\",\"dpId\":\"14\",\"value\":3,\"timeStamp\":1700000009000}],"
                + "\"nearby\":[{\"name\":\"Litter box\",\"productId\":\"suyj4mo1xq2pogjz\",\"uuid\":\"u-2\",\"mac\":\"BB\"}]}");
    }

    private Object call(String method, String options) throws Exception {
        return DCUniMPSDK.getInstance().callModule("TuyaModule", method, JSON.parseObject(options), answers::add);
    }

    private String code(String key) throws Exception {
        // The key has the form used in the register test, for example "86-13800000000-1".
        return JSON.parseObject(Files.readString(state.toPath())).getJSONObject("codes").getString(key);
    }

    @Test
    public void registerLogOutAndLogIn() throws Exception {
        // Before any login, getUserInfo answers error, the first entry of the expected list.
        call("getUserInfo", "{}");
        call("sendVCode", "{\"phoneNumber\":\"13800000000\",\"countryCode\":\"86\"}");
        // A wrong code answers "wrong verification code" and does not create the account, so the
        // next registration, using the code read from the state file, succeeds.
        call("userRegest", "{\"countryCode\":\"86\",\"phoneNumber\":\"13800000000\",\"password\":\"pw\",\"vCode\":\"wrong\"}");
        call("userRegest", "{\"countryCode\":\"86\",\"phoneNumber\":\"13800000000\",\"password\":\"pw\",\"vCode\":\"" + code("86-13800000000-1") + "\"}");
        call("logoutTuya", "{}");
        // After logoutTuya, isLogin answers error; loginTuya then succeeds and getUserInfo answers
        // the phone number.
        call("isLogin", "{}");
        call("loginTuya", "{\"loginByPhone\":\"86\",\"phoneNumber\":\"13800000000\",\"password\":\"pw\"}");
        call("getUserInfo", "{}");

        // Each of the eight calls gives exactly one answer, so the list lines up with the calls
        // one to one.
        assertEquals(List.of("error", "success", "wrong verification code", "success", "success", "error", "success", "13800000000"), answers);
    }

    @Test
    public void homeCreatedListedMadeCurrentAndRemoved() throws Exception {
        // With nextId 8, the new home gets id 8, the id the later calls use.
        call("addHome", "{\"homeName\":\"Cabin\",\"geoName\":\"Hangzhou\"}");
        call("getHomeList", "{}");
        call("setCurrentHome", "{\"value\":\"8\"}");
        call("getCurrentHome", "{}");
        call("removeHome", "{\"homeId\":8}");
        call("getCurrentHome", "{}");

        // Entry 1 is the list from getHomeList; the remaining entries are the answers of the other
        // calls.
        JSONArray homes = (JSONArray) answers.get(1);
        assertEquals(List.of("Flat", "Cabin"), List.of(homes.getJSONObject(0).getString("name"), homes.getJSONObject(1).getString("name")));
        // After removeHome deletes the current home 8, getCurrentHome answers HOME_NOT_EXIST
        // rather than falling back to home 7.
        assertEquals(List.of("success", "success", "Cabin", "success", "HOME_NOT_EXIST"),
                List.of(answers.get(0), answers.get(2), answers.get(3), answers.get(4), answers.get(5)));
    }

    @Test
    public void dataPointsArePublishedAndReadBack() throws Exception {
        // Entries 0 and 1 are the answers of these two calls, so the publish answers start at
        // index 2.
        call("getHomeList", "{}");
        call("getDeviceList", "{}");
        call("publishDpsNumber", "{\"deviceId\":\"feeder1\",\"DPID\":\"3\",\"value\":25}");
        call("getAsyncStatus", "{\"deviceId\":\"feeder1\",\"DPID\":\"3\"}");
        // The boolean value is sent as 1; reading dp 2 back synchronously afterwards gives true.
        call("publishDpsBoolean", "{\"deviceId\":\"feeder1\",\"DPID\":\"2\",\"value\":1}");
        // An unknown device id answers "device not found" instead of publishing.
        call("publishDpsString", "{\"deviceId\":\"nobody\",\"DPID\":\"6\",\"value\":\"enough\"}");
        // getSyncDPID_Boolean returns its result directly instead of through answers, so answers
        // holds six entries.
        JSONObject sync = (JSONObject) call("getSyncDPID_Boolean", "{\"deviceId\":\"feeder1\",\"DPID\":\"2\"}");

        assertEquals("feeder1", ((JSONArray) answers.get(1)).getJSONObject(0).getString("devId"));
        // subList(2, 6) covers the number publish, the async read of dp 3 as 25, the boolean
        // publish and the failed publish.
        assertEquals(List.of("success", 25, "success", "device not found"), answers.subList(2, 6));
        assertEquals(true, sync.get("result"));
    }

    @Test
    public void operateLogAnswersTheTimeRangeInOrder() throws Exception {
        // The window ends at 1700000005000, so the third entry at 1700000009000 falls outside it;
        // ASC orders the two remaining entries oldest first.
        call("requestAllLog", "{\"devId\":\"feeder1\",\"dpIds\":\"14\",\"limit\":10,\"startTime\":1700000000000,"
                + "\"endTime\":1700000005000,\"sortType\":\"ASC\"}");

        JSONObject log = JSON.parseObject((String) answers.get(0));
        // The answer is a JSON string with total 2 and the values 1 then 2.
        assertEquals(2, log.getIntValue("total"));
        assertEquals(List.of(1, 2), List.of(log.getJSONArray("dps").getJSONObject(0).get("value"),
                log.getJSONArray("dps").getJSONObject(1).get("value")));
    }

    @Test
    public void bleScanAnswersEachDeviceInReach() throws Exception {
        call("startBLEListening", "{}");
        // Idling delivers the scan results posted to the main looper before listening stops.
        ShadowLooper.idleMainLooper();
        call("stopBLEListening", "{}");

        // The nearby litter box is answered first with uuid u-2; stopBLEListening then answers
        // success.
        assertEquals("u-2", ((JSONObject) answers.get(0)).getString("uuid"));
        assertEquals("success", answers.get(1));
    }

    @Test
    public void webAddressNavigatesToTheHybridScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A webAddress query parameter routes to the hybrid screen and passes the address on as
        // its url extra.
        NavUri.navToDestination(activity, "home?webAddress=https://app.example/feeder.html");

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://app.example/feeder.html", started.getStringExtra("url"));
        assertEquals(HybridActivity.class.getName(), activity.getPackageManager().resolveActivity(started, 0).activityInfo.name);
    }

    @Test
    public void builtNavUriWithAPortNavigatesToTheScreenItRoutesTo() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("url", "https://app.example/feeder.html");

        // The host carries a port; toUri returns true when the route resolves to a screen, and the
        // intent data keeps the port.
        assertTrue(Nav.from(activity).withExtras(extras).toUri(NavUri.scheme("http").host("app.example:8080").path("/webview_uc")));

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://app.example:8080/webview_uc", started.getDataString());
        assertEquals("https://app.example/feeder.html", started.getStringExtra("url"));
        assertEquals(HybridActivity.class.getName(), activity.getPackageManager().resolveActivity(started, 0).activityInfo.name);
    }

    @Test
    public void timeZonesFormatAsSignedHoursAndMinutes() {
        // Half-hour offsets keep their minutes, negative offsets keep their sign, and hours are
        // padded to two digits.
        assertEquals("+05:30", TimeZoneUtils.getTimezoneGCMById("Asia/Kolkata"));
        assertEquals("-02:30", TimeZoneUtils.getTimezoneGCMById("America/St_Johns"));
    }
}
