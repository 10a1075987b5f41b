package com.syvero.toon.common.utils.location;

/**
 * TODO
 */
public class ToonLocationUtil {
}
