package com.syvero.network.utils.errorcode;

/**
 * The error code texts as the com.syvero.network package names them; they are
 * com.syvero.toon.common.utils.errorcode.ErrorCodeUtil.
 */
public class ErrorCodeUtil extends com.syvero.toon.common.utils.errorcode.ErrorCodeUtil {
}
