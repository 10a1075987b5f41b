/*
 * Carries one decode's text and format name, both fixed at construction, from ScanActivityHandler
 * to the scanner.
 */
package com.syvero.toon.core.qrcode;

/**
 * What the scanner read from a code: its text and the code's format.
 */
public class Result {

    private final String text;
    private final String format;

    public Result(String text, String format) {
        this.text = text;
        this.format = format;
    }

    public String getText() {
        return text;
    }

    public String getFormat() {
        return format;
    }

    /**
     * Only the text, without the format.
     */
    @Override
    public String toString() {
        return text;
    }
}
