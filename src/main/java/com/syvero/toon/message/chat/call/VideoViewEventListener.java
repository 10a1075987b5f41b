/*
 * Callback for double taps on a call grid cell, giving its view and data.
 */
package com.syvero.toon.message.chat.call;

import android.view.View;

/**
 * Told when a cell of the multi-person call grid is double tapped.
 */
public interface VideoViewEventListener {
    void onItemDoubleClick(View view, VideoStatusData item);
}
