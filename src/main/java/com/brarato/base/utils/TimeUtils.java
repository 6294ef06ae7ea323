/*
 * Finds the start of the current local day by zeroing the time fields of a Calendar set to now.
 */
package com.brarato.base.utils;

import java.util.Calendar;

public class TimeUtils {
    /** Today's midnight in this time zone, in milliseconds. */
    public static long getTodayStartTime() {
        Calendar today = Calendar.getInstance();
        // HOUR_OF_DAY rather than HOUR, so a time after noon also resets to midnight, not noon.
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return today.getTimeInMillis();
    }
}
