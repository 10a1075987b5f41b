/*
 * Wraps one inner EditText in a FrameLayout to take a pay password. The inner field cannot take
 * focus or show a cursor, so the system keyboard does not type into it; the sheet's keypad writes
 * through getEditText instead. A TextWatcher calls the listener each time the text reaches
 * pwdLength. initStyle sets that length together with a matching LengthFilter, so it should run
 * before any digits are typed.
 */
package com.syvero.toon.business.luckymoney.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * The pay password field of the lucky money pay sheet: a fixed number of hidden digits, typed
 * through the sheet's own keypad; when all are in, the listener gets the password.
 */
public class LuckyMoneyPayPwdEditText extends FrameLayout {

    /**
     * Receives the password once all its digits are typed.
     */
    public interface OnTextFinishListener {
        void onFinish(String str);
    }

    private final EditText editText;
    /**
     * Six until initStyle sets another length.
     */
    private int pwdLength = 6;
    private OnTextFinishListener listener;

    public LuckyMoneyPayPwdEditText(Context context) {
        this(context, null);
    }

    public LuckyMoneyPayPwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        // Number input with the password variation shows the digits as dots.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        editText.setGravity(Gravity.CENTER);
        editText.setCursorVisible(false);
        editText.setFocusable(false);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every change that leaves exactly pwdLength characters, so deleting one
                // digit and typing another calls onFinish again. A listener set later gets no call
                // for text that is already complete.
                if (s.length() == pwdLength && listener != null) {
                    listener.onFinish(s.toString());
                }
            }
        });
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * @param bgResId   the field's background
     * @param length    the number of digits
     * @param lineWidth the width of the lines between digits (dp)
     * @param lineColor the colour of those lines
     * @param pwdColor  the colour of the digits' dots
     * @param pwdSize   the size of the dots (sp)
     */
    public void initStyle(int bgResId, int length, float lineWidth, int lineColor, int pwdColor, int pwdSize) {
        pwdLength = length;
        setBackgroundResource(bgResId);
        // The filter keeps the text from growing past length, so the watcher's equality test
        // cannot be skipped over.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        // pwdColor is a colour resource id, resolved here, not a colour value.
        editText.setTextColor(getResources().getColor(pwdColor));
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, pwdSize);
    }

    public void setOnTextFinishListener(OnTextFinishListener listener) {
        this.listener = listener;
    }

    public void clearText() {
        // Emptying the text runs the watcher too, but a length of 0 does not reach onFinish unless
        // pwdLength is 0.
        editText.setText("");
    }

    public EditText getEditText() {
        return editText;
    }

    public int getPwdlength() {
        return pwdLength;
    }
}
