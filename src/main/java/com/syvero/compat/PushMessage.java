package com.syvero.compat;

/**
 * TODO
 */
public class PushMessage {
}
