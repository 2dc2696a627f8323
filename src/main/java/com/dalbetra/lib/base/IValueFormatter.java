/*
 * A single-method interface, so a lambda can supply the formatting.
 */
package com.dalbetra.lib.base;

/**
 * Turns a chart value into the text shown for it.
 */
public interface IValueFormatter {
    String format(float f);
}
