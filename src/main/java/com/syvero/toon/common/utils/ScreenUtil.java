package com.syvero.toon.common.utils;

/**
 * {@link com.syvero.toon.core.utils.ScreenUtil} under the name the common modules import it by.
 */
public class ScreenUtil extends com.syvero.toon.core.utils.ScreenUtil {
}
