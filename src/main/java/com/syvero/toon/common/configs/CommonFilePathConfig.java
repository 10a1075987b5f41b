package com.syvero.toon.common.configs;

/**
 * TODO
 */
public class CommonFilePathConfig {
}
