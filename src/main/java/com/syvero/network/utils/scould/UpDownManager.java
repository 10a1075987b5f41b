package com.syvero.network.utils.scould;

/**
 * The upload and download manager as the com.syvero.network package names it; it is
 * com.syvero.toon.common.utils.scould.UpDownManager.
 */
public class UpDownManager extends com.syvero.toon.common.utils.scould.UpDownManager {
}
