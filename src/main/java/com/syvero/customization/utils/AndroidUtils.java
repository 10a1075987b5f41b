package com.syvero.customization.utils;

/**
 * TODO
 */
public class AndroidUtils {
}
