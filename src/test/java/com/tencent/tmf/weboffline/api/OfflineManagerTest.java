/*
 * Runs the offline web package manager against a local server folder named by the tmf.server.dir
 * property. Each test publishes zipped, hashed and signed site packages under offline/<bid> in a
 * temporary folder, then drives update checks, downloads, served responses, queries, deletes and
 * pushed commands. It asserts on result codes and installed versions. setUp resets the static init
 * flag and the OfflineSp singleton so each test can call init again. The one class-wide RSA key
 * pair both signs the packages and supplies the public key in the config. Recorder collects the
 * callbacks, and update waits until a result code and the expected number of finished downloads
 * have arrived.
 */
package com.tencent.tmf.weboffline.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import Protocol.OfflinePackage.SCPushCOfflinePackage;
import Protocol.OfflinePackage.UpdateItem;

import android.content.Context;

import color.TestBase;
import color.TmfBaseInitializer;
import color.Waits;

import com.tencent.tmf.base.api.TMFBaseConfig;
import com.tencent.tmf.base.api.compact.TMFBaseCompact;
import com.tencent.tmf.conch.api.ConchService;
import com.tencent.tmf.shark.impl.SharkServer;
import com.tencent.tmf.weboffline.api.callback.IOfflineUpdateCallback;
import com.tencent.tmf.weboffline.api.entitiy.DownloadInfo;
import com.tencent.tmf.weboffline.api.entitiy.ProgressEntity;
import com.tencent.tmf.weboffline.api.entitiy.ProtocolType;
import com.tencent.tmf.weboffline.api.entitiy.TMFWebResourceResponse;
import com.tencent.tmf.weboffline.api.entitiy.UpdateEntity;
import com.tencent.tmf.weboffline.api.entitiy.UpdateSetting;
import com.tencent.tmf.weboffline.impl.OfflineData;
import com.tencent.tmf.weboffline.impl.sp.impl.OfflineSp;

import offline.PushRegistrar;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OfflineManagerTest {
    /**
     * Generated once per test class. Its public key goes into the config, so packages signed with
     * it verify, while a package signed with a fresh rsa() pair does not.
     */
    private static final KeyPair KEYS = rsa();
    /**
     * The host app.example matches the folder that site puts the page under, so requests for this
     * URL can be answered from the package.
     */
    private static final String PAGE = "https://app.example/index.html";

    /**
     * A fresh server root for each test, deleted afterwards. setUp points tmf.server.dir at it.
     */
    @Rule
    public TemporaryFolder server = new TemporaryFolder();
    private Context context;
    private OfflineManager manager;

    /** What an update check and its downloads reported, in order. */
    static class Recorder implements IOfflineUpdateCallback {
        final List<Integer> codes = new ArrayList<>();
        List<UpdateEntity> updates;
        final List<DownloadInfo> finished = new ArrayList<>();
        ProgressEntity lastProgress;

        @Override
        public void update(int code, List<UpdateEntity> updates) {
            codes.add(code);
            this.updates = updates;
        }

        @Override
        public void downloadProgress(ProgressEntity progress) {
            lastProgress = progress;
        }

        @Override
        public void downloadFinish(DownloadInfo downloadInfo) {
            finished.add(downloadInfo);
        }
    }

    /**
     * Uses the provider's default RSA key size and wraps the checked exception so the method can
     * initialise a static field.
     */
    private static KeyPair rsa() {
        try {
            return KeyPairGenerator.getInstance("RSA").generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Before
    public void setUp() throws Exception {
        // The shared test base is set up first, then the server folder and its offline directory.
        // Last, the static init flag and OfflineSp singleton are reset, so init and getInstance
        // build fresh state in this test.
        TestBase.initFromAsset();
        System.setProperty("tmf.server.dir", server.getRoot().getPath());
        new File(server.getRoot(), "offline").mkdirs();
        context = RuntimeEnvironment.getApplication();
        setStatic(OfflineManager.class, "initialized", false);
        setStatic(OfflineSp.class, "sInstance", null);
    }

    @After
    public void tearDown() {
        // Clears the property so the next test does not see this test's deleted folder.
        System.clearProperty("tmf.server.dir");
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        // Passing null as the receiver works only because these fields are static.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Uses the conch protocol unless a test asks for another.
     */
    private void init(boolean quickVerify) {
        init(quickVerify, ProtocolType.PROTOCOL_TYPE_CONCH);
    }

    private void init(boolean quickVerify, int protocolType) {
        // The public key is given as Base64 of its encoded form, with fallback enabled. A new
        // manager is built after each init.
        OfflineManager.init(context, OfflineConfig.builder(TMFBaseCompact.getShark())
                .publicKey(Base64.getEncoder().encodeToString(KEYS.getPublic().getEncoded()))
                .quickVerify(quickVerify).fallbackEnable(true).protocalType(protocolType).build());
        manager = new OfflineManager(context);
    }

    /**
     * Writes the entries in the map's iteration order, so a LinkedHashMap keeps the order they
     * were put in.
     */
    private static byte[] zip(Map<String, byte[]> entries) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Map.Entry<String, byte[]> entry : entries.entrySet()) {
                zip.putNextEntry(new ZipEntry(entry.getKey()));
                zip.write(entry.getValue());
            }
        }
        return bytes.toByteArray();
    }

    /**
     * Two lowercase hex digits per byte, so a SHA-1 digest gives 40 characters.
     */
    private static String sha1(byte[] data) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(data)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** A package of the site: its config, the page under the host's folder, and the signed manifest. */
    private static byte[] site(int version, String page, KeyPair signer) throws Exception {
        Map<String, byte[]> files = new LinkedHashMap<>();
        files.put("config.json", ("{\"version\":" + version + "}").getBytes(StandardCharsets.UTF_8));
        files.put("app.example/index.html", page.getBytes(StandardCharsets.UTF_8));
        files.put("app.example/app.js", "run()".getBytes(StandardCharsets.UTF_8));
        JSONObject manifest = new JSONObject();
        for (Map.Entry<String, byte[]> file : files.entrySet()) {
            manifest.put(file.getKey(), sha1(file.getValue()));
        }
        byte[] verify = manifest.toString().getBytes(StandardCharsets.UTF_8);
        Signature signature = Signature.getInstance("SHA1withRSA");
        signature.initSign(signer.getPrivate());
        signature.update(verify);
        files.put("verify.json", verify);
        files.put("signature", signature.sign());
        return zip(files);
    }

    /**
     * Writes <version>.zip and package.json under offline/<bid>. The fbBaseUrl written here is the
     * prefix that the fallback test expects in the loaded URL.
     */
    private void publish(String bid, int version, byte[] site, String encryptKey) throws Exception {
        File dir = new File(server.getRoot(), "offline/" + bid);
        dir.mkdirs();
        Files.write(new File(dir, version + ".zip").toPath(), site);
        Files.writeString(new File(dir, "package.json").toPath(), "{\"version\":" + version
                + ",\"compressTwice\":1,\"encryptKey\":\"" + encryptKey + "\",\"fbBaseUrl\":\"https://cdn.example/fb\"}");
    }

    /**
     * ignoreFreqLimit lets one test check the same bid many times. A plain UpdateSetting gets code
     * 5 in the check test below.
     */
    private static UpdateSetting setting() {
        UpdateSetting setting = new UpdateSetting();
        setting.ignoreFreqLimit = true;
        return setting;
    }

    /**
     * Blocks until at least one result code has come in and at least the given number of downloads
     * has finished. With 0 downloads it returns after the first code.
     */
    private Recorder update(String bid, UpdateSetting setting, int downloads) {
        Recorder recorder = new Recorder();
        manager.checkLatestUpdate(bid, setting, recorder);
        Waits.until(() -> !recorder.codes.isEmpty() && recorder.finished.size() >= downloads);
        return recorder;
    }

    /**
     * Reads the whole response body as UTF-8 text.
     */
    private static String read(TMFWebResourceResponse response) throws Exception {
        return new String(response.response.getData().readAllBytes(), StandardCharsets.UTF_8);
    }

    /**
     * A legacy qbiz folder and a legacy fallback URL preference are planted before init. After
     * init they must be found in the new storage and in OfflineSp.
     */
    @Test
    public void initMigratesOldStorageStartsThePushRouteAndReleasesBundledPackages() throws Exception {
        File oldDir = new File(context.getFilesDir(), "qbiz");
        oldDir.mkdirs();
        Files.writeString(new File(oldDir, "old.txt").toPath(), "old");
        context.getSharedPreferences(context.getPackageName() + ".wo_che_upd", Context.MODE_PRIVATE)
                .edit().putString("fb_info_bu_legacy", "https://legacy.example").commit();

        init(false);
        OfflineConfig first = OfflineManager.sConfig;
        // A second init with a config built without a shark must leave the first config in place.
        OfflineManager.init(context, OfflineConfig.builder(null).build());

        assertEquals(first, OfflineManager.sConfig);
        File moved = new File(TMFBaseCompact.getStorageContext(null).getFilePath(), "qbiz/old.txt");
        assertEquals("old", Files.readString(moved.toPath()));
        assertEquals("https://legacy.example", OfflineSp.getInstance().getFallbackBaseUrl("legacy"));
        assertTrue(ConchService.getInstance(context).registeredCmdIds().contains(6237));
        // Waits because the cached version shows up after init returns, not during it.
        Waits.until(() -> "2".equals(OfflineManager.getBizVersion(context, "cached")));

        AtomicReference<Integer> released = new AtomicReference<>();
        // Releasing the bundled bid reports 0 and installs version 3. A bid with nothing bundled
        // reports -1.
        OfflineManager.releaseBizFromAssets(context, "bundled", released::set);
        Waits.until(() -> released.get() != null);
        assertEquals(0, (int) released.get());
        assertEquals("3", OfflineManager.getBizVersion(context, "bundled"));
        // Cleared so the next wait sees only the second release's result.
        released.set(null);
        OfflineManager.releaseBizFromAssets(context, "nothing", released::set);
        Waits.until(() -> released.get() != null);
        assertEquals(-1, (int) released.get());
    }

    @Test
    public void devModeFromTheConfigReleasesTheBundledPackagesOnEveryStart() throws Exception {
        // The base config file turns on devModel under Offline. The cached package is deleted and
        // init is run again after resetting the flag; its version 2 must come back, so bundled
        // packages are released on each start in this mode.
        File config = server.newFile("dev.json");
        Files.writeString(config.toPath(), "{\"customId\":\"zhengtianpet\",\"productId\":1,\"appKey\":\"zhengtianpet-android\","
                + "\"Offline\":{\"devModel\":true}}");
        TestBase.reset();
        TmfBaseInitializer.init(RuntimeEnvironment.getApplication(), new TMFBaseConfig().setConfigFile(config), null);
        OfflineManager.init(context, ProtocolType.PROTOCOL_TYPE_CONCH);
        Waits.until(() -> "2".equals(OfflineManager.getBizVersion(context, "cached")));

        OfflineManager.deleteBiz(context, Arrays.asList("cached"));
        setStatic(OfflineManager.class, "initialized", false);
        OfflineManager.init(context, ProtocolType.PROTOCOL_TYPE_CONCH);

        Waits.until(() -> "2".equals(OfflineManager.getBizVersion(context, "cached")));
    }

    @Test
    public void fullThenPatchUpdateInstallAndTheirPagesAreServed() throws Exception {
        init(false);
        publish("bidA", 1, site(1, "<p>one</p>", KEYS), "0123456789abcdef");

        Recorder full = update("bidA", setting(), 1);

        assertEquals(Arrays.asList(10), full.codes);
        assertEquals(1, full.updates.get(0).version);
        assertEquals(0, full.finished.get(0).code);
        assertEquals("1", OfflineManager.getBizVersion(context, "bidA"));
        // The bid is given in the _bid query parameter. The page comes back as text/html with the
        // packaged body, the script as application/x-javascript, and a file not in the package
        // gives null.
        TMFWebResourceResponse page = manager.shouldInterceptRequest(PAGE + "?_bid=bidA");
        assertEquals("text/html", page.response.getMimeType());
        assertEquals("<p>one</p>", read(page));
        assertEquals("application/x-javascript", manager.shouldInterceptRequest("https://app.example/app.js?_bid=bidA").response.getMimeType());
        assertNull(manager.shouldInterceptRequest("https://app.example/missing.css?_bid=bidA"));

        File temp = new File(OfflineData.getInstance().getOfflineTempDir(context, "bidA"));
        File cache = new File(temp, OfflineData.getLocalTwiceZipName("bidA"));
        byte[] cached = Files.readAllBytes(cache.toPath());
        // Puts text that is not a patch where the download lands. patchZip must fail and leave the
        // cached twice-compressed zip byte for byte unchanged.
        Files.writeString(new File(temp, OfflineData.getDownloadFileName("bidA")).toPath(), "not a patch");
        assertFalse(OfflineData.getInstance().patchZip(context, "bidA"));
        assertArrayEquals(cached, Files.readAllBytes(cache.toPath()));

        // The static config is changed in place, so the patch update that follows runs with quick
        // verify on.
        OfflineManager.sConfig.quickVerify = true;
        publish("bidA", 2, site(2, "<p>two</p>", KEYS), "0123456789abcdef");
        Recorder patch = update("bidA", setting(), 1);

        assertEquals(UpdateEntity.E_UPDATE_TYPE_INCR, patch.updates.get(0).updateType);
        assertEquals(0, patch.finished.get(0).code);
        // The reported data length must equal the size of the patch file the server folder holds
        // for 1 to 2, which shows the patch itself was downloaded.
        assertEquals(new File(server.getRoot(), "offline/bidA/serve/patch_1_2").length(), patch.lastProgress.dataLength);
        assertEquals("<p>two</p>", read(manager.shouldInterceptRequest(PAGE + "?_bid=bidA")));
    }

    /**
     * Once bidB is installed at version 1, each call below varies one input and expects one code.
     * An unknown bid and an up-to-date bid both give 8, the default frequency limit gives 5, and
     * WiFi-only gives 2. A URL without _bid gives 15, a limit marker file gives 19, and a deleted
     * server folder gives 16.
     */
    @Test
    public void checksReportNoUpdateWifiOnlyTooFrequentNetworkErrorAndResourceLimit() throws Exception {
        init(false);
        publish("bidB", 1, site(1, "b", KEYS), "0123456789abcdef");
        update("bidB", setting(), 1);

        assertEquals(Arrays.asList(8), update("unknownBid", setting(), 0).codes);
        assertEquals(Arrays.asList(8), update("bidB", setting(), 0).codes);
        assertEquals(Arrays.asList(5), update("bidB", new UpdateSetting(), 0).codes);
        UpdateSetting wifiOnly = setting();
        wifiOnly.downloadOnlyInWiFi = true;
        assertEquals(Arrays.asList(2), update("bidB", wifiOnly, 0).codes);
        Recorder noBid = new Recorder();
        manager.checkUpdateByUrl(PAGE, setting(), noBid);
        Waits.until(() -> !noBid.codes.isEmpty());
        assertEquals(Arrays.asList(15), noBid.codes);

        // The limit file's presence alone sets off code 19, and it is removed again before the
        // last case.
        new File(server.getRoot(), "offline/limit").createNewFile();
        assertEquals(Arrays.asList(19), update("bidB", setting(), 0).codes);
        new File(server.getRoot(), "offline/limit").delete();
        // Deleting the whole server folder makes the next check fail with 16. tearDown still
        // clears the property.
        server.delete();
        assertEquals(Arrays.asList(16), update("bidB", setting(), 0).codes);
    }

    @Test
    public void tamperedDownloadAndForeignSignatureAreRejected() throws Exception {
        init(true);
        publish("bidC", 1, site(1, "c", KEYS), "");
        UpdateSetting checkOnly = setting();
        checkOnly.isDownload = false;
        update("bidC", checkOnly, 0);
        Files.write(new File(server.getRoot(), "offline/bidC/serve/full_1").toPath(), new byte[] {1, 2, 3});

        assertEquals(OfflineManager.DOWNLOAD_CODE_ERROR_FULL_PACKAGE_CHECK_FAIL, update("bidC", setting(), 1).finished.get(0).code);

        OfflineManager.sConfig.quickVerify = false;
        // Signed with a fresh key pair that does not match the configured public key. Signature
        // verification fails, nothing is installed (version "0"), and the page is not served.
        publish("bidD", 1, site(1, "d", rsa()), "0123456789abcdef");
        assertEquals(OfflineManager.DOWNLOAD_CODE_ERROR_S_FAIL, update("bidD", setting(), 1).finished.get(0).code);
        assertEquals("0", OfflineManager.getBizVersion(context, "bidD"));
        assertNull(manager.shouldInterceptRequest(PAGE + "?_bid=bidD"));
    }

    @Test
    public void outdatedPackageLoadsFromTheFallbackBaseUrl() throws Exception {
        init(false);
        publish("bidE", 1, site(1, "e", KEYS), "0123456789abcdef");
        update("bidE", setting(), 1);
        publish("bidE", 2, site(2, "e2", KEYS), "0123456789abcdef");
        UpdateSetting checkOnly = setting();
        checkOnly.isDownload = false;
        update("bidE", checkOnly, 0);

        AtomicReference<String> loaded = new AtomicReference<>();
        manager.loadUrlAysn(PAGE + "?_bid=bidE&x=1", loaded::set);
        Waits.until(() -> loaded.get() != null);
        assertEquals("https://cdn.example/fb/app.example/index.html?x=1", loaded.get());

        loaded.set(null);
        manager.loadUrlAysn(PAGE, loaded::set);
        Waits.until(() -> loaded.get() != null);
        // Without a _bid the URL comes back unchanged.
        assertEquals(PAGE, loaded.get());
    }

    @Test
    public void queriesAnswerFromInstalledPackagesAndDeletesRemoveThem() throws Exception {
        init(false);
        publish("bidF", 1, site(1, "f", KEYS), "0123456789abcdef");
        publish("bidG", 1, site(1, "g", KEYS), "0123456789abcdef");
        update("bidF", setting(), 1);
        update("bidG", setting(), 1);

        assertTrue(new File(manager.getOfflinePath(context, "bidF"), "config.json").exists());
        assertEquals("bidF", OfflineManager.getBusinessId(PAGE + "?_bids=bidF+bidG"));
        AtomicReference<Object> answer = new AtomicReference<>();
        OfflineManager.getBizConfig(context, "bidF", answer::set);
        Waits.until(() -> answer.get() != null);
        assertEquals(1, ((JSONObject) answer.get()).getInt("version"));
        answer.set(null);
        OfflineManager.getBizUpdateTime(context, "bidF", answer::set);
        Waits.until(() -> answer.get() != null);
        assertTrue((Long) answer.get() > 0);
        answer.set(null);
        // The local version list must name bidF with its version as "bidF_1".
        OfflineManager.getLocalOfflineVersions(context, answer::set);
        Waits.until(() -> answer.get() != null);
        assertTrue(answer.get().toString().contains("bidF_1"));

        File temp = new File(OfflineData.getInstance().getOfflineTempDir(context, "bidG"));
        File stray = new File(temp, "stray.tmp");
        stray.createNewFile();
        // Shrinking removes a stray file from bidG's temp folder but keeps its twice-compressed
        // zip.
        OfflineManager.shrinkOfflinePackageByBusynessIds(context, Arrays.asList("bidG"));
        Waits.until(() -> !stray.exists());
        assertTrue(new File(temp, OfflineData.getLocalTwiceZipName("bidG")).exists());

        // deleteBiz returns the bids it removed, after which bidF reports version "0". Deleting
        // everything reports 0 and removes bidG's folder.
        assertEquals(Arrays.asList("bidF"), OfflineManager.deleteBiz(context, Arrays.asList("bidF")));
        assertEquals("0", OfflineManager.getBizVersion(context, "bidF"));
        answer.set(null);
        OfflineManager.deleteAllOfflineData(context, answer::set);
        Waits.until(() -> answer.get() != null);
        assertEquals(0, answer.get());
        assertFalse(new File(manager.getOfflinePath(context, "bidG")).exists());
    }

    @Test
    public void pushedConchCommandUpdatesItsBidsAndReportsTheResult() throws Exception {
        publish("bidP", 1, site(1, "p", KEYS), "");
        publish("bidQ", 1, site(1, "q", KEYS), "");
        File conch = new File(server.getRoot(), "conch");
        conch.mkdirs();
        Files.writeString(new File(conch, "a.json").toPath(), "{\"taskId\":11,\"taskSeqno\":12,\"traceId\":\"t-1\","
                + "\"cmdId\":6237,\"conchSeqno\":3,\"params\":[\"bidP+bidQ\"]}");

        init(false);

        Waits.until(() -> "1".equals(OfflineManager.getBizVersion(context, "bidP"))
                && "1".equals(OfflineManager.getBizVersion(context, "bidQ")));
        File results = new File(conch, "results.txt");
        Waits.until(results::exists);
        JSONObject report = new JSONObject(Files.readAllLines(results.toPath()).get(0));
        assertEquals(11, report.getLong("taskId"));
        assertEquals(12, report.getLong("taskSeqno"));
        assertEquals(3, report.getInt("phase"));
        assertEquals(1, report.getInt("result"));
        assertEquals("t-1", report.getString("info"));

        // A second command with an empty bid list is pulled by hand and must report result 2.
        Files.writeString(new File(conch, "b.json").toPath(), "{\"taskId\":21,\"cmdId\":6237,\"params\":[\"\"]}");
        ConchService.getInstance(context).pullConch();
        // The file growing past the first line plus its newline means a second line has been
        // written.
        Waits.until(() -> results.length() > report.toString().length() + 1);
        assertEquals(2, new JSONObject(Files.readAllLines(results.toPath()).get(1)).getInt("result"));
    }

    @Test
    public void sharkPushOfProtocolTypeOneUpdatesThePushedBids() throws Exception {
        publish("bidV", 1, site(1, "v", KEYS), "");
        init(false, ProtocolType.PROTOCOL_TYPE_SHARK);
        SCPushCOfflinePackage push = new SCPushCOfflinePackage(new ArrayList<>());
        UpdateItem item = new UpdateItem();
        item.strBid = "bidV";
        push.offlinePackageList.add(item);

        assertTrue(SharkServer.push(PushRegistrar.CMD_PUSH_OFFLINE_PACKAGE, push));

        Waits.until(() -> "1".equals(OfflineManager.getBizVersion(context, "bidV")));
    }
}
