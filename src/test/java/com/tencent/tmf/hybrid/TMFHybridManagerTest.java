/*
 * Drives TMFHybridManager under Robolectric: a start call queues an intent, startedScreen turns it
 * into a live HybridActivity, and the tests inspect its title bar, WebView and progress bar
 * through shadows. setUp clears HybridContext's static context so each test's init binds the
 * current application. Tests cover a URL start with title settings, an offline app served from a
 * package released from assets, an embedded view that passes lifecycle calls on, and a progress
 * bar that follows page loads.
 */
package com.tencent.tmf.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import color.TestBase;
import color.Waits;

import com.tencent.tmf.base.api.compact.TMFBaseCompact;
import com.tencent.tmf.hybrid.impl.view.DefaultH5ProgressBar;
import com.tencent.tmf.hybrid.internal.context.HybridContext;
import com.tencent.tmf.hybrid.internal.impl.HybridActivity;
import com.tencent.tmf.weboffline.api.OfflineConfig;
import com.tencent.tmf.weboffline.api.OfflineManager;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TMFHybridManagerTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestBase.initFromAsset();
        app = RuntimeEnvironment.getApplication();
        // Robolectric gives each test a fresh Application, so the static context kept from an
        // earlier test is nulled before init runs again.
        Field context = HybridContext.class.getDeclaredField("sContext");
        context.setAccessible(true);
        context.set(null, null);
        TMFHybridManager.getInstance().init(app);
    }

    /**
     * Depth-first search that returns the first view of the given type, checking the root itself
     * first, or null when there is none.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Starts the screen that the last start call asked for. */
    private HybridActivity startedScreen() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(HybridActivity.class.getName(), intent.getComponent().getClassName());
        // setup() drives the activity to resumed so its views exist before the test reads them.
        return Robolectric.buildActivity(HybridActivity.class, intent).setup().get();
    }

    @Test
    public void urlOpensTheScreenWithItsTitleAndTheCloseButtonClosesIt() {
        TMFHybridManager.getInstance().startAppByUrl("https://app.example/feeder.html",
                new UISettings.Builder().showMainTitle(true).mainTitleText("Feeder").mainTitleTextColor(0xFF112233).build());

        HybridActivity screen = startedScreen();

        TextView title = screen.findViewById(R.id.tv_h5_main_title);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals("Feeder", title.getText().toString());
        assertEquals(0xFF112233, title.getCurrentTextColor());
        assertEquals(View.GONE, screen.findViewById(R.id.tv_h5_sub_title).getVisibility());
        WebView web = find(screen.getWindow().getDecorView(), WebView.class);
        assertEquals("https://app.example/feeder.html", shadowOf(web).getLastLoadedUrl());
        // Idling the main looper lets layout run, so the heights read below are real measurements.
        shadowOf(Looper.getMainLooper()).idle();
        View bar = (View) screen.findViewById(R.id.iv_h5_close_page).getParent();
        assertEquals(screen.getResources().getDimensionPixelSize(R.dimen.h5_title_bar_height), bar.getHeight());
        // The WebView's parent must fill whatever height the title bar leaves in their shared
        // parent.
        assertEquals(((View) bar.getParent()).getHeight() - bar.getHeight(), ((View) web.getParent()).getHeight());
        screen.findViewById(R.id.iv_h5_close_page).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void offlineAppOpensItsEntryPageServedFromThePackage() throws Exception {
        // OfflineManager keeps a static initialized flag; resetting it lets init run again with
        // this test's config.
        Field initialized = OfflineManager.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.set(null, false);
        OfflineManager.init(app, OfflineConfig.builder(TMFBaseCompact.getShark()).build());
        AtomicReference<Integer> released = new AtomicReference<>();
        // The callback receives an Integer; waiting for a non-null value makes sure the package is
        // released before the app starts.
        OfflineManager.releaseBizFromAssets(app, "bundled", released::set);
        Waits.until(() -> released.get() != null);
        Bundle entry = new Bundle();
        // The entrance path has no scheme; the loaded URL checked below shows https added in front
        // and the app id appended as _bids.
        entry.putString(TMFHybridManager.OfflineAppBundleKey.KEY_ENTRANCE_PATH, "app.example/index.html");

        TMFHybridManager.getInstance().startAppById("bundled", entry, null);
        HybridActivity screen = startedScreen();

        WebView web = find(screen.getWindow().getDecorView(), WebView.class);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals("https://app.example/index.html?_bids=bundled", url);
        // Passing the loaded URL to the client's intercept must return the page from the released
        // package.
        byte[] page = shadowOf(web).getWebViewClient().shouldInterceptRequest(web, url).getData().readAllBytes();
        assertEquals("<p>bundled</p>", new String(page, StandardCharsets.UTF_8));
    }

    @Test
    public void embedViewHoldsALoadedPageAndPassesItsLifecycleOn() {
        // A host activity on about:blank gives the embed view a live activity to attach to.
        HybridActivity host = Robolectric.buildActivity(HybridActivity.class,
                new Intent().putExtra("url", "about:blank")).setup().get();

        EmbedView embed = TMFHybridManager.getInstance().getOfflineContentView(host, "https://app.example/embedded.html");
        // onResume on the embed view must reach its WebView, which wasOnResumeCalled checks below.
        embed.onResume();

        View container = embed.getContainerView();
        assertNotNull(container);
        WebView web = find(container, WebView.class);
        assertEquals("https://app.example/embedded.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).wasOnResumeCalled());
    }

    /**
     * Reports full progress, then advances main-looper time in 20 ms steps with short real sleeps
     * until the bar hides, giving up after 200 rounds, about 4 seconds of looper time.
     */
    private static void finishLoading(WebView web, View bar) throws Exception {
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        for (int i = 0; i < 200 && bar.getVisibility() == View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }

    @Test
    public void progressBarShowsWhileEachPageLoadsAndHidesWhenItFinishes() throws Exception {
        TMFHybridManager.getInstance().startAppByUrl("https://app.example/slow.html",
                new UISettings.Builder().showProgress(true).build());
        HybridActivity screen = startedScreen();
        DefaultH5ProgressBar bar = screen.findViewById(R.id.progress_bar_url_loading);
        WebView web = find(screen.getWindow().getDecorView(), WebView.class);
        assertEquals(View.VISIBLE, bar.getVisibility());

        finishLoading(web, bar);
        assertEquals(View.GONE, bar.getVisibility());
        // Starting a new page must show the bar again.
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://app.example/next.html", null);
        assertEquals(View.VISIBLE, bar.getVisibility());
        finishLoading(web, bar);
        assertEquals(View.GONE, bar.getVisibility());
    }
}
