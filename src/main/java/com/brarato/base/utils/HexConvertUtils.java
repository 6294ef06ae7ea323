/*
 * Formats an int as lowercase hex, padding values below 16 with a leading zero: 5 gives "05", 171
 * gives "ab".
 */
package com.brarato.base.utils;

public class HexConvertUtils {


    /**
     * 将十进制转2位16进制
     * @param time
     */
    public static String intConvertHexStr(int time) {
        if(time<16){
            return "0"+Integer.toHexString(time);
        }
        return Integer.toHexString(time);
    }
}
