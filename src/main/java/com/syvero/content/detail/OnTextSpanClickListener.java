/*
 * A single callback with no arguments, so the listener cannot tell which span was clicked.
 */
package com.syvero.content.detail;

/**
 * Told when a clickable span of a text is clicked.
 */
public interface OnTextSpanClickListener {

    void clickTextSpan();
}
