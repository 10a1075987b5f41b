/*
 * A KeyboardView with only the two XML inflation constructors, so layouts can declare it; it adds
 * no behaviour of its own.
 */
package com.syvero.toon.business.authentication.view;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

/**
 * The view of the in-app ID card keyboard (digits, X and delete), placed in the real-name layouts
 * under the id customKeyboard; CustomKeyboard feeds it and handles its keys.
 */
public class MyKeyboardView extends KeyboardView {

    /**
     * Used when the layout is inflated; passes straight through to KeyboardView.
     */
    public MyKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
