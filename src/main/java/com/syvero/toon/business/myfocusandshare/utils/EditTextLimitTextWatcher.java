/*
 * Attach one instance to an EditText as its TextWatcher. All the work happens in afterTextChanged;
 * the other two callbacks are empty.
 */
package com.syvero.toon.business.myfocusandshare.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.syvero.toon.common.utils.ToastUtil;

/**
 * Keeps an input within a number of characters: what is typed beyond the limit is cut off (with the
 * overToast shown when there is one), and the count view, when there is one, shows "used/limit".
 */
public class EditTextLimitTextWatcher implements TextWatcher {

    private final EditText editText;
    private final int maxLength;
    private final TextView countView;
    private final String overToast;

    public EditTextLimitTextWatcher(Context context, EditText editText, int maxLength, TextView countView, String overToast) {
        this.editText = editText;
        this.maxLength = maxLength;
        this.countView = countView;
        this.overToast = overToast;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > maxLength) {
            // Deleting inside afterTextChanged changes the Editable, which calls this watcher
            // again; that second pass finds the length within the limit and only updates the
            // count.
            s.delete(maxLength, s.length());
            // Moves the cursor to the end, since the cut text may have held it.
            editText.setSelection(s.length());
            if (overToast != null) {
                ToastUtil.showTextViewPrompt(overToast);
            }
        }
        if (countView != null) {
            // Runs on every change; for example, 3 characters of 140 shows 3/140. The length
            // counts UTF-16 chars, so one emoji may count as two.
            countView.setText(s.length() + "/" + maxLength);
        }
    }
}
