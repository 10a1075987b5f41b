package com.syvero.network.utils.scould.inteface;

/**
 * The upload progress callback as the com.syvero.network package names it; it is
 * com.syvero.toon.common.utils.scould.inteface.UpProgressCallback.
 */
public interface UpProgressCallback extends com.syvero.toon.common.utils.scould.inteface.UpProgressCallback {
}
