/*
 * Drives the keyboard the way a finger would, for tests in other packages. It picks the visible
 * one of the three keyboard views and forces a 1080 by 640 layout plus a draw. It then reads the
 * private key list and key rectangle list by reflection and finds the wanted key by its shown text
 * or its primary code. The two lists are read as parallel, so index i of the rectangles is where
 * key i was drawn. A tap is a down and an up event at that rectangle's centre.
 */
package com.tencent.tmf.keyboard.component.keyboard;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.tmf.keyboard.R;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Test helper: taps a key of the visible keyboard as a finger would, at the centre of the key
 * that shows the given text (or has the given primary code).
 */
public final class Taps {

    /**
     * Checks the letter, number and symbol views in that order and returns the first one that is
     * VISIBLE. If none is visible it throws AssertionError, so the test fails instead of tapping a
     * hidden keyboard.
     */
    public static CustomKeyboardView visibleKeyboard(View keyboard) {
        for (int id : new int[] {R.id.letter_keyboard, R.id.number_keyboard, R.id.symbol_keyboard}) {
            View view = keyboard.findViewById(id);
            if (view.getVisibility() == View.VISIBLE) {
                return (CustomKeyboardView) view;
            }
        }
        throw new AssertionError("no keyboard visible");
    }

    /**
     * The cast is unchecked: a list of another element type is only caught when one of its
     * elements is used as KeyItem or RectF.
     */
    @SuppressWarnings("unchecked")
    private static <T> List<T> field(CustomKeyboardView view, String name) throws Exception {
        Field field = CustomKeyboardView.class.getDeclaredField(name);
        field.setAccessible(true);
        return (List<T>) field.get(view);
    }

    /** The texts of the keys, in order, as the keyboard lays them out. */
    public static String texts(View keyboard) throws Exception {
        StringBuilder texts = new StringBuilder();
        // Joins the shown texts with single spaces and trims the trailing one, so keys "1" and "2"
        // give "1 2". Failure messages use this string.
        for (Object item : field(visibleKeyboard(keyboard), "mKeyData")) {
            texts.append(((KeyItem) item).getDisplayText(false)).append(' ');
        }
        return texts.toString().trim();
    }

    public static void tap(View keyboard, String text) throws Exception {
        // The code 0 here is never compared, because a non-null text makes the match go by text.
        tap(keyboard, text, 0);
    }

    public static void tap(View keyboard, int primaryCode) throws Exception {
        // A null text switches matching to the primary code alone.
        tap(keyboard, null, primaryCode);
    }

    private static void tap(View keyboard, String text, int primaryCode) throws Exception {
        RectF rect = key(keyboard, text, primaryCode);
        CustomKeyboardView view = visibleKeyboard(keyboard);
        // Both events share one down time and the up comes 50 ms later in event time. They go
        // straight to onTouchEvent, so no parent view gets to intercept them.
        long now = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, rect.centerX(), rect.centerY(), 0));
        view.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, rect.centerX(), rect.centerY(), 0));
    }

    /** Where the key that shows the text (or, for null text, has the primary code) is drawn. */
    public static RectF key(View keyboard, String text, int primaryCode) throws Exception {
        CustomKeyboardView view = visibleKeyboard(keyboard);
        // A width of 0 means the view was never laid out. Only then is it given an exact 1080 by
        // 640 size, so a view that was already laid out keeps its own size.
        if (view.getWidth() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1080, 640);
        }
        // Drawing on a throwaway bitmap comes before the rectangles are read, and happens on every
        // call, so the rectangle list matches the keys as they are now shown.
        view.draw(new Canvas(Bitmap.createBitmap(1080, 640, Bitmap.Config.ARGB_8888)));
        List<KeyItem> keys = field(view, "mKeyData");
        List<RectF> rects = field(view, "mKeyItemRectList");
        for (int i = 0; i < keys.size(); i++) {
            KeyItem key = keys.get(i);
            // A text match also needs primary code 0, so a key that shows "2" but carries a
            // nonzero code is found only by its code. With null text, only the code counts.
            boolean match = text != null ? text.equals(key.getDisplayText(false)) && key.getPrimaryCode() == 0
                    : key.getPrimaryCode() == primaryCode;
            if (match) {
                // Uses the same index in the rectangle list as in the key list.
                return rects.get(i);
            }
        }
        // Names the missing key and lists every key of the visible keyboard, to show which layout
        // was up when the lookup failed.
        throw new AssertionError("no key " + (text != null ? text : primaryCode) + " in " + texts(keyboard));
    }
}
