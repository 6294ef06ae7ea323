/*
 * Drives the keyboards of KeyboardWrapperApi through Taps and synthetic touch events on a bare
 * activity whose content is one EditText. Tests cover typing and completion on the popup keyboard,
 * a two-finger gesture that holds the key with code -1, a held key with code -7 whose repeat stops
 * on cancel, a hosted keyboard of type CN_ID_CARD, and dismissing the popup with hideKeyboard.
 */
package com.tencent.tmf.keyboard.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.tencent.tmf.keyboard.common.KeyboardInputType;
import com.tencent.tmf.keyboard.component.keyboard.CustomKeyboard;
import com.tencent.tmf.keyboard.component.keyboard.CustomKeyboardView;
import com.tencent.tmf.keyboard.component.keyboard.CustomKeyboardWrapper;
import com.tencent.tmf.keyboard.component.keyboard.Taps;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class KeyboardWrapperApiTest {
    private Activity activity;
    private EditText editText;
    /**
     * Records the text passed to each completion callback, in order.
     */
    private final List<String> completed = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        editText = new EditText(activity);
        activity.setContentView(editText);
    }

    @Test
    public void popupKeyboardTypesLettersDigitsAndShiftDeletesAndCompletes() throws Exception {
        KeyboardWrapperApi.doInputWithPopupKeyboard(activity, editText,
                (context, text) -> completed.add(text));
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        View keyboard = popup.getContentView();
        assertTrue(popup.isShowing());

        // Tracing the expected ab1: a and b are typed, the c typed after -1 is then removed by -7,
        // and after -2 the 1 key types.
        Taps.tap(keyboard, "a");
        Taps.tap(keyboard, "b");
        Taps.tap(keyboard, -1);
        Taps.tap(keyboard, "c");
        Taps.tap(keyboard, -7);
        Taps.tap(keyboard, -2);
        Taps.tap(keyboard, "1");
        assertEquals("ab1", editText.getText().toString());
        // Then # and, after -3, d arrive as # and D, so the text ends as ab1#D.
        Taps.tap(keyboard, -4);
        Taps.tap(keyboard, "#");
        Taps.tap(keyboard, -3);
        Taps.tap(keyboard, "d");
        assertEquals("ab1#D", editText.getText().toString());

        // -6 completes input: the callback gets the full text once and the popup closes.
        Taps.tap(keyboard, -6);

        assertEquals(List.of("ab1#D"), completed);
        assertFalse(popup.isShowing());
    }

    /** One event of a gesture whose fingers rest on the given keys, finger i with pointer id i. */
    private static MotionEvent touch(int action, RectF... fingers) {
        // Each finger gets pointer properties and coordinates at the centre of its key's
        // rectangle.
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[fingers.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers.length];
        for (int i = 0; i < fingers.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = fingers[i].centerX();
            coords[i].y = fingers[i].centerY();
        }
        long now = SystemClock.uptimeMillis();
        // The trailing obtain arguments are meta state 0, button state 0, x and y precision 1,
        // device id 0, edge flags 0, source 0 and flags 0.
        return MotionEvent.obtain(now, now, action, fingers.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void heldShiftTypesTheSecondFingersKeyAndACancelledDeleteStopsRepeating() throws Exception {
        KeyboardWrapperApi.doInputWithPopupKeyboard(activity, editText, (context, text) -> completed.add(text));
        View keyboard = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        CustomKeyboardView view = Taps.visibleKeyboard(keyboard);
        RectF shift = Taps.key(keyboard, null, -1);
        RectF a = Taps.key(keyboard, "a", 0);
        // Encodes pointer index 1 into the action, so POINTER_DOWN and POINTER_UP refer to the
        // second finger.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;

        view.onTouchEvent(touch(MotionEvent.ACTION_DOWN, shift));
        // The first finger rests for a second of looper time before the second lands, yet the text
        // must still end as a single a.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.onTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | second, shift, a));
        view.onTouchEvent(touch(MotionEvent.ACTION_MOVE, shift, a));
        view.onTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | second, shift, a));
        view.onTouchEvent(touch(MotionEvent.ACTION_UP, shift));
        // Lowercased so only the letter, not its case, is checked.
        assertEquals("a", editText.getText().toString().toLowerCase());

        // split("") yields nine one-letter strings, bringing the text to ten characters.
        for (String letter : "bcdefghij".split("")) {
            Taps.tap(keyboard, letter);
        }
        RectF delete = Taps.key(keyboard, null, -7);
        view.onTouchEvent(touch(MotionEvent.ACTION_DOWN, delete));
        // Holding delete for a second of looper time lets it repeat, so fewer than ten characters
        // remain.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int left = editText.length();
        assertTrue(left < 10);
        // After the cancel another second passes with no change in length, which shows the repeat
        // has stopped.
        view.onTouchEvent(touch(MotionEvent.ACTION_CANCEL, delete));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(left, editText.length());
    }

    @Test
    public void hostedIdCardKeyboardShowsDigitsAndTypesTheX() throws Exception {
        CustomKeyboard keyboard = new CustomKeyboard(activity);
        CustomKeyboardWrapper wrapper = new CustomKeyboardWrapper(activity, keyboard);
        wrapper.setInputType(KeyboardInputType.CN_ID_CARD);

        KeyboardWrapperApi.doInputWithTargetKeyboard(activity, editText, wrapper, null);
        Taps.tap(keyboard, "4");
        Taps.tap(keyboard, "X");

        assertEquals("4X", editText.getText().toString());
        // Stripping everything but digits from the key labels must leave exactly ten characters.
        assertTrue(Taps.texts(keyboard).replaceAll("[^0-9]", "").length() == 10);
    }

    @Test
    public void hideKeyboardDismissesThePopup() {
        // doInput opens the popup without a completion callback.
        KeyboardWrapperApi.doInput(activity, editText);
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();

        KeyboardWrapperApi.hideKeyboard();

        assertFalse(popup.isShowing());
    }
}
