package com.syvero.toon.common.utils.errorcode;

/**
 * TODO
 */
public class ErrorCodeUtil {
}
