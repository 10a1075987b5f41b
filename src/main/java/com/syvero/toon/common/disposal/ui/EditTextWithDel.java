/*
 * Shows a clear button at the right end of the field whenever it has focus and holds text, and
 * hides it otherwise. Text changes and focus changes both call updateDeleteIcon, which writes only
 * the right compound drawable and keeps the other three. A touch that is released over that button
 * empties the field instead of reaching EditText. That emptying is itself a text change, so it
 * hides the button again.
 */
package com.syvero.toon.common.disposal.ui;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.syvero.toon.R;

/**
 * A text field with a clear button at its right end, shown while the field has focus and text; tapping it
 * empties the field.
 */
public class EditTextWithDel extends EditText {

    /**
     * Bounds are set once in the constructor, because setCompoundDrawables draws a drawable only
     * within the bounds it already has.
     */
    private Drawable mDeleteIcon;

    public EditTextWithDel(Context context) {
        this(context, null);
    }

    public EditTextWithDel(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public EditTextWithDel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDeleteIcon = getResources().getDrawable(R.drawable.common_edit_delete);
        // Sizes the icon to its natural width and height. onTouchEvent measures its tap area with
        // the same intrinsic width.
        mDeleteIcon.setBounds(0, 0, mDeleteIcon.getIntrinsicWidth(), mDeleteIcon.getIntrinsicHeight());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateDeleteIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Sets the first state after construction, since no text change or focus change has fired
        // yet.
        updateDeleteIcon();
    }

    /** Whether the clear button shows. */
    public boolean isDeleteIconShown() {
        // Index 2 is the right drawable, which only updateDeleteIcon sets here.
        return getCompoundDrawables()[2] != null;
    }

    private void updateDeleteIcon() {
        Drawable[] drawables = getCompoundDrawables();
        // Both focus and text are needed, so an unfocused field with text shows no button.
        boolean show = isFocused() && length() > 0;
        // The start, top and bottom drawables are passed back unchanged, so any set elsewhere
        // survive.
        setCompoundDrawables(drawables[0], drawables[1], show ? mDeleteIcon : null, drawables[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Focus changes can arrive while the icon is still null, before the constructor body has
        // set it; updating then would show nothing.
        if (mDeleteIcon != null) {
            updateDeleteIcon();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a release counts, and only at x values at or past the icon's left edge. For
        // example, with width 300, right padding 10 and icon width 40, taps at x of 250 or more
        // clear the field.
        if (event.getAction() == MotionEvent.ACTION_UP && isDeleteIconShown()
                && event.getX() >= getWidth() - getPaddingRight() - mDeleteIcon.getIntrinsicWidth()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
