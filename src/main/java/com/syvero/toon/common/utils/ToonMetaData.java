package com.syvero.toon.common.utils;

/**
 * {@link com.syvero.toon.core.utils.ToonMetaData} under the name the common modules import it by.
 */
public class ToonMetaData extends com.syvero.toon.core.utils.ToonMetaData {
}
