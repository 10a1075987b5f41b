package com.syvero.compat;

/**
 * TODO
 */
public class AlarmHandlerActivity {
}
