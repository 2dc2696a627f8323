/*
 * Chooses whether MyDialog shows two buttons or one.
 */
package com.dalbetra.baselib.entity;

/**
 * Button layout of MyDialog: cancel + confirm, or a single button.
 */
public enum DialogType {
    NORMAL_DIALOG,
    ONLY_BTN_DIALOG
}
