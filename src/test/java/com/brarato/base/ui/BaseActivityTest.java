/*
 * Checks that BaseActivity can host an app layout and that setBarColor paints both the status bar
 * and the content root with the given colour resource.
 */
package com.brarato.base.ui;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;

import com.brarato.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void inflatesAppLayoutAndColoursStatusBarFromColor2() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        activity.setContentView(com.zhengtianpet.android.R.layout.activity_welcome);
        // The colour id comes from the base module's R, while the expected colour comes from the
        // app's R. Both must resolve to the same opaque value, 0xFFF6A23C.
        activity.setBarColor(R.color.titlebar_welcome, false);

        int colour = activity.getResources().getColor(com.zhengtianpet.android.R.color.titlebar_welcome);
        assertEquals(0xFFF6A23C, colour);
        assertEquals(colour, activity.getWindow().getStatusBarColor());
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Child 0 of android.R.id.content is the inflated layout's root, whose background is
        // expected to be a plain ColorDrawable.
        assertEquals(colour, ((ColorDrawable) content.getChildAt(0).getBackground()).getColor());
    }
}
