package com.syvero.toon.common.utils;

/**
 * {@link com.syvero.toon.core.utils.SysUtils} under the name the common modules import it by.
 */
public class SysUtils extends com.syvero.toon.core.utils.SysUtils {
}
