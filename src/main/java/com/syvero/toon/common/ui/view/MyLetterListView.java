/*
 * Draws the letters of a mutable list as equal-height cells down the view and maps each touch's y
 * position to a cell. The touched cell is highlighted in bold, and the listener is told only when
 * the finger moves onto a different cell. Releasing or cancelling clears the highlight. setElement
 * and delElement edit the same list and redraw, so the cell height and the touch mapping always
 * follow its current size.
 */
package com.syvero.toon.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.syvero.toon.core.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The index letter bar beside a sorted list ("A" to "Z" and "#"): touching or sliding over a letter tells the
 * OnTouchingLetterChangedListener the letter and its place in the bar.
 */
public class MyLetterListView extends View {

    /** Hears the letter under the finger. */
    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s, int position);
    }

    /**
     * A mutable copy so setElement and delElement can change it; getLetters returns this live
     * list.
     */
    private final List<String> mLetters = new ArrayList<>(Arrays.asList("A", "B", "C", "D", "E", "F", "G", "H",
            "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"));
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener mListener;
    /**
     * The index of the highlighted letter, or -1 when no finger is down.
     */
    private int mChoose = -1;

    public MyLetterListView(Context context) {
        this(context, null);
    }

    public MyLetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xff666666);
        mPaint.setTextSize(ScreenUtil.dp2px(11));
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mListener = listener;
    }

    /** The letters shown, top to bottom. */
    public List<String> getLetters() {
        return mLetters;
    }

    /** Puts letter at index of the bar (moving it there if it shows already). */
    public void setElement(String letter, int index) {
        mLetters.remove(letter);
        // The letter is removed first, so the index is clamped against the shorter list: moving
        // "#" to index 30 of 27 letters clamps to 26, which is the end.
        mLetters.add(Math.max(0, Math.min(index, mLetters.size())), letter);
        invalidate();
    }

    /** Takes letter off the bar. */
    public void delElement(String letter) {
        mLetters.remove(letter);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mLetters.isEmpty()) {
            return;
        }
        // Each letter gets height / count pixels; its baseline sits three quarters of the way down
        // its cell.
        float cell = (float) getHeight() / mLetters.size();
        for (int i = 0; i < mLetters.size(); i++) {
            mPaint.setFakeBoldText(i == mChoose);
            canvas.drawText(mLetters.get(i), getWidth() / 2f, cell * i + cell * 0.75f, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mLetters.isEmpty() || getHeight() == 0) {
            return false;
        }
        // With a height of 540 and 27 letters, y = 100 gives (int)(100/540*27) = 5, which is "F";
        // touches above or below the view are clamped to the first or last letter.
        int index = (int) (event.getY() / getHeight() * mLetters.size());
        index = Math.max(0, Math.min(index, mLetters.size() - 1));
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mChoose = -1;
        } else if (index != mChoose) {
            mChoose = index;
            if (mListener != null) {
                mListener.onTouchingLetterChanged(mLetters.get(index), index);
            }
        }
        invalidate();
        // Returning true keeps the move and up events coming for this gesture.
        return true;
    }
}
