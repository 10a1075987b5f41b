package com.syvero.toon.core.utils.imageloader.core.download;

/**
 * TODO
 */
public class BaseImageDownloader {
}
