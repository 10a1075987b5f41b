/*
 * Wraps each source line character by character, adding a newline whenever the next character
 * would pass the view's width minus its padding. Lines that already fit, and the original
 * newlines, are kept as they are.
 */
package com.syvero.toon.business.trends.util;

import android.graphics.Paint;
import android.widget.TextView;

/**
 * Breaks a text into lines that fit a width with the paint of its TextView, so long words and mixed
 * Chinese and Latin text wrap at the edge instead of leaving ragged gaps.
 */
public class TextStringUtils {

    public static String autoSplitText(int width, TextView textView, String text) {
        if (text == null) {
            return "";
        }
        Paint paint = textView.getPaint();
        float avail = width - textView.getPaddingLeft() - textView.getPaddingRight();
        // With no room to measure against, the text is returned unchanged.
        if (avail <= 0) {
            return text;
        }
        StringBuilder out = new StringBuilder();
        // Carriage returns are dropped, and limit -1 keeps empty trailing lines, so "a\n\n" still
        // ends in two newlines.
        String[] lines = text.replaceAll("\r", "").split("\n", -1);
        for (int l = 0; l < lines.length; l++) {
            String line = lines[l];
            if (paint.measureText(line) <= avail) {
                out.append(line);
            } else {
                float lineWidth = 0;
                for (int i = 0; i < line.length(); i++) {
                    char c = line.charAt(i);
                    float charWidth = paint.measureText(String.valueOf(c));
                    lineWidth += charWidth;
                    // The lineWidth == charWidth test lets a single character wider than the space
                    // sit alone on a line, instead of producing newlines without end.
                    if (lineWidth <= avail || lineWidth == charWidth) {
                        out.append(c);
                    } else {
                        out.append("\n");
                        lineWidth = 0;
                        // Steps back so the overflowing character is measured again as the first
                        // character of the new line.
                        i--;
                    }
                }
            }
            if (l < lines.length - 1) {
                out.append("\n");
            }
        }
        return out.toString();
    }
}
