package com.syvero.toon.common.utils;

/**
 * {@link com.syvero.toon.core.utils.AppContextUtils} under the name the common modules import it by.
 */
public class AppContextUtils extends com.syvero.toon.core.utils.AppContextUtils {
}
