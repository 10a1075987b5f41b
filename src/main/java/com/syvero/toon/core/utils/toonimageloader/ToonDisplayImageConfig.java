package com.syvero.toon.core.utils.toonimageloader;

/**
 * TODO
 */
public class ToonDisplayImageConfig {
}
