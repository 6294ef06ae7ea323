package com.brarato.base.dto;

import com.brarato.base.enums.CycleEnum;

import java.util.List;

/**
 * One timed feeding of a feeder: the days, the time, the portions and whether it is on (1) or
 * off (0).
 */
public class FeederPlanDTO {
    public List<CycleEnum> cycleList;
    public int hour;
    public int minute;
    public int copies;
    public int planSwitch;

    public FeederPlanDTO(List<CycleEnum> cycleList, int hour, int minute, int copies, int planSwitch) {
        this.cycleList = cycleList;
        this.hour = hour;
        this.minute = minute;
        this.copies = copies;
        this.planSwitch = planSwitch;
    }
}
