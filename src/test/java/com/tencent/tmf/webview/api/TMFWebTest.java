/*
 * Robolectric tests that drive the web container from outside, through its builder, its lifecycle
 * calls and the page-side JsInterface bridge. setUp builds an activity around a RecordingWebView
 * and wires default view and chrome clients into a container with TMFWeb.with(...).build(). Tests
 * then push page progress or lifecycle events, or hand the bridge a "#js_invoke#" message as a
 * page would. Every URL and script the container sends lands in the view's sent list in order, and
 * the checks read replies from there. tearDown undoes the system property and stops the HTTP
 * server that a test may leave behind.
 */
package com.tencent.tmf.webview.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import color.TestBase;
import color.Waits;

import com.sun.net.httpserver.HttpServer;
import com.tencent.tmf.webview.api.webclient.DefaultTMFWebChromeClient;
import com.tencent.tmf.webview.api.webclient.DefaultTMFWebViewClient;
import com.tencent.tmf.webview.api.webview.DefaultTMFWebView;
import com.tencent.tmf.keyboard.component.keyboard.CustomKeyboard;
import com.tencent.tmf.keyboard.component.keyboard.CustomKeyboardWrapper;
import com.tencent.tmf.keyboard.component.keyboard.Taps;
import com.tencent.tmf.webview.impl.JsInterface;
import com.tencent.tmf.webview.impl.jsapi.safeKeyboardDoubleCheck;
import com.tencent.tmf.webview.impl.jsapi.safeKeyboardWeakCheck;
import com.tencent.tmf.webview.impl.jsapi.showSafeKeyboard;
import com.tencent.tmf.base.api.compact.TMFBaseCompact;
import com.tencent.tmf.webview.x5.webclient.DefaultTMFX5WebChromeClient;
import com.tencent.tmf.webview.x5.webclient.DefaultTMFX5WebViewClient;
import com.tencent.tmf.webview.x5.webview.DefaultTMFX5WebView;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonObject;

import javax.script.ScriptEngine;

import org.json.JSONObject;
import org.openjdk.nashorn.api.scripting.NashornScriptEngineFactory;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TMFWebTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Activity activity;
    private RecordingWebView view;
    private DefaultTMFWebChromeClient chromeClient;
    private DefaultTMFWebViewClient viewClient;
    private ITMFWeb web;
    /**
     * Last funcId handed out by invoke; the first call gets 1, and each reply is matched by this
     * id. Tests that call onInvoke themselves use fixed ids such as 7 and 900 to 902.
     */
    private int funcId;
    /**
     * Set only by the sendShark test, which nulls it after stopping the server; tearDown stops it
     * when that test ends early.
     */
    private HttpServer server;

    /**
     * A web view that keeps every URL and script the container sends it, with the UI handler an
     * attached web view has (Robolectric's web view engine has none).
     */
    static class RecordingWebView extends WebView {
        /**
         * URLs from loadUrl and scripts from evaluateJavascript, in the order the container sent
         * them.
         */
        final List<String> sent = new ArrayList<>();

        RecordingWebView(Context context) {
            super(context);
        }

        /**
         * A fresh Handler on the main looper for each call, so whatever the container posts
         * through it runs when Robolectric runs that looper.
         */
        @Override
        public Handler getHandler() {
            return new Handler(Looper.getMainLooper());
        }

        @Override
        public void loadUrl(String url) {
            sent.add(url);
            super.loadUrl(url);
        }

        /**
         * Only records the script; super is not called, so resultCallback is never invoked.
         */
        @Override
        public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
            sent.add(script);
        }
    }

    @Before
    public void setUp() throws Exception {
        TestBase.initFromAsset();
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        activity = controller.get();
        view = new RecordingWebView(activity);
        // The view goes into the layout before start, resume and visible, so it is attached to the
        // activity's window when the activity is shown.
        activity.setContentView(view);
        controller.start().resume().visible();
        viewClient = new DefaultTMFWebViewClient();
        chromeClient = new DefaultTMFWebChromeClient();
        // Calls the container makes on the DefaultTMFWebView wrapper reach view and are recorded
        // in sent, which is what the tests read.
        web = TMFWeb.with(activity).setWebView(new DefaultTMFWebView(view)).setWebViewClient(viewClient)
                .setWebChromeClient(chromeClient).build();
    }

    @After
    public void tearDown() {
        // Set by the sendShark test; clearing it keeps the local server's address out of later
        // tests in the same JVM.
        System.clearProperty("tmf.shark.httpBaseUrl");
        if (server != null) {
            server.stop(0);
        }
    }

    /** Calls a JS API as the page does, and returns the answer the container sends back. */
    private JSONObject invoke(String func, String params) throws Exception {
        // Params are spliced in as raw JSON, so "{}" sends an object and "\"png\"" a string;
        // sessionId is always "s1", which the getVersion reply echoes back.
        int id = ++funcId;
        // The id must be followed by a comma or closing brace, so id 1 does not match a reply
        // carrying "funcId":12.
        java.util.regex.Pattern marker = java.util.regex.Pattern.compile("\"funcId\":" + id + "[,}]");
        JsInterface bridge = (JsInterface) shadowOf(view).getJavascriptInterface("JsInterface");
        bridge.onInvoke("#js_invoke#{\"func\":\"" + func + "\",\"params\":" + params + ",\"sessionId\":\"s1\",\"funcId\":" + id + "}");
        // Blocks through Waits.until until a reply with this id has been sent.
        Waits.until(() -> view.sent.stream().anyMatch(sent -> marker.matcher(sent).find()));
        String message = view.sent.stream().filter(sent -> marker.matcher(sent).find()).findFirst().get();
        assertTrue(message.startsWith("javascript:handleMessageFromTcs('onCallback', {"));
        // Cuts out the object between the first '{' and the last ')'; for
        // "javascript:handleMessageFromTcs('onCallback', {\"ret\":0})" that is {"ret":0}.
        return new JSONObject(message.substring(message.indexOf('{'), message.lastIndexOf(')')));
    }

    @Test
    public void loadedPageGetsTheBridgeAndInitAndHearsAppearAndDisappear() {
        // Index 0 of sent is this page URL; at 60 percent progress nothing else has been sent.
        web.getWebViewHolder().loadUrl("https://app.example/index.html");
        chromeClient.onProgressChanged(view, 60);
        assertEquals(1, view.sent.size());

        // At 100 percent the container sends the bridge script (index 1), the sys:init message (2)
        // and the containerAppear event (3); onStop's containerDisappear event is the last
        // message.
        chromeClient.onProgressChanged(view, 100);
        web.onResume();
        web.onStop();

        assertTrue(view.sent.get(1).startsWith("javascript:(function () {"));
        assertTrue(view.sent.get(1).contains("handleMessageFromTcs"));
        assertEquals("javascript:handleMessageFromTcs('sys:init', {\"logType\":\"console\"})", view.sent.get(2));
        assertTrue(view.sent.get(3).contains("initEvent('containerAppear');tmfevent.tmf={};"));
        assertTrue(view.sent.get(view.sent.size() - 1).contains("initEvent('containerDisappear')"));
    }

    @Test
    public void handlerThePageRegistersWithOnHearsTheContainersEvent() throws Exception {
        web.getWebViewHolder().loadUrl("https://app.example/index.html");
        chromeClient.onProgressChanged(view, 100);
        JsonObject data = new JsonObject();
        data.addProperty("grams", 20);
        // Sends a feedDone event with {"grams":20}; the test relies on its script being the last
        // one in sent.
        web.nativeCallJs("feedDone", data);

        ScriptEngine page = new NashornScriptEngineFactory().getScriptEngine();
        // A minimal page: window is the global object, and the fake document stores listeners by
        // event name and calls those whose name matches the dispatched event's type, which
        // initEvent sets.
        page.eval("var window = this, heard = [], listeners = {}; window.JsInterface = {onInvoke: function () {}};"
                + "var document = {createEvent: function () { return {initEvent: function (name) { this.type = name; }}; },"
                + "addEventListener: function (name, fn) { (listeners[name] = listeners[name] || []).push(fn); },"
                + "dispatchEvent: function (e) { (listeners[e.type] || []).forEach(function (fn) { fn(e); }); }};");
        // Runs the bridge script (index 1, as the previous test shows) without its "javascript:"
        // prefix, so TMFJSBridge exists before the handler is registered.
        page.eval(view.sent.get(1).substring("javascript:".length()));
        page.eval("TMFJSBridge.on('feedDone', function (data) { heard.push(JSON.stringify(data)); });");
        // Replaying the feedDone script dispatches the event to the handler, which records the
        // data as JSON text.
        page.eval(view.sent.get(view.sent.size() - 1).substring("javascript:".length()));

        assertEquals("{\"grams\":20}", page.eval("heard.join()"));
    }

    @Test
    public void bridgeAnswersKnownCallsAndRejectsUnknownOnesAndBadParams() throws Exception {
        // ret 0 is success and carries the API's own fields plus the caller's sessionId.
        JSONObject version = invoke("getVersion", "{}");
        assertEquals(0, version.getInt("ret"));
        assertEquals("1.0", version.getString("version"));
        assertEquals("s1", version.getString("sessionId"));

        // An unregistered function name gives ret 1 with system:function_not_exist.
        JSONObject unknown = invoke("noSuchApi", "{}");
        assertEquals(1, unknown.getInt("ret"));
        assertEquals("system:function_not_exist", unknown.getString("err_msg"));

        // Missing or wrongly shaped params give ret 2: no values for setSharedStorage, alert and
        // confirm with only some of their fields, and a bare string where snapshot and
        // closeContainers expect an object.
        JSONObject bad = invoke("setSharedStorage", "{}");
        assertEquals(2, bad.getInt("ret"));
        assertEquals("tmfbridge:parse params error", bad.getString("err_msg"));
        assertEquals(2, invoke("alert", "{\"title\":\"T\"}").getInt("ret"));
        assertEquals(2, invoke("confirm", "{\"title\":\"T\",\"okButton\":\"OK\"}").getInt("ret"));
        assertEquals(2, invoke("snapshot", "\"png\"").getInt("ret"));
        assertEquals(2, invoke("closeContainers", "\"all\"").getInt("ret"));
        // openApp for an absent package answers with error -1 instead of a ret code.
        JSONObject notInstalled = invoke("openApp", "{\"packageName_android\":\"com.example.absent\"}");
        assertEquals(-1, notInstalled.getInt("error"));
        // The two safe-keyboard checks are added here with the shark from TMFBaseCompact; both
        // then reject their params with ret 2.
        web.addJsApi(new safeKeyboardDoubleCheck(TMFBaseCompact.getShark()));
        web.addJsApi(new safeKeyboardWeakCheck(TMFBaseCompact.getShark()));
        assertEquals(2, invoke("safeKeyboardDoubleCheck", "{\"text1\":{\"text\":\"a\",\"context\":\"Yw==\"}}").getInt("ret"));
        assertEquals(2, invoke("safeKeyboardWeakCheck", "\"a\"").getInt("ret"));
    }

    @Test
    public void callbackJsonReachesThePageAsAnObject() {
        // The JSON text is placed into the script unchanged as an object literal, with the
        // apostrophe and escaped quotes intact.
        TMFWebManager.getInstance().callback(view, "{\"funcId\":3,\"text\":\"it's \\\"cat\\\"\"}");

        assertEquals("javascript:handleMessageFromTcs('onCallback', {\"funcId\":3,\"text\":\"it's \\\"cat\\\"\"})",
                view.sent.get(view.sent.size() - 1));
    }

    @Test
    public void dialogsToastAndStorageAnswerThePage() throws Exception {
        JsInterface bridge = (JsInterface) shadowOf(view).getJavascriptInterface("JsInterface");
        // Sent straight to the bridge rather than through invoke, because the answer only comes
        // after the dialog button is clicked, which invoke's wait would block.
        bridge.onInvoke("#js_invoke#{\"func\":\"alert\",\"params\":{\"title\":\"T\",\"message\":\"M\",\"okButton\":\"OK\"},\"funcId\":900}");
        Waits.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The positive button answers with clickedButtonIndex 1.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Waits.until(() -> view.sent.stream().anyMatch(sent -> sent.contains("\"clickedButtonIndex\":1")));

        invoke("showToast", "{\"detail\":\"saved\",\"duration\":1}");
        assertEquals("saved", ShadowToast.getTextOfLatestToast());

        // The number 3 is stored and read back as the string "3".
        invoke("setSharedStorage", "{\"values\":{\"name\":\"cat\",\"age\":3}}");
        JSONObject values = invoke("getSharedStorage", "{\"keys\":[\"name\",\"age\"]}").getJSONObject("values");
        assertEquals("cat", values.getString("name"));
        assertEquals("3", values.getString("age"));
        invoke("removeSharedStorage", "{\"keys\":[\"name\"]}");
        // A removed key still appears in the values, as an empty string.
        assertEquals("", invoke("getSharedStorage", "{\"keys\":[\"name\"]}").getJSONObject("values").getString("name"));
    }

    /**
     * Maps each containerId on the container stack to its url; optString gives "" for an entry
     * without one.
     */
    private java.util.Map<Integer, String> stackUrls() throws Exception {
        java.util.Map<Integer, String> urls = new java.util.HashMap<>();
        org.json.JSONArray stack = invoke("getContainerStack", "{}").getJSONArray("containerStack");
        for (int i = 0; i < stack.length(); i++) {
            urls.put(stack.getJSONObject(i).getInt("containerId"), stack.getJSONObject(i).optString("url"));
        }
        return urls;
    }

    @Test
    public void containerStackListsOpenContainersAndClosingOneFinishesIt() throws Exception {
        // A second container in its own fully set-up activity, beside the one from setUp.
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        WebView secondView = new RecordingWebView(second);
        second.setContentView(secondView);
        ITMFWeb other = TMFWeb.with(second).setWebView(new DefaultTMFWebView(secondView))
                .setWebViewClient(new DefaultTMFWebViewClient()).setWebChromeClient(new DefaultTMFWebChromeClient()).build();
        other.getWebViewHolder().loadUrl("https://app.example/second.html");
        // The id the stack reports is BaseTMFWeb's mId, read through a cast.
        int otherId = ((com.tencent.tmf.webview.api.base.BaseTMFWeb) other).mId;

        assertEquals("https://app.example/second.html", stackUrls().get(otherId));

        // Closing by id finishes the container's activity and drops it from the stack.
        invoke("closeContainers", "{\"containerIds\":[" + otherId + "]}");
        assertTrue(second.isFinishing());
        assertFalse(stackUrls().containsKey(otherId));
    }

    @Test
    public void locationComesFromTheLocationManager() throws Exception {
        // The granted permission and an enabled GPS provider let the first request use GPS.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        JsInterface bridge = (JsInterface) shadowOf(view).getJavascriptInterface("JsInterface");
        bridge.onInvoke("#js_invoke#{\"func\":\"getLocation\",\"params\":{\"type\":\"gps\"},\"funcId\":901}");
        // Runs the posted request so its location listener is registered before simulateLocation
        // delivers the fix.
        shadowOf(activity.getMainLooper()).idle();
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(31.23);
        location.setLongitude(121.47);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(location);

        Waits.until(() -> view.sent.stream().anyMatch(sent -> sent.contains("\"latitude\":31.23")));
        assertTrue(view.sent.stream().anyMatch(sent -> sent.contains("\"longitude\":121.47")));

        // With GPS off and network on, a "gps" request is served by the network provider: one
        // network listener is registered and none for GPS.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        bridge.onInvoke("#js_invoke#{\"func\":\"getLocation\",\"params\":{\"type\":\"gps\"},\"funcId\":902}");
        Waits.until(() -> shadowOf(manager).getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).size() == 1);
        assertTrue(shadowOf(manager).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());
        location.setProvider(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(30.5);
        // The same Location object, now tagged as the network provider, must reach the page in the
        // reply to funcId 902.
        shadowOf(manager).simulateLocation(location);
        Waits.until(() -> view.sent.stream().anyMatch(sent -> sent.contains("\"funcId\":902") && sent.contains("\"latitude\":30.5")));
    }

    @Test
    public void sendSharkPostsToTheHttpServerAndReportsARefusedConnection() throws Exception {
        // Port 0 lets the system pick a free port; the handler echoes the body, the query and the
        // Cookie header, copies X-In into X-Echo and answers 201.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/api/feed", exchange -> {
            byte[] answer = ("got " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
                    + " q=" + exchange.getRequestURI().getQuery() + " c=" + exchange.getRequestHeaders().getFirst("Cookie"))
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("X-Echo", exchange.getRequestHeaders().getFirst("X-In"));
            exchange.sendResponseHeaders(201, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        // The container's shark HTTP calls go to this base URL, with apiName as the path.
        System.setProperty("tmf.shark.httpBaseUrl", "http://localhost:" + server.getAddress().getPort());

        JSONObject reply = invoke("sendShark", "{\"apiName\":\"api/feed\",\"data\":\"10g\",\"headers\":{\"X-In\":\"h\"},"
                + "\"cookies\":{\"sid\":\"c1\"},\"queries\":{\"pet\":\"cat\"}}");

        // Queries arrive as pet=cat and cookies as sid=c1; the JDK server sends the X-Echo header
        // name as X-echo, which is the key the reply carries.
        assertEquals(201, reply.getInt("httpResponseCode"));
        assertEquals("got 10g q=pet=cat c=sid=c1", reply.getString("data"));
        assertEquals("h", reply.getJSONObject("headers").getString("X-echo"));

        // Nulling server keeps tearDown from stopping it twice; the next call then meets a refused
        // connection and answers with error and no httpResponseCode.
        server.stop(0);
        server = null;
        JSONObject refused = invoke("sendSharkJson", "{\"apiName\":\"api/feed\",\"data\":\"{}\"}");
        assertTrue(refused.has("error"));
        assertFalse(refused.has("httpResponseCode"));
    }

    @Test
    public void snapshotWritesTheScreenToAFile() throws Exception {
        // With dataType fileURL the reply carries a fileUrl pointing at the written picture.
        JSONObject result = invoke("snapshot", "{\"dataType\":\"fileURL\",\"imageFormat\":\"png\",\"saveToGallery\":false}");

        assertTrue(result.getBoolean("success"));
        File file = new File(Uri.parse(result.getString("fileUrl")).getPath());
        assertTrue(file.length() > 0);
    }

    @Test
    public void localDomainServesFilesFromThisDevice() throws Exception {
        File page = folder.newFile("local.css");
        Files.writeString(page.toPath(), "body{}");
        // With this local domain, a URL made of the domain followed by an absolute file path is
        // served from that file.
        TMFWebConfig.setLocalDomian("https://local.example");

        WebResourceResponse response = viewClient.shouldInterceptRequest(view, "https://local.example" + page.getPath());

        assertNotNull(response);
        assertEquals("text/css", response.getMimeType());
        assertEquals("body{}", new String(response.getData().readAllBytes(), StandardCharsets.UTF_8));
        // The same file reached through a path with "/../" in it is refused.
        assertNull(viewClient.shouldInterceptRequest(view, "https://local.example" + folder.getRoot() + "/../"
                + folder.getRoot().getName() + "/local.css"));
        // The local domain inside another host's query string is not treated as a local request.
        assertNull(viewClient.shouldInterceptRequest(view, "https://app.example/p?from=https://local.example" + page.getPath()));
    }

    @Test
    public void x5ContainerGetsTheBridgeAndInitAndAnswersThePage() throws Exception {
        // The X5 wrapper holds its own engine view; here it is a platform WebView, whose shadow
        // holds the clients and the bridge the container installed.
        DefaultTMFX5WebView x5View = new DefaultTMFX5WebView(activity);
        activity.setContentView(x5View.getWebView());
        ITMFWeb x5 = TMFWeb.withX5(activity).setWebView(x5View).setWebViewClient(new DefaultTMFX5WebViewClient())
                .setWebChromeClient(new DefaultTMFX5WebChromeClient()).build();
        WebView engine = (WebView) x5View.getWebView().getView();

        x5.getWebViewHolder().loadUrl("https://app.example/x5.html");
        // Robolectric fires no page events, so onPageStarted and 100 percent progress are raised
        // by hand on the clients the container set.
        shadowOf(engine).getWebViewClient().onPageStarted(engine, "https://app.example/x5.html", null);
        shadowOf(engine).getWebChromeClient().onProgressChanged(engine, 100);

        assertTrue(shadowOf(engine).getLastLoadedUrl().contains("initEvent('containerAppear')"));
        JsInterface bridge = (JsInterface) shadowOf(engine).getJavascriptInterface("JsInterface");
        bridge.onInvoke("#js_invoke#{\"func\":\"getVersion\",\"params\":{},\"funcId\":7}");
        // String.valueOf guards the wait against null before any script has been evaluated;
        // replies go through evaluateJavascript here, while containerAppear came through loadUrl.
        Waits.until(() -> String.valueOf(shadowOf(engine).getLastEvaluatedJavascript()).contains("\"funcId\":7"));
        assertTrue(shadowOf(engine).getLastEvaluatedJavascript().contains("\"version\":\"1.0\""));
        // The file is empty, yet the local domain still serves it as text/css through the X5
        // client.
        File css = folder.newFile("x5.css");
        TMFWebConfig.setLocalDomian("https://local.example");
        assertEquals("text/css", shadowOf(engine).getWebViewClient()
                .shouldInterceptRequest(engine, "https://local.example" + css.getPath()).getMimeType());
    }

    @Test
    public void safeKeyboardSendsEachTypedCharacterToThePageUntilClosed() throws Exception {
        // The keyboard API is added here, wired to a CustomKeyboard in a wrapper over the
        // activity.
        web.addJsApi(new showSafeKeyboard(activity, new CustomKeyboardWrapper(activity, new CustomKeyboard(activity))));

        invoke("showSafeKeyboard", "{\"id\":\"pin\",\"inputType\":1}");
        // The keyboard shows as the latest popup window; tapping its "5" key sends one
        // tmf_sk_inputOneChar event with id pin, content 5 and an empty context.
        android.widget.PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        Taps.tap(popup.getContentView(), "5");
        // Closing hides the popup and sends a tmf_sk_close event.
        invoke("closeSafeKeyboard", "{}");

        assertTrue(view.sent.contains("javascript:(function(){var tmfevent=document.createEvent('Event');tmfevent.initEvent("
                + "'tmf_sk_inputOneChar');tmfevent.tmf={\"id\":\"pin\",\"content\":\"5\",\"context\":\"\"};document.dispatchEvent(tmfevent)})();"));
        assertFalse(popup.isShowing());
        assertTrue(view.sent.stream().anyMatch(sent -> sent.contains("initEvent('tmf_sk_close')")));
    }
}
