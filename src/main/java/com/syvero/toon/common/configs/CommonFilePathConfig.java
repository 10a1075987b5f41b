package com.syvero.toon.common.configs;

/**
 * The file folders under the name the common modules import them by: {@link com.syvero.toon.configs.CommonFilePathConfig}.
 */
public class CommonFilePathConfig extends com.syvero.toon.configs.CommonFilePathConfig {
}
