/*
 * Converts between a hex string of feeding plans and a list of FeederPlanDTO. Each plan is a fixed
 * 10-character record of five two-digit hex fields: cycle, hour, minute, copies and switch.
 * SplitPlan parses these records and planRaw writes them back in the same order.
 */
package com.brarato.base.utils;

import com.brarato.base.dto.FeederPlanDTO;
import com.brarato.base.enums.CycleEnum;

import java.util.ArrayList;
import java.util.List;

public class PlanConvertUtils {
    public static List<FeederPlanDTO> SplitPlan(String byte_code){
        List<FeederPlanDTO> feederPlanDTOS=new ArrayList<>();
        String[] plans=byte_code.split("");
        int count=plans.length/10;

        //每个计划占10个十六进制字符：周期、时、分、份数、开关
        for(int i=0;i<count;i++){
            // Example: "7f08000301" parses to cycle mask 0x7f = 127, hour 8, minute 0, copies 3
            // and switch 1; any pair that is not hex throws NumberFormatException.
            List<CycleEnum> cycles=CycleEnum.containCycle(Integer.parseInt(plans[10*i]+plans[10*i+1],16));
            int p_h= Integer.parseInt(plans[10*i+2]+plans[10*i+3],16);
            int p_m=Integer.parseInt(plans[10*i+4]+plans[10*i+5],16);
            int cop=Integer.parseInt(plans[10*i+6]+plans[10*i+7],16);
            int p_swiches=Integer.parseInt(plans[10*i+8]+plans[10*i+9],16);
            feederPlanDTOS.add(new FeederPlanDTO(cycles,p_h,p_m,cop,p_swiches));

        }
        return feederPlanDTOS;
    }


    public static String planRaw(List<FeederPlanDTO> feederPlanDTOS ){
        String plan_raw="";
        for (FeederPlanDTO feederPlanDTO: feederPlanDTOS) {
            // Hour, minute, copies and switch each need to be 0..255 to stay two characters wide
            // and match the fixed offsets that SplitPlan reads.
            plan_raw +=CycleEnum.contain16Str(feederPlanDTO.cycleList)
                    +HexConvertUtils.intConvertHexStr(feederPlanDTO.hour)+HexConvertUtils.intConvertHexStr(feederPlanDTO.minute)+HexConvertUtils.intConvertHexStr(feederPlanDTO.copies)+
                    HexConvertUtils.intConvertHexStr(feederPlanDTO.planSwitch);
        }
        return plan_raw;
    }
}
