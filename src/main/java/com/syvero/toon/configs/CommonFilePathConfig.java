package com.syvero.toon.configs;

/**
 * TODO
 */
public class CommonFilePathConfig {
}
