/*
 * Round-trips feeding plans through their hex form: SplitPlan cuts the string into plans, and
 * planRaw joins them back into the same string.
 */
package com.brarato.base.utils;

import static org.junit.Assert.assertEquals;

import com.brarato.base.dto.FeederPlanDTO;
import com.brarato.base.enums.CycleEnum;

import java.util.List;

import org.junit.Test;

public class PlanConvertUtilsTest {
    @Test
    public void plansRoundTripThroughTheirHexForm() {
        // Each plan is five bytes: days, hour, minute, portions and switch. Here 03 decodes to Sun
        // and Mon, 7f to all seven days, 1e to minute 30 and 12 to hour 18.
        String raw = "03081e0201" + "7f12000300";

        List<FeederPlanDTO> plans = PlanConvertUtils.SplitPlan(raw);

        assertEquals(List.of(CycleEnum.Sun, CycleEnum.Mon), plans.get(0).cycleList);
        assertEquals(List.of(8, 30, 2, 1), List.of(plans.get(0).hour, plans.get(0).minute, plans.get(0).copies, plans.get(0).planSwitch));
        assertEquals(7, plans.get(1).cycleList.size());
        assertEquals(List.of(18, 0, 3, 0), List.of(plans.get(1).hour, plans.get(1).minute, plans.get(1).copies, plans.get(1).planSwitch));
        assertEquals(raw, PlanConvertUtils.planRaw(plans));
    }
}
