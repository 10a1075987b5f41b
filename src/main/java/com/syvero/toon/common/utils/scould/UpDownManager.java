package com.syvero.toon.common.utils.scould;

/**
 * TODO
 */
public class UpDownManager {
}
