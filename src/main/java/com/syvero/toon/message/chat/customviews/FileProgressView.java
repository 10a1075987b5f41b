/*
 * Turns a percentage into the ring's degrees: 25 becomes 90, and anything past 100 ends as a full
 * ring through setDegree's clamp.
 */
package com.syvero.toon.message.chat.customviews;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The progress ring of a file being sent or fetched in the chat, set in percent (0 to 100).
 */
public class FileProgressView extends CircleProgressView {

    public FileProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows percent (0 to 100) of the file as done. */
    public void setCurrent(long percent) {
        setDegree(percent * 360.0 / 100);
    }
}
