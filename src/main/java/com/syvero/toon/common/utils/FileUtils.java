package com.syvero.toon.common.utils;

/**
 * TODO
 */
public class FileUtils {
}
