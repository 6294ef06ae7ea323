/*
 * Holds the string keys that control screens use as data point identifiers in the maps they
 * serialize and send to a device; CatLitterBasinActivity, for example, sends MSP_START or
 * MSP_SWITCH as a key with a boolean value. Values repeat across groups: SWITCH, MEAL_PLAN and
 * MSP_SWITCH are all "1", and FAULT and MSP_UV are both "13". So a key string alone does not tell
 * which constant produced it.
 */
package com.brarato.base.tuya;

public class DPID {

    public static final String MANUAL_FEED = "3";
    public static final String MEAL_PLAN = "1";
    public static final String QUICK_FEED = "2";
    public static final String SWITCH = "1";
    public static final String WATER_LEVEL = "9";

    public static final String WORK_MODE = "2";





    public static final String BATTERY_PERCENTAGE="10";

    public static final String FILTER_DAYS="3";
    public static final String FILTER_LIFE="7";
    public static final String FILTER_RESET="5";

    public static final String PUMP_RESET="6";
    public static final String PUMP_TIME="4";

    public static final String STATUS="6";
    public static final String TIME_CLEAN="8";


    public static final String MSP_CAT_WEIGHT="6";

    public static final String MSP_DELAY_CLEAN_TIME="5";
    public static final String MSP_DEODORIZATION="17";
    public static final String MSP_DEODORIZATION_TIME="103";
    public static final String MSP_EMPTY_CAT_LITTER="101";
    public static final String MSP_EXCRETION_TIMES_DAY="7";
    public static final String MSP_EXCRETION_TIME_DAY="8";
    public static final String MSP_FAULT="22";
    public static final String MSP_NOTIFICATION="21";
    public static final String MSP_SLEEP="10";
    public static final String MSP_STAGNANT_REMINDER="102";
    public static final String MSP_START="3";
    public static final String MSP_SWITCH="1";

    public static final String FAULT="13";
    public static final String MSP_UV="13";

    public static final String FEED_REPORT="14";
}
