/*
 * Adds nothing to EditTextWithDel, so its behaviour is entirely the parent's clear-button field.
 */
package com.syvero.toon.common.disposal.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The search field with a clear button; it is {@link EditTextWithDel}.
 */
public class ClearEditText extends EditTextWithDel {

    public ClearEditText(Context context) {
        super(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
