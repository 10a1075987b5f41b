package com.syvero.toon.core.utils.imageloader.core.assist;

/**
 * How an image is scaled down when decoded: NONE keeps its size, NONE_SAFE only shrinks what the device cannot
 * show, IN_SAMPLE_POWER_OF_2 / IN_SAMPLE_INT shrink by whole steps toward the view's size, EXACTLY to the view's
 * size, EXACTLY_STRETCHED also stretches up.
 */
public enum ImageScaleType {
    NONE, NONE_SAFE, IN_SAMPLE_POWER_OF_2, IN_SAMPLE_INT, EXACTLY, EXACTLY_STRETCHED
}
