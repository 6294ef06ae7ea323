/*
 * Runs the WindVane JS-bridge plugins under Robolectric against one activity. Each call creates a
 * plugin by name and executes an action with JSON params. The page callback records every answer
 * as "ok " or "error " followed by the result, and records each event name. Tests parse the JSON
 * after the three-character "ok " prefix and use Waits.until for answers that arrive later.
 */
package android.taobao.windvane.jsbridge.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.BatteryManager;
import android.provider.MediaStore;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import color.Waits;

@RunWith(RobolectricTestRunner.class)
public class WindVanePluginsTest {
    private Activity activity;
    /**
     * Copy-on-write lists, because some answers and events arrive from other threads, as the waits
     * below show.
     */
    private final List<String> answers = new CopyOnWriteArrayList<>();
    private final List<String> events = new CopyOnWriteArrayList<>();
    private final WVCallBackContext page = new WVCallBackContext(new WVCallBackContext.Page() {
        @Override
        public void onCallback(boolean success, String result) {
            answers.add((success ? "ok " : "error ") + result);
        }

        @Override
        public void onEvent(String event, String data) {
            events.add(event);
        }
    });

    @Before
    public void setUp() {
        // Runs before each test, ahead of building the activity that plugins are created with.
        WVAPI.setup();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private WVApiPlugin call(String plugin, String action, String params) {
        WVApiPlugin instance = WVPluginManager.createPlugin(plugin, activity);
        // The action must be accepted. The plugin is returned so that tests can feed it activity
        // results afterwards.
        assertTrue(WVPluginManager.execute(instance, action, params, page));
        return instance;
    }

    @Test
    public void systemInfoDescribesTheDeviceSyncAndOnTheHostsPool() throws Exception {
        // The sync and async variants must give equal answers. The test waits for two answers
        // because the async one comes later.
        call("WVSystem", "getSystemInfoSync", "{}");
        call("WVSystem", "getSystemInfo", "{}");
        Waits.until(() -> answers.size() == 2);

        for (String answer : answers) {
            JSONObject info = new JSONObject(answer.substring(3));
            assertEquals("Android", info.getString("platform"));
            assertEquals(35, info.getInt("system"));
            assertEquals(activity.getResources().getDisplayMetrics().densityDpi, info.getInt("dpi"));
            assertTrue(info.getInt("screenWidth") > 0);
            assertTrue(info.has("language"));
            assertTrue(info.has("storage"));
        }
    }

    @Test
    public void batteryInfoComesFromTheStickyBatteryIntent() throws Exception {
        // A sticky battery intent with level 42 plugged into USB must come back as level 42,
        // charging, and type "usb".
        activity.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 42).putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB));

        call("WVBattery", "getBatteryInfoSync", "{}");

        JSONObject info = new JSONObject(answers.get(0).substring(3));
        assertEquals(42, info.getInt("level"));
        assertTrue(info.getBoolean("isCharging"));
        assertEquals("usb", info.getString("chargingType"));
    }

    @Test
    public void pickedVideoIsAnsweredWithItsSizeAndMetadata() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        File video = new File(activity.getCacheDir(), "pet.mp4");
        Files.write(video.toPath(), new byte[1234]);
        Uri uri = Uri.fromFile(video);
        // The file is 1234 zero bytes with no real metadata, so the shadow retriever is given a
        // duration of "5000" for its data source.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(activity, uri), MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");

        WVApiPlugin plugin = call("WVVideo", "chooseVideo", "{\"mode\":\"video\"}");
        // The pick intent the plugin started; request code 82 is then fed back as if the picker
        // had returned the uri.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        plugin.onActivityResult(82, Activity.RESULT_OK, new Intent().setData(uri));

        assertEquals(Intent.ACTION_PICK, pick.getAction());
        JSONObject result = new JSONObject(answers.get(0).substring(3));
        assertEquals(video.getPath(), result.getString("path"));
        assertEquals(1234, result.getLong("fileSize"));
        assertEquals("5000", result.getString("duration"));
        // Exactly one success event is expected for the single pick.
        assertEquals(List.of("WVVideo.Event.chooseVideoSuccess"), events);

        // With multiSelect set, a result holding two clip items must be answered with an error.
        plugin = call("WVVideo", "chooseVideo", "{\"mode\":\"video\",\"multiSelect\":1}");
        Intent two = new Intent();
        two.setClipData(new android.content.ClipData("videos", new String[] {"video/*"}, new android.content.ClipData.Item(uri)));
        two.getClipData().addItem(new android.content.ClipData.Item(uri));
        plugin.onActivityResult(82, Activity.RESULT_OK, two);
        assertTrue(answers.get(1).startsWith("error"));
    }

    @Test
    public void recordedVideoIsAnsweredWithTheFileTheCameraWrote() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);

        WVApiPlugin plugin = call("WVVideo", "chooseVideo", "{\"mode\":\"camera\"}");
        // In camera mode the capture intent carries an EXTRA_OUTPUT uri. The test writes 321 bytes
        // to files/movies under that uri's last segment, as a camera would, and then returns
        // request code 83.
        Uri output = shadowOf(activity).getNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File recorded = new File(activity.getFilesDir(), "movies/" + output.getLastPathSegment());
        Files.write(recorded.toPath(), new byte[321]);
        plugin.onActivityResult(83, Activity.RESULT_OK, null);
        // A cancelled result with an unrelated request code must add no event, as the single-event
        // check below shows.
        plugin.onActivityResult(0x10, Activity.RESULT_CANCELED, null);

        assertEquals("content://com.zhengtianpet.android.windvane.fileprovider/movies/" + recorded.getName(), output.toString());
        JSONObject result = new JSONObject(answers.get(0).substring(3));
        assertEquals(recorded.getPath(), result.getString("path"));
        assertEquals(321, result.getLong("fileSize"));
        assertEquals(List.of("WVVideo.Event.chooseVideoSuccess"), events);
    }

    @Test
    public void savedVideoIsDownloadedAndAddedToTheAlbum() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // A local HTTP server on a free port (port 0) serves four bytes at /pet.mp4. The finally
        // block stops it even if the wait fails.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/pet.mp4", exchange -> {
            exchange.sendResponseHeaders(200, 4);
            exchange.getResponseBody().write(new byte[] {1, 2, 3, 4});
            exchange.close();
        });
        server.start();
        try {
            call("WVVideo", "saveVideoToPhotosAlbum", "{\"url\":\"http://localhost:" + server.getAddress().getPort() + "/pet.mp4\"}");
            // The download and save run in the background, so the test waits for the event.
            Waits.until(() -> !events.isEmpty());
        } finally {
            server.stop(0);
        }

        assertEquals(List.of("WVVideo.Event.saveVideoSuccess"), events);
        assertTrue(answers.get(0).startsWith("ok "));
        // list() on a missing folder gives null, so this checks that the cache's windvane folder
        // exists and is left empty after saving.
        assertEquals(0, new File(activity.getCacheDir(), "windvane").list().length);
    }

    @Test
    public void unknownActionAnswersFalseAndTellsThePage() {
        // For an unknown action, execute returns false and the page gets an answer containing
        // HY_NO_HANDLER.
        WVApiPlugin plugin = WVPluginManager.createPlugin("WVBattery", activity);

        assertFalse(WVPluginManager.execute(plugin, "explode", "{}", page));
        assertTrue(answers.get(0).contains("HY_NO_HANDLER"));
    }
}
