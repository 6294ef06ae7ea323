package com.tencent.tmf.keyboard.component.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import com.tencent.tmf.keyboard.R;
import com.tencent.tmf.keyboard.api.KeyboardWrapperApi;
import com.tencent.tmf.keyboard.component.keyboard.Taps;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PasswordEditTextTest {

    @Test
    public void clickOpensTheKeyboardAndFillingEveryBoxCompletes() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PasswordEditText password = new PasswordEditText(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.textLength, "4").addAttribute(R.attr.hidePlainText, "false").build());
        activity.setContentView(password);
        List<String> completed = new ArrayList<>();
        password.setInputListener(() -> KeyboardWrapperApi.doInputWithPopupKeyboard(activity, password,
                (context, text) -> completed.add(text)));

        password.performClick();
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        View keyboard = popup.getContentView();
        Taps.tap(keyboard, -2);
        for (String digit : new String[] {"2", "0", "2", "6"}) {
            Taps.tap(keyboard, digit);
        }

        assertEquals(List.of("2026"), completed);
        assertEquals("2026", password.getTextRecorder().getText());
        assertFalse(popup.isShowing());
    }
}
