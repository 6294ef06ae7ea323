/*
 * Runs KeyboardConfigApi against an in-process KeyboardConfigService bound through Robolectric,
 * switches it to data config mode 2, and types digits on the popup keyboard under each of two
 * encryption types set by the tmf.server.keyboard.encryptType property. The context and text that
 * done reports are then passed to KeyboardHelper's weak and double checks, whose callback results
 * are compared. Reflection reads and calls private members of CustomConfigManager and
 * KeyboardConfigApi to read the mode, request a numeric layout and run the disconnect and death
 * callbacks. tearDown restores mode 1 and clears the property.
 */
package com.tencent.tmf.keyboard.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.view.View;
import android.widget.EditText;

import color.TestBase;
import color.Waits;

import com.tencent.tmf.base.api.compact.TMFBaseCompact;
import com.tencent.tmf.keyboard.common.KeyboardInputType;
import com.tencent.tmf.keyboard.component.keyboard.KeyboardConfigService;
import com.tencent.tmf.keyboard.config.AbstractKeyPositionProvider;
import com.tencent.tmf.keyboard.config.IKeyPositionDataChangeCallback;
import com.tencent.tmf.keyboard.component.keyboard.Taps;
import com.tencent.tmf.keyboard.utils.KeyboardHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeyboardConfigApiTest {
    private Activity activity;
    /**
     * context and text hold the values from the most recent done callback in type.
     */
    private byte[] context;
    private String text;

    @After
    public void tearDown() throws Exception {
        System.clearProperty("tmf.server.keyboard.encryptType");
        KeyboardConfigApi.getInstance().setKeyboardDataConfigMode(1);
        // The mode change applies asynchronously, so the wait keeps the next test from still
        // seeing mode 2.
        Waits.until(() -> dataConfigMode() == 1);
    }

    /**
     * Reads the private mKeyboardDataConfigMode of the CustomConfigManager singleton; any
     * reflection failure becomes an AssertionError, so a renamed member fails the test.
     */
    public static int dataConfigMode() {
        try {
            Class<?> manager = Class.forName("com.tencent.tmf.keyboard.component.keyboard.CustomConfigManager");
            Method getInstance = manager.getDeclaredMethod("getInstance");
            getInstance.setAccessible(true);
            Field mode = manager.getDeclaredField("mKeyboardDataConfigMode");
            mode.setAccessible(true);
            return mode.getInt(getInstance.invoke(null));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Types the digits on a new popup keyboard for a new field, and keeps what done reports. */
    private void type(String digits) throws Exception {
        EditText field = new EditText(activity);
        activity.setContentView(field);
        KeyboardWrapperApi.doInputWithPopupKeyboard(activity, field, (ctx, typed) -> {
            context = ctx;
            text = typed;
        });
        View keyboard = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        // Taps.texts can throw before the keyboard is laid out; counting that as not ready keeps
        // polling until the q key is shown.
        Waits.until(() -> {
            try {
                return Taps.texts(keyboard).contains("q");
            } catch (Exception e) {
                return false;
            }
        });
        // The key with code -2 is tapped before the digits, and the key with code -6 after them
        // ends input and fires done.
        Taps.tap(keyboard, -2);
        for (char digit : digits.toCharArray()) {
            Taps.tap(keyboard, String.valueOf(digit));
        }
        Taps.tap(keyboard, -6);
    }

    /**
     * Runs one check and returns {code == 0, failed}, waiting at most 10 seconds for its callback.
     */
    private static boolean[] check(java.util.function.Consumer<InputTextCheckCallBack> check) throws Exception {
        CompletableFuture<boolean[]> result = new CompletableFuture<>();
        check.accept((code, failed) -> result.complete(new boolean[] {code == 0, failed}));
        return result.get(10, TimeUnit.SECONDS);
    }

    @Test
    public void onlineLayoutsArriveEncryptedEitherWayAndTheServerChecksWhatWasTyped() throws Exception {
        TestBase.initFromAsset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Maps the service's component name to its real binder, so the api's bindService reaches
        // it in the same process.
        shadowOf(activity.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(activity, KeyboardConfigService.class),
                Robolectric.setupService(KeyboardConfigService.class).onBind(null));
        KeyboardConfigApi.init(activity);
        KeyboardConfigApi.getInstance().setKeyboardDataConfigMode(2);
        Waits.until(() -> dataConfigMode() == 2);

        System.setProperty("tmf.server.keyboard.encryptType", "1");
        type("111111");
        byte[] repeatedContext = context;
        String repeated = text;
        // With encryptType 1 the context is 36 bytes and the six-character text contains no 1, so
        // the typed digits do not appear as typed.
        assertEquals(36, repeatedContext.length);
        assertEquals(6, repeated.length());
        assertFalse(repeated.contains("1"));

        System.setProperty("tmf.server.keyboard.encryptType", "2");
        type("193857");
        // Switching the encryption type gives a different context for the second input.
        assertNotEquals(new String(repeatedContext, StandardCharsets.UTF_8), new String(context, StandardCharsets.UTF_8));

        // For 111111 the check completes with code 0 but reports failed, while 193857 passes.
        assertArrayEquals(new boolean[] {true, true}, check(cb -> KeyboardHelper.inputTextWeakCheck(
                TMFBaseCompact.getShark(), repeatedContext, repeated, 3, 1, cb)));
        assertArrayEquals(new boolean[] {true, false}, check(cb -> KeyboardHelper.inputTextWeakCheck(
                TMFBaseCompact.getShark(), context, text, 3, 1, cb)));
        // A double check passes when both inputs are the same pair and reports failed when the
        // pairs differ.
        assertArrayEquals(new boolean[] {true, false}, check(cb -> KeyboardHelper.inputTextDoubleCheck(
                TMFBaseCompact.getShark(), context, context, text, text, 3, 1, cb)));
        assertArrayEquals(new boolean[] {true, true}, check(cb -> KeyboardHelper.inputTextDoubleCheck(
                TMFBaseCompact.getShark(), context, repeatedContext, text, repeated, 3, 1, cb)));
        // An unrecognised context gives a non-zero code as well as failed.
        assertArrayEquals(new boolean[] {false, true}, check(cb -> KeyboardHelper.inputTextWeakCheck(
                TMFBaseCompact.getShark(), "unknown".getBytes(StandardCharsets.UTF_8), text, 3, 1, cb)));

        // a numeric keyboard gets digits alone from the server
        Class<?> manager = Class.forName("com.tencent.tmf.keyboard.component.keyboard.CustomConfigManager");
        Method getInstance = manager.getDeclaredMethod("getInstance");
        getInstance.setAccessible(true);
        Method provider = manager.getDeclaredMethod("getKeyPositionProvider", int.class, int.class,
                KeyboardInputType.class, IKeyPositionDataChangeCallback.class);
        provider.setAccessible(true);
        CompletableFuture<Integer> numeric = new CompletableFuture<>();
        // provideKeyPosition completes the future with its code; doRelayout has nothing to do
        // here.
        provider.invoke(getInstance.invoke(null), 2, 77, KeyboardInputType.NUMERIC, new IKeyPositionDataChangeCallback() {
            public void provideKeyPosition(int code, AbstractKeyPositionProvider positions) { numeric.complete(code); }

            public void doRelayout() { }
        });
        assertEquals(0, (int) numeric.get(10, TimeUnit.SECONDS));

        // the service dies after its disconnect: the api binds again for the next setting
        Field connection = KeyboardConfigApi.class.getDeclaredField("mServiceConnection");
        // The disconnect callback runs before the death callback; no assertion follows, so the
        // test only requires that neither throws.
        Field death = KeyboardConfigApi.class.getDeclaredField("mDeathRecipient");
        connection.setAccessible(true);
        death.setAccessible(true);
        ((android.content.ServiceConnection) connection.get(KeyboardConfigApi.getInstance())).onServiceDisconnected(null);
        ((android.os.IBinder.DeathRecipient) death.get(KeyboardConfigApi.getInstance())).binderDied();
    }
}
