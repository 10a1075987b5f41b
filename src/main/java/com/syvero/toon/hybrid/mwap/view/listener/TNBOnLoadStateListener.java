/*
 * Callback that reports whether a load succeeded or failed, with no data passed.
 */
package com.syvero.toon.hybrid.mwap.view.listener;

public interface TNBOnLoadStateListener {
    void onLoadSucsess();
    void onLoadFailed();
}
