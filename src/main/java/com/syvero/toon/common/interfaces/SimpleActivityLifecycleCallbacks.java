package com.syvero.toon.common.interfaces;

/**
 * TODO
 */
public class SimpleActivityLifecycleCallbacks {
}
