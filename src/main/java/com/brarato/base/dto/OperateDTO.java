package com.brarato.base.dto;

import java.util.List;

/**
 * A page of a device's operate log: the total of matching reports and the reports themselves.
 */
public class OperateDTO {
    public int total;
    public List<Param> dps;

    public static class Param {
        public String timeStr;
    }
}
