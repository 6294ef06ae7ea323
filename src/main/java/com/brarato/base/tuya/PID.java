/*
 * Holds constant product id strings in three groups, WSQ, MSP and YSJ, with two or three ids per
 * group.
 */
package com.brarato.base.tuya;

public class PID {

    /**
     * WSQ pid
     */
    public static final String EBPET_WSQ_PID="5zzi8g76oajjkfjr";
    public static final String MXZ_WSQ_PID="ct8xzkqu3azwabpz";
    public static final String MXZ_WSQ_PID_2="w1cqkdq1xa2lwy0b";

    /**
     * MSP pid
     */
    public static final String MXZ_MSP_PID="e5px4abxpbcd9iof";
    public static final String EBPET_MSP_PID="suyj4mo1xq2pogjz";

    //YSJ pid
    public static final String MXZ_YSJ_PID="nlmoyh0nvcwof5ry";
    public static final String EBPET_YSJ_PID="zduvtyivtuqoswn5";


}
