/*
 * Turns a time zone ID into an offset string such as "+05:30". It adds the zone's raw offset to
 * its DST savings, using the ICU TimeZone on API 24 and later and java.util.TimeZone on older
 * releases. It then formats the total in milliseconds as hours and minutes.
 */
package com.brarato.smart.android.demo.camera.utils;

import android.icu.util.TimeZone;
import android.os.Build;

import java.util.Locale;
import java.util.SimpleTimeZone;

/**
 * Desc 时区控制工具类
 */
public class TimeZoneUtils {

    public static String getTimezoneGCMById(String timezoneId) {
        int gmt;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            TimeZone gmtTimeZone = TimeZone.getTimeZone(timezoneId);
            // getDSTSavings is added whenever the zone observes daylight time at all, so the
            // result does not depend on the current date; a zone with one hour of DST gets its raw
            // offset plus 3600000 ms.
            gmt = gmtTimeZone.getRawOffset() + gmtTimeZone.getDSTSavings();
        } else {
            java.util.TimeZone gmtTimeZone = SimpleTimeZone.getTimeZone(timezoneId);
            gmt = gmtTimeZone.getRawOffset() + gmtTimeZone.getDSTSavings();
        }

        return getTimeZoneByRawOffset(gmt);
    }

    // Formats an offset in milliseconds as "+HH:mm" or "-HH:mm"
    private static String getTimeZoneByRawOffset(int gmtRawOffset) {
        StringBuilder sb = new StringBuilder();
        sb.append(gmtRawOffset >= 0 ? "+" : "-");
        // The sign is written first and the value is made positive, so the hour and minute
        // arithmetic below only ever sees a non-negative offset.
        gmtRawOffset = Math.abs(gmtRawOffset);
        int offsetHours = gmtRawOffset / 1000 / 3600;
        // The minutes are what is left after whole hours are taken off; for 19800000 ms the hours
        // are 5, the minutes are (19800000 - 18000000) / 60000 = 30, and the result is "+05:30".
        int offsetMinutes = (gmtRawOffset - offsetHours * 1000 * 3600) / 1000 / 60;
        sb.append(String.format(Locale.getDefault(), "%02d:%02d", offsetHours, offsetMinutes));
        return sb.toString();
    }
}
