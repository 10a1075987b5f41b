package com.syvero.toon.core.qrcode;

/**
 * TODO
 */
public interface QrcodeScanner {
}
