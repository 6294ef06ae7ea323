/*
 * Tests the hybrid container's setup and its JavaScript bridge plugins under Robolectric. setUp
 * points zcache at a temporary directory created once per run, clears the init flag so that each
 * test re-runs init with a fixed app key, logging, zcache and one UC key, then clears the config
 * and builds a bare activity. The call helper creates a plugin by name and executes one action;
 * the shared page context records each callback as an "ok" or "error" line in answers and each
 * fired event in events. The last tests feed page events straight into WVEventService to check
 * cache serving, error reporting and dynamic URL fallback.
 */
package com.melmeno.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.taobao.windvane.config.c;
import android.taobao.windvane.d_2;
import android.taobao.windvane.extra.WVUCTask;
import android.taobao.windvane.extra.core.WVCore;
import android.taobao.windvane.extra.setting.WVCoreSettings;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.taobao.windvane.service.WVEventService;
import android.taobao.windvane.service.a;
import android.taobao.windvane.service.b;
import android.taobao.windvane.webview.CoreEventListener;
import android.taobao.windvane.webview.f;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.melmeno.hybrid.api.navigator.INavigatorAdapter;
import com.melmeno.hybrid.api.scan.EmasHybridScanActivity;
import com.tencent.tmf.hybrid.internal.impl.HybridActivity;
import com.uc.webview.export.WebView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class EmasHybridTest {
    /**
     * Static, so the directory and the zcache.dir property are set only once per JVM and every
     * later test reuses the same folder.
     */
    private static File zcacheDir;
    private Activity activity;
    private final List<String> answers = new ArrayList<>();
    private final List<String> events = new ArrayList<>();
    /**
     * Callbacks become "ok <result>" or "error <result>", which is why later checks use
     * startsWith, contains or substring(3).
     */
    private final WVCallBackContext page = new WVCallBackContext(new WVCallBackContext.Page() {
        @Override
        public void onCallback(boolean success, String result) {
            answers.add((success ? "ok " : "error ") + result);
        }

        @Override
        public void onEvent(String event, String data) {
            events.add(event + " " + data);
        }
    });

    /** The app has already run its own init; each test inits again with these settings. */
    @Before
    public void setUp() throws Exception {
        if (zcacheDir == null) {
            zcacheDir = Files.createTempDirectory("zcache").toFile();
            System.setProperty("zcache.dir", zcacheDir.getPath());
        }
        // The flag must be cleared because init leaves the existing config in place once the flag
        // is set, as the init test shows with assertSame.
        EmasHybrid.getInstance().isInit().set(false);
        EmasHybrid.getInstance().setAppKey("12345").setAppVersion("1.0").setOpenLog(true).setZcacheEnable(true)
                .setUcConfig(new EmasHybrid.UCConfig.Builder().setEnable(true)
                        .setUcSdkAppKeySec(new String[] {"uc-key"}).build())
                .init(RuntimeEnvironment.getApplication(), new EmasHybrid.Config.Builder().build());
        // The config is cleared after init, so no navigator adapter is set unless a test sets its
        // own.
        EmasHybrid.getInstance().setConfig(null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private WVApiPlugin call(String plugin, String action, String params) {
        // execute must return true to show the plugin took the action; the answer itself arrives
        // through page.
        WVApiPlugin instance = WVPluginManager.createPlugin(plugin, activity);
        assertTrue(WVPluginManager.execute(instance, action, params, page));
        return instance;
    }

    @Test
    public void initRegistersThePluginsOnceAndHandsOnTheUcKeys() {
        // Each short name and its WV-prefixed name must both resolve to a plugin.
        for (String name : new String[] {"Call", "WVCall", "Navigator", "WVNavigator", "Storage", "WVStorage", "WVScan", "WVSystem"}) {
            assertNotNull(name, WVPluginManager.createPlugin(name, activity));
        }
        assertTrue(EmasHybrid.getInstance().isInit().get());
        assertEquals(Arrays.asList("uc-key"), Arrays.asList(WVCoreSettings.getInstance().getCoreSetting().ucKeys));

        // A second init while the flag is still set must keep the same config object.
        EmasHybrid.Config before = EmasHybrid.getInstance().getConfig();
        EmasHybrid.getInstance().init(RuntimeEnvironment.getApplication(), new EmasHybrid.Config.Builder().build());
        assertSame(before, EmasHybrid.getInstance().getConfig());
    }

    @Test
    public void ucCoreSetupNeedsKeysAndWifiAndTellsTheWebViews() {
        Context app = RuntimeEnvironment.getApplication();
        List<String> heard = new ArrayList<>();
        WVCore.getInstance().registerWebView(new CoreEventListener() {
            public void onUCCorePrepared() { heard.add("prepared"); }
            public void onUCCoreInitFailed() { heard.add("failed"); }
            public void onCoreSwitch() { heard.add("switch"); }
        });
        // With no UC keys, the setup steps still run but initUCCore must return false.
        WVCoreSettings.getInstance().getCoreSetting().ucKeys = null;
        new d_2.a().a(WVUCTask.obtainTask(null)).a(app, new c());
        assertFalse(WVCore.getInstance().initUCCore(app));

        WVCoreSettings.getInstance().getCoreSetting().ucKeys = new String[] {"uc-key"};
        // With keys but no Wi-Fi, the listener hears only "failed", not "prepared".
        WVCore.getInstance().initUCCore(app);   // Robolectric's network is 2g: no download
        assertEquals(List.of("failed"), heard);

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network lets the core set up; the listener then also hears "prepared",
        // and the web view reports the core type the assertion expects.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(WVCore.getInstance().initUCCore(app));
        assertEquals(List.of("failed", "prepared"), heard);
        assertEquals(3, WebView.getCoreType());
    }

    @Test
    public void dialStartsTheDiallerOnceCallPhoneIsGranted() {
        // Without CALL_PHONE, dial answers an error containing HY_NO_PERMISSION.
        call("WVCall", "dial", "{\"phone\":\"10086\"}");
        assertTrue(answers.get(0).contains("HY_NO_PERMISSION"));

        // Once the permission is granted, the same call starts ACTION_DIAL with a tel: URI built
        // from the phone param.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        call("WVCall", "dial", "{\"phone\":\"10086\"}");
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());
        assertTrue(answers.get(1).startsWith("ok"));
    }

    @Test
    public void pushOpensTheHybridScreenWithHttpAdded() {
        // The URL has no scheme, and push adds "http:" before starting the hybrid screen.
        call("Navigator", "push", "{\"url\":\"//app.example/feeder.html\"}");

        Intent push = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://app.example/feeder.html", push.getDataString());
        assertEquals(HybridActivity.class.getName(),
                activity.getPackageManager().resolveActivity(push, 0).activityInfo.name);
        assertTrue(answers.get(0).startsWith("ok"));
    }

    /**
     * Records push and share calls by name; pop records nothing and returns false.
     */
    public static class Adapter implements INavigatorAdapter {
        final List<String> calls = new ArrayList<>();
        public boolean push(String params) { calls.add("push " + params); return true; }
        public boolean pop(String params) { return false; }
        public void share(String params) { calls.add("share " + params); }
    }

    @Test
    public void navigatorAdapterTakesPushAndOtherActionsByName() {
        Adapter adapter = new Adapter();
        EmasHybrid.getInstance().setConfig(new EmasHybrid.Config.Builder().setNavigatorAdapter(adapter).build());

        // With an adapter set, push goes to the adapter and starts no activity, so no intent is
        // recorded; share is passed on by name, and "fly" has no handler and answers
        // HY_NO_HANDLER.
        call("Navigator", "push", "{\"url\":\"a\"}");
        call("Navigator", "share", "{}");
        call("Navigator", "fly", "{}");
        call("Navigator", "pop", "{\"to\":1}");

        assertEquals(List.of("push {\"url\":\"a\"}", "share {}"), adapter.calls);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(answers.get(1).startsWith("ok"));
        assertTrue(answers.get(2).contains("HY_NO_HANDLER"));
        assertTrue(answers.get(3).contains("HY_PARAM_ERR"));
    }

    @Test
    public void storageKeepsSetsReadsAndRemovesItems() throws Exception {
        // Answers in order: set, get returning salmon, remove, get after removal answering error,
        // and get without a key answering HY_PARAM_ERR.
        call("WVStorage", "setItem", "{\"key\":\"food\",\"value\":\"salmon\"}");
        call("WVStorage", "getItem", "{\"key\":\"food\"}");
        call("WVStorage", "removeItem", "{\"key\":\"food\"}");
        call("WVStorage", "getItem", "{\"key\":\"food\"}");
        call("WVStorage", "getItem", "{}");

        // substring(3) drops the "ok " prefix, leaving the JSON result.
        assertEquals("salmon", new JSONObject(answers.get(1).substring(3)).getString("data"));
        assertTrue(answers.get(3).startsWith("error"));
        assertTrue(answers.get(4).contains("HY_PARAM_ERR"));
    }

    @Test
    public void scanDecodesAQrFrameAndFiresScanSuccess() throws Exception {
        // The camera permission is granted first so that scan opens the scanner through
        // startActivityForResult.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        WVApiPlugin plugin = call("WVScan", "scan", "{\"title\":\"Scan the feeder\"}");
        Intent open = shadowOf(activity).getNextStartedActivityForResult().intent;
        EmasHybridScanActivity scanner = Robolectric.buildActivity(EmasHybridScanActivity.class, open).setup().get();

        Camera camera = Camera.open();
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The QR code is a square the size of the preview height, so it fits the frame vertically;
        // columns past its width are painted white.
        BitMatrix code = new QRCodeWriter().encode("feeder:42", BarcodeFormat.QR_CODE, size.height, size.height);
        // A YUV 4:2:0 frame holds width times height luma bytes plus half as many chroma bytes,
        // all set to neutral 128 first; for example, a 320x240 preview gives 76800 plus 38400, so
        // 115200 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // Dark modules become luma 0 and everything else 255, giving the decoder a
                // high-contrast image.
                frame[y * size.width + x] = x < code.getWidth() && code.get(x, y) ? 0 : (byte) 255;
            }
        }
        scanner.onPreviewFrame(frame, camera);
        camera.release();

        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        // Passing the scanner's result back under request code 0x10 fires scanSuccess with the
        // decoded content and format.
        plugin.onActivityResult(0x10, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        JSONObject result = new JSONObject(events.get(0).substring("WVScan.Event.scanSuccess ".length()));
        assertEquals("feeder:42", result.getString("content"));
        assertEquals("QR_CODE", result.getString("format"));
        // A cancelled result under request code 0x11 must not fire a second event.
        plugin.onActivityResult(0x11, Activity.RESULT_CANCELED, null);
        assertEquals(1, events.size());
    }

    private b pageEvent(int id, String url, Object... args) {
        // Wraps a plain View and the url as the event source; args carry the values the given
        // event id takes.
        return WVEventService.getInstance().onEvent(id, new a(new View(activity), url), args);
    }

    @Test
    public void zcacheServesTheUrlsItsPackagesHold() throws Exception {
        File site = new File(zcacheDir, "feeder/app.example");
        site.mkdirs();
        // The package folder holds app.properties with its version and seq, and its files sit
        // under a folder named for the host.
        Files.writeString(new File(zcacheDir, "feeder/app.properties").toPath(), "version=1.0.2\nseq=7\n");
        Files.writeString(new File(site, "index.html").toPath(), "<p>fed</p>");

        // The query string is ignored when matching, so index.html is served; other.html is not in
        // the package and misses.
        b hit = pageEvent(1004, "https://app.example/index.html?x=1");
        b miss = pageEvent(1004, "https://app.example/other.html");

        // The served body, and the values under v and s, must come from the package files written
        // above.
        f response = (f) hit.b;
        assertEquals("text/html", response.a);
        assertEquals("<p>fed</p>", new String(response.c.readAllBytes(), StandardCharsets.UTF_8));
        assertEquals("1.0.2", response.d.get("v"));
        assertEquals("7", response.d.get("s"));
        assertFalse(miss.a);
    }

    @Test
    public void jsErrorIsReportedAndDynamicFallbackServedOnce() throws Exception {
        // Event 1009 takes the message, file, line and script URL; the report logs H5_ERROR with
        // the script URL without its scheme, the line and the message.
        assertTrue(pageEvent(1009, "https://app.example/index.html", "boom", "app.js", 12, "https://app.example/app.js").a);
        String report = Files.readAllLines(new File(activity.getFilesDir(), "ha/biz_errors.log").toPath()).get(0);
        JSONObject line = new JSONObject(report);
        assertEquals("H5_ERROR", line.getString("businessType"));
        assertEquals("app.example/app.js", line.getString("exceptionCode"));
        assertEquals("12", line.getString("exceptionArg1"));
        assertEquals("boom", line.getString("exceptionArg2"));

        String url = "https://cdn.example/bundle.js";
        // After a fallback is registered for the URL, the first 1010 event answers the fallback
        // address and the second does not, so the fallback is served only once.
        EmasHybrid.getInstance().setDynamicUrlInfoByUrl(url, new EmasHybrid.DynamicUrlInfo("https://cdn.example/old.js", ""));
        assertEquals("https://cdn.example/old.js", pageEvent(1010, url).b);
        assertFalse(pageEvent(1010, url).a);
    }
}
