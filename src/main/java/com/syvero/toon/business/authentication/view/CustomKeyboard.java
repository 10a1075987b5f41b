/*
 * Binds an in-app KeyboardView to one EditText. The constructor loads the ID card key layout and
 * registers this object as the key listener, showKeyboard and hideKeyboard only toggle the view's
 * visibility, and onKey edits the field's text directly. The static helpers hide or show the
 * system keyboard for any view.
 */
package com.syvero.toon.business.authentication.view;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.syvero.toon.R;

/**
 * The in-app keyboard for the ID card field: its keys type digits and X at the cursor and delete
 * the character before it, so the system keyboard need not open for the card number.
 */
public class CustomKeyboard implements KeyboardView.OnKeyboardActionListener {

    private final KeyboardView mKeyboardView;
    private final EditText mEditText;

    public CustomKeyboard(Activity activity, KeyboardView keyboardView, EditText editText) {
        mKeyboardView = keyboardView;
        mEditText = editText;
        mKeyboardView.setKeyboard(new Keyboard(activity, R.xml.keyboard_idcard));
        // With previews off, no popup appears above the pressed key.
        mKeyboardView.setPreviewEnabled(false);
        mKeyboardView.setOnKeyboardActionListener(this);
    }

    public void showKeyboard() {
        mKeyboardView.setVisibility(View.VISIBLE);
    }

    public void hideKeyboard() {
        mKeyboardView.setVisibility(View.GONE);
    }

    public boolean isShowKeyboard() {
        return mKeyboardView.getVisibility() == View.VISIBLE;
    }

    /**
     * Hides the system keyboard from view's window.
     */
    public static void hideSystemSofeKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Opens the system keyboard for view.
     */
    public static void showSystemSofeKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // showSoftInput acts on the focused view, so focus is requested first.
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        Editable editable = mEditText.getText();
        // getSelectionStart is -1 when the field has no cursor; the delete branch then does
        // nothing and the insert branch uses position 0.
        int start = mEditText.getSelectionStart();
        if (primaryCode == Keyboard.KEYCODE_DELETE) {
            if (editable != null && start > 0) {
                // Removes only the one character before the selection start: with "1101" and the
                // cursor at 4, the text becomes "110".
                editable.delete(start - 1, start);
            }
        } else if (primaryCode == Keyboard.KEYCODE_DONE || primaryCode == Keyboard.KEYCODE_CANCEL) {
            hideKeyboard();
        } else if (editable != null) {
            // The key's primary code is taken as a character code and inserted at the cursor, or
            // at the start when there is no cursor.
            editable.insert(Math.max(start, 0), Character.toString((char) primaryCode));
        }
    }

    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onText(CharSequence text) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }
}
