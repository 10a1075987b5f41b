/*
 * Holds a prompt dialog's title, message, two button texts and whether it can be cancelled, which
 * it can by default.
 */
package com.syvero.toon.common.utils;

/**
 * The settings of an operation prompt dialog of the sign-in screens: its texts and whether it can be cancelled.
 */
public class OperateDialogConfig {

    public String title;
    public String message;
    public String leftText;
    public String rightText;
    public boolean cancelable = true;
}
