/*
 * Checks the boxed password field in three ways. First, a click opens the popup keyboard and four
 * typed digits complete the input exactly once. Second, box widths either stay at a given width or
 * follow the view width. Third, a text recorder edit that fails with an index error does not block
 * a later append from another thread. The first test gets the popup from Robolectric's shadow
 * application and types into it through Taps.
 */
package com.tencent.tmf.keyboard.component.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;
import android.widget.PopupWindow;

import com.tencent.tmf.keyboard.R;
import com.tencent.tmf.keyboard.api.KeyboardWrapperApi;
import com.tencent.tmf.keyboard.component.keyboard.Taps;
import com.tencent.tmf.keyboard.component.model.MagicText;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PasswordEditTextTest {

    /**
     * The input listener below is what performClick triggers: it opens the popup keyboard through
     * the API, and the completion callback collects each finished text.
     */
    @Test
    public void clickOpensTheKeyboardAndFillingEveryBoxCompletes() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The attributes are given as strings the way XML would give them: four boxes, with plain
        // text not hidden.
        PasswordEditText password = new PasswordEditText(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.textLength, "4").addAttribute(R.attr.hidePlainText, "false").build());
        activity.setContentView(password);
        List<String> completed = new ArrayList<>();
        password.setInputListener(() -> KeyboardWrapperApi.doInputWithPopupKeyboard(activity, password,
                (context, text) -> completed.add(text)));

        password.performClick();
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        View keyboard = popup.getContentView();
        // Taps the key whose primary code is -2 before typing, matching it by code rather than by
        // text.
        Taps.tap(keyboard, -2);
        for (String digit : new String[] {"2", "0", "2", "6"}) {
            Taps.tap(keyboard, digit);
        }

        // A one-item list means the callback fired once, when the fourth box filled, not once per
        // digit.
        assertEquals(List.of("2026"), completed);
        assertEquals("2026", password.getTextRecorder().getText());
        // The popup must be closed once the input completes.
        assertFalse(popup.isShowing());
    }

    /** Lays the view out at the given width, draws it, and gives the width of its first box. */
    private static float boxWidth(PasswordEditText view, int width) throws Exception {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, 100);
        view.draw(new Canvas(Bitmap.createBitmap(width, 100, Bitmap.Config.ARGB_8888)));
        Field boxes = PasswordEditText.class.getDeclaredField("mTextRect");
        boxes.setAccessible(true);
        return ((List<RectF>) boxes.get(view)).get(0).width();
    }

    @Test
    public void boxesTakeTheGivenWidthOrShareTheViewsWidthAsItChanges() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PasswordEditText fixed = new PasswordEditText(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.textLength, "4").addAttribute(R.attr.textWidth, "40").build());
        // With textWidth 40 the first box is exactly 40 wide even in a 400 wide view.
        assertEquals(40f, boxWidth(fixed, 400), 0f);

        PasswordEditText auto = new PasswordEditText(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.textLength, "4").build());
        // Without textWidth the same view is measured at 400 and then at 200, and the box must
        // shrink, so the box width follows the view width.
        float wide = boxWidth(auto, 400);
        float narrow = boxWidth(auto, 200);
        assertTrue(narrow < wide);
        // Setting a width at run time switches the view to that fixed width, giving exactly 30 at
        // a view width of 200.
        auto.setTextWidth(30);
        assertEquals(30f, boxWidth(auto, 200), 0f);
    }

    /**
     * Each edit below runs on a recorder holding two items and must throw
     * IndexOutOfBoundsException. delete(0, 3) ends past the size, replace(5, 5) starts past it,
     * and replace(1, 3) ends past it.
     */
    @Test
    public void aFailedEditLeavesTheRecorderOpenToOtherThreads() throws Exception {
        MagicTextRecorder recorder = new MagicTextRecorder();
        MagicText text = new MagicText("1");
        List<Runnable> failing = List.of(() -> recorder.delete(0, 3), () -> recorder.replace(5, 5, List.of(text), 0, 1),
                () -> recorder.replace(1, 3, List.of(text), 0, 1));
        for (Runnable edit : failing) {
            // The recorder is cleared and refilled to two items each round, so every failing edit
            // sees the same starting state.
            recorder.clear();
            recorder.append(text);
            recorder.append(text);
            assertThrows(IndexOutOfBoundsException.class, edit::run);
            // Appends from a pool thread with a 5 second limit. If the failed edit had left the
            // recorder held, get would throw TimeoutException and the test would fail.
            CompletableFuture.runAsync(() -> recorder.append(text)).get(5, TimeUnit.SECONDS);
        }
    }
}
