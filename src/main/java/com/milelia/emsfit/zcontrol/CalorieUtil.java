/*
 * Estimates calories. calculateVelocity adjusts a mode's base value from ControlConfig by height,
 * weight and an averaged sensed value, giving a rate rounded to two decimals, and calculateCalorie
 * multiplies that rate by an interval.
 */
package com.milelia.emsfit.zcontrol;

import org.xutils.common.util.LogUtil;

public class CalorieUtil {

    public static final double baseHeight = 170;
    public static final double baseWeight = 140;

    public static double calculateVelocity(double height,double weight,int averageParaValue,int base){



        double reHeight = ((height - baseHeight)/10) * 3;

        double reWeight = ((weight - baseWeight)/10) *4;

        // Integer division drops the units digit, so 45 gives 30, and anything under 20 ends at 0
        // after the clamp below.
        int tempPara = averageParaValue /10 * 10 - 10;

        int rePara = tempPara <= 0 ? 0 : tempPara;

        double cal = base + reHeight + reWeight + rePara;

        // Example: 180, 150, 45 and base 495 give 495 + 3 + 4 + 30 = 532, and 532/1200*100 rounds
        // to 44, returned as 0.44.
        double vel =Math.round( (cal/1200) * 100);

        return vel / 100;


    }


    /**
     *
     * @param height 身高
     * @param weight 体重
     * @param averageParaValue 感应平均值
     * @param mode 模式
     * @param interval 间隔
     */
    public static double calculateCalorie(double height, double weight, int averageParaValue,int mode,int interval){
        double vel = calculateVelocity(height,weight,averageParaValue, ControlConfig.getModeBaseCalorie(mode));

        // With rate 0.44 and interval 10 this yields 4.4.
        double cal = Math.round(vel * interval * 100);

        LogUtil.i(String.format("lsx-------------height:%f;weight:%f;value:%d;mode:%d;interval:%d;cal:%f",height,weight,averageParaValue,mode,interval,(cal/100)));

        return cal/100;

    }

}
