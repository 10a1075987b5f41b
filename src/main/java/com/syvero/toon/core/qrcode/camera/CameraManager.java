package com.syvero.toon.core.qrcode.camera;

/**
 * TODO
 */
public class CameraManager {
}
