package com.syvero.toon.core.utils.imageloader.core;

/**
 * TODO
 */
public class DisplayImageOptions {
}
