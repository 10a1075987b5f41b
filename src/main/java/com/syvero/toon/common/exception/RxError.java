package com.syvero.toon.common.exception;

/**
 * TODO
 */
public class RxError {
}
