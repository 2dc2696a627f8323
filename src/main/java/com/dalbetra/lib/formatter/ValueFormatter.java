/*
 * Formats a float with two decimals and no unit, using the default formatting locale.
 */
package com.dalbetra.lib.formatter;

import com.dalbetra.lib.base.IValueFormatter;

/**
 * 默认格式化
 */
public class ValueFormatter implements IValueFormatter {
    public String format(float f){
        return String.format("%.2f",f);
    }
}
