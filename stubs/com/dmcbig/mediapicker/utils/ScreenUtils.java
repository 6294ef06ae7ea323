/* Stand-in for the media picker library's screen helper (not served by any registry). */
package com.dmcbig.mediapicker.utils;

import android.content.Context;

public class ScreenUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
