package com.tencent.tmf.keyboard.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.tencent.tmf.keyboard.common.KeyboardInputType;
import com.tencent.tmf.keyboard.component.keyboard.CustomKeyboard;
import com.tencent.tmf.keyboard.component.keyboard.CustomKeyboardWrapper;
import com.tencent.tmf.keyboard.component.keyboard.Taps;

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

        Taps.tap(keyboard, "a");
        Taps.tap(keyboard, "b");
        Taps.tap(keyboard, -1);
        Taps.tap(keyboard, "c");
        Taps.tap(keyboard, -7);
        Taps.tap(keyboard, -2);
        Taps.tap(keyboard, "1");
        assertEquals("ab1", editText.getText().toString());
        Taps.tap(keyboard, -4);
        Taps.tap(keyboard, "#");
        Taps.tap(keyboard, -3);
        Taps.tap(keyboard, "d");
        assertEquals("ab1#D", editText.getText().toString());

        Taps.tap(keyboard, -6);

        assertEquals(List.of("ab1#D"), completed);
        assertFalse(popup.isShowing());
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
        assertTrue(Taps.texts(keyboard).replaceAll("[^0-9]", "").length() == 10);
    }

    @Test
    public void hideKeyboardDismissesThePopup() {
        KeyboardWrapperApi.doInput(activity, editText);
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();

        KeyboardWrapperApi.hideKeyboard();

        assertFalse(popup.isShowing());
    }
}
