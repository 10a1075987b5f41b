package com.syvero.toon.common.utils;

/**
 * {@link com.syvero.toon.core.utils.NetWorkUtils} under the name the common modules import it by.
 */
public class NetWorkUtils extends com.syvero.toon.core.utils.NetWorkUtils {
}
