package com.brarato.base.enums;

import com.brarato.base.utils.HexConvertUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The days of a feeding plan, one bit each in its cycle byte: Sunday bit 0 to Saturday bit 6.
 * getWeek is the day's Calendar.DAY_OF_WEEK number, Sunday 1 to Saturday 7.
 */
public enum CycleEnum {
    Sun(1), Mon(2), Tues(3), Wed(4), Thur(5), Fri(6), Sat(7);

    private final Integer week;

    CycleEnum(int week) {
        this.week = week;
    }

    public Integer getWeek() {
        return week;
    }

    /** The days whose bits the mask sets, Sunday first. */
    public static List<CycleEnum> containCycle(int mask) {
        List<CycleEnum> cycles = new ArrayList<>();
        for (CycleEnum cycle : values()) {
            if ((mask & (1 << cycle.ordinal())) != 0) {
                cycles.add(cycle);
            }
        }
        return cycles;
    }

    /** The cycle byte of these days as two hex digits. */
    public static String contain16Str(List<CycleEnum> cycles) {
        int mask = 0;
        for (CycleEnum cycle : cycles) {
            mask |= 1 << cycle.ordinal();
        }
        return HexConvertUtils.intConvertHexStr(mask);
    }
}
