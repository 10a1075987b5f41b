/*
 * showText turns a delimited string into one TextView per non-blank tag and reads the colour and
 * background settings at that moment. onMeasure and onLayout then run the same greedy
 * left-to-right wrap over the children: onMeasure sums the line heights, and onLayout places each
 * label. The two loops must stay in step, or labels would be placed differently from how they were
 * measured.
 */
package com.syvero.toon.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.toon.core.utils.ScreenUtil;

/**
 * Tags (a person's interests) shown as labels that wrap onto new lines: showText takes the tags separated by
 * commas. setChangeColor gives the labels rotating colours, setBackground(resId) each label's background.
 */
public class MarkWordWrapView extends ViewGroup {

    /**
     * Label colours when setChangeColor is on, used in this order and starting over after the
     * last.
     */
    private static final int[] COLORS = {0xff2c92f8, 0xfff5a623, 0xff4caf50, 0xffe64340};

    private boolean mChangeColor;
    private int mLabelBackground;
    /**
     * The gap between labels on a line and between lines.
     */
    private final int mSpacing = ScreenUtil.dp2px(8);

    public MarkWordWrapView(Context context) {
        super(context);
    }

    public MarkWordWrapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChangeColor(boolean changeColor) {
        mChangeColor = changeColor;
    }

    /** The background resource of each label. */
    public void setBackground(int resId) {
        mLabelBackground = resId;
    }

    /** Shows the comma separated tags of text as labels. */
    public void showText(String text) {
        // Old labels are removed first, so a null text leaves the view empty.
        removeAllViews();
        if (text == null) {
            return;
        }
        int i = 0;
        // Splits on ASCII and full-width commas and semicolons and on the ideographic enumeration
        // comma. i counts only kept tags, so blanks do not skip a colour: for "a,,b", a gets the
        // first colour and b the second.
        for (String tag : text.split("[,，、;；]")) {
            if (tag.trim().isEmpty()) {
                continue;
            }
            TextView label = new TextView(getContext());
            label.setText(tag.trim());
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            label.setTextColor(mChangeColor ? COLORS[i % COLORS.length] : 0xff666666);
            if (mLabelBackground != 0) {
                label.setBackgroundResource(mLabelBackground);
            }
            int padding = ScreenUtil.dp2px(6);
            // 12dp of padding at the sides and 3dp above and below.
            label.setPadding(padding * 2, padding / 2, padding * 2, padding / 2);
            addView(label);
            i++;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // AT_MOST with the row width keeps a single label no wider than the row.
            child.measure(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // A label wraps only if something is already on the line (x > 0), so a label as wide
            // as the row still gets a line to itself. With a 300px row, an 8px gap and labels 120,
            // 120 and 100 wide, x goes 0, 128, 256, and since 256+100 > 300 the third label starts
            // a new line.
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += lineHeight + mSpacing;
                lineHeight = 0;
            }
            x += child.getMeasuredWidth() + mSpacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // The width is always the full spec size; the height is every line's height plus the gaps
        // between lines, which resolveSize fits to the spec.
        setMeasuredDimension(maxWidth, resolveSize(y + lineHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The same walk as onMeasure, using the sizes measured there, so every label lands where
        // it was counted.
        int maxWidth = r - l;
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += lineHeight + mSpacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + mSpacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }
}
