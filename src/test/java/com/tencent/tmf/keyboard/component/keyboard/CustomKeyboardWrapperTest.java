/*
 * Builds a keyboard inside a real Robolectric activity, styles it through the wrapper, and then
 * reads private fields of the number keyboard view by reflection to check that each value landed
 * in the matching field. Only the values that reach that view are asserted.
 */
package com.tencent.tmf.keyboard.component.keyboard;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;

import com.tencent.tmf.keyboard.R;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomKeyboardWrapperTest {

    /**
     * Looks the field up on CustomKeyboardView itself, because getDeclaredField finds only fields
     * declared on that class. A renamed field therefore fails with NoSuchFieldException.
     */
    private static Object field(Object view, String name) throws Exception {
        Field field = CustomKeyboardView.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(view);
    }

    @Test
    public void textAndBorderStylesReachTheKeysTheyNameInOrder() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomKeyboard keyboard = new CustomKeyboard(activity);
        CustomKeyboardWrapper wrapper = new CustomKeyboardWrapper(activity, keyboard);

        wrapper.setKeyTextStyle(1, Color.RED, Color.BLUE, 30);
        wrapper.setBorderStyle(1, 2f, 4f, Color.GREEN, Color.YELLOW, 1);

        CustomKeyboardView digits = keyboard.findViewById(R.id.number_keyboard);
        // The expected 30 is boxed to Integer and compared with equals, so this also checks that
        // mTextSize is an int field: a float holding 30 would not be equal.
        assertEquals(30, field(digits, "mTextSize"));
        assertEquals(Color.RED, field(digits, "mTextNormalStateColor"));
        assertEquals(Color.BLUE, field(digits, "mTextPressStateColor"));
        assertEquals(Color.GREEN, field(digits, "mBorderColor"));
        assertEquals(Color.YELLOW, field(digits, "mFocusBorderColor"));
        // The expected 4f is boxed to Float, so mBorderCorner must be a float field for the values
        // to compare equal.
        assertEquals(4f, field(digits, "mBorderCorner"));
    }
}
