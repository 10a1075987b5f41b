/*
 * Collects a key, a value and a spacing flag through chained setters and joins them in build,
 * colouring each part with its own span.
 */
package com.syvero.toon.business.company.util;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Builds a "key: value" line of a company page, the key in grey, the value dark ("-" when empty).
 */
public class CompanySpanBuilder {

    private final Context context;
    private String key = "";
    private String value;
    private boolean blank;

    public CompanySpanBuilder(Context context) {
        this.context = context;
    }

    public CompanySpanBuilder setKey(String key) {
        // A null key becomes empty, so build never starts from null.
        this.key = key == null ? "" : key;
        return this;
    }

    public CompanySpanBuilder setValue(String value) {
        this.value = value;
        return this;
    }

    /** Whether a space separates key and value. */
    public CompanySpanBuilder setBlank(boolean blank) {
        this.blank = blank;
        return this;
    }

    /**
     * The grey span is exclusive at both ends, so the optional space appended after it stays
     * uncoloured and the dark span starts at the value. With key "Tel:", blank true and value "",
     * the result is "Tel: -", with "Tel:" grey and "-" dark.
     */
    public CharSequence build() {
        SpannableStringBuilder text = new SpannableStringBuilder(key);
        text.setSpan(new ForegroundColorSpan(Color.rgb(0x99, 0x99, 0x99)), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (blank) {
            text.append(' ');
        }
        int start = text.length();
        text.append(value == null || value.isEmpty() ? "-" : value);
        text.setSpan(new ForegroundColorSpan(Color.rgb(0x33, 0x33, 0x33)), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }
}
