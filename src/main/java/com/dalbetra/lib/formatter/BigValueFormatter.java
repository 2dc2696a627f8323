/*
 * Scales a float down by the largest threshold it strictly exceeds and appends that threshold's
 * unit, printing two decimals.
 */
package com.dalbetra.lib.formatter;

import com.dalbetra.lib.base.IValueFormatter;

import java.util.Locale;

/**
 * 大数据格式化
 */
public class BigValueFormatter implements IValueFormatter {
    private int[] values={10000,1000000,100000000};
    private String[] units={"万","百万","亿"};
    public String format(float f){
        String unit="";
        // Checks the largest threshold first, so 2500000 is divided by 1000000 to give 2.50;
        // exactly 10000 stays unscaled.
        for (int k=values.length-1; k>=0; k--){
            if (f>values[k]){
                f/=values[k];
                unit=units[k];
                break;
            }
        }
        return String.format(Locale.getDefault(),"%.2f",f)+unit;
    }
}
