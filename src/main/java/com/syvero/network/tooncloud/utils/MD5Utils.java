package com.syvero.network.tooncloud.utils;

/**
 * MD5 digests as the com.syvero.network package names them; they are com.syvero.toon.common.tooncloud.utils.MD5Utils.
 */
public class MD5Utils extends com.syvero.toon.common.tooncloud.utils.MD5Utils {
}
