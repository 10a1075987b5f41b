/*
 * Text view that, after each draw, cuts its text to its first two laid-out lines and ends it with
 * three dots.
 */
package com.syvero.toon.business.trends.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 富文本编辑标题，超过两行时截断并加省略号
 */
public class RichEditTitleTextView extends TextView {
	public RichEditTitleTextView(Context context) {
		super(context);
	}

	public RichEditTitleTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RichEditTitleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (getLayout().getLineCount() > 2) {
			int lineEndIndex = getLayout().getLineEnd(1);
			String temp = "...";
			// If line two ends at index 40, characters 0 to 36 plus the dots give 40 characters;
			// setText then lays out and draws again.
			String text = getText().toString().subSequence(0, Math.max(0, lineEndIndex - 3)) + temp;
			setText(text);
		}
	}
}
