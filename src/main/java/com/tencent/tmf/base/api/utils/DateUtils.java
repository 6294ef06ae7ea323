/*
 * Formats epoch milliseconds as "yyyy-MM-dd HH:mm:ss" in the device default locale until init
 * replaces it with the first locale of the app's resource configuration.
 */
package com.tencent.tmf.base.api.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting in the app's locale.
 */
public class DateUtils {
    private static Locale sLocale = Locale.getDefault();

    public static void init(Context context) {
        sLocale = context.getResources().getConfiguration().getLocales().get(0);
    }

    public static String formatYYMMDDHHMMSS(long timeMillis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", sLocale).format(new Date(timeMillis));
    }
}
