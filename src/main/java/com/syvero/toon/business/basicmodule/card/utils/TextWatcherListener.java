/*
 * Runs after every edit of the field, strips line breaks, cuts the text to MAX_LENGTH characters
 * and writes it back only when something changed.
 */
package com.syvero.toon.business.basicmodule.card.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps a one-line card field (occupation, major, school) within MAX_LENGTH characters and free of line
 * breaks while it is typed.
 */
public class TextWatcherListener implements TextWatcher {

    public static final int MAX_LENGTH = 40;

    private final EditText editText;

    public TextWatcherListener(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        // Both \n and \r are removed, which also covers text pasted with line breaks.
        String clean = text.replace("\n", "").replace("\r", "");
        if (clean.length() > MAX_LENGTH) {
            clean = clean.substring(0, MAX_LENGTH);
        }
        // setText fires afterTextChanged again. On that second pass clean equals text, so the
        // write stops there instead of looping. For example, 45 typed characters are cut to 40.
        if (!clean.equals(text)) {
            editText.setText(clean);
            // setText resets the cursor, so it is moved back to the end of the kept text.
            editText.setSelection(clean.length());
        }
    }
}
