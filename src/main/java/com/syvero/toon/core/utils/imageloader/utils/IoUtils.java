package com.syvero.toon.core.utils.imageloader.utils;

/**
 * TODO
 */
public class IoUtils {
}
