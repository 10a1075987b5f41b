package com.syvero.toon.core.gif;

/**
 * TODO
 */
public class MultiCallback {
}
