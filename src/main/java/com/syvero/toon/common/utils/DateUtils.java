package com.syvero.toon.common.utils;

/**
 * {@link com.syvero.toon.core.utils.DateUtils} under the name the common modules import it by.
 */
public class DateUtils extends com.syvero.toon.core.utils.DateUtils {
}
