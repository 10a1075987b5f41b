package com.syvero.toon.core.qrcode;

/**
 * TODO
 */
public class Result {
}
