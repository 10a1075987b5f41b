package com.syvero.toon.core.utils.imageloader.core.assist;

/**
 * TODO
 */
public class ImageLoadingListener {
}
