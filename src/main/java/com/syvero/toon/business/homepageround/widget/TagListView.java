/*
 * Lays out tag views in wrapping rows. setTags rebuilds one child per bean, in list order, and
 * hooks its tap and long press to the listeners. onMeasure and onLayout walk the children with the
 * same wrap rule, so the height measured matches the rows placed. The tags list and the children
 * stay index for index.
 */
package com.syvero.toon.business.homepageround.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays tags out in rows, wrapping to a new row when one is full; tells its listeners of taps and long presses.
 */
public class TagListView extends ViewGroup {

    /**
     * Same order as the children, so index i of this list is child i.
     */
    private final List<TagListBean> tags = new ArrayList<>();
    private OnTagClickListener onTagClickListener;
    private OnLongItemClickListener onLongItemClickListener;
    /**
     * Eight dp in px, the gap both between tags in a row and between rows.
     */
    private final int spacing;

    public TagListView(Context context) {
        this(context, null);
    }

    public TagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) (8 * getResources().getDisplayMetrics().density);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    public void setOnLongItemClickListener(OnLongItemClickListener listener) {
        this.onLongItemClickListener = listener;
    }

    /**
     * Shows these tags in place of the ones shown before.
     */
    public void setTags(List<TagListBean> list) {
        tags.clear();
        // Clears the old views before the new ones are added, so no tag shows twice.
        removeAllViews();
        if (list == null) {
            return;
        }
        for (final TagListBean bean : list) {
            tags.add(bean);
            final TagViews view = new TagViews(getContext());
            view.setText(bean.getTitle());
            view.setSelected(bean.isChecked());
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so one set after setTags still works.
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(view, bean);
                    }
                }
            });
            view.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onLongItemClickListener != null) {
                        onLongItemClickListener.onLongItemClickListener(view, bean);
                        // Returning true consumes the long press, so no tap follows; with no
                        // listener it returns false and the tap still fires on release.
                        return true;
                    }
                    return false;
                }
            });
            addView(view);
        }
    }

    public List<TagListBean> getTags() {
        // The live list, not a copy.
        return tags;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // Wraps when the tag would pass the right padding, but never at the start of a row, so
            // a tag wider than the row still gets a row of its own. E.g. width 300, padding 12,
            // spacing 8, tags 100 wide: x goes 12, 120, 228, and 228+100 > 288 starts a second
            // row.
            if (x + child.getMeasuredWidth() > width - getPaddingRight() && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth() + spacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // The height is the last row's bottom plus the bottom padding, fitted to the parent's
        // limit by resolveSize.
        setMeasuredDimension(width, resolveSize(y + rowHeight + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The same wrap rule as onMeasure, using the final width, so each child lands in the row
        // its height was counted in.
        int width = r - l;
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x + child.getMeasuredWidth() > width - getPaddingRight() && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + spacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }

    /**
     * Told of a tap on a tag.
     */
    public interface OnTagClickListener {
        void onTagClick(TagViews tagView, TagListBean tag);
    }

    /**
     * Told of a long press on a tag.
     */
    public interface OnLongItemClickListener {
        void onLongItemClickListener(TagViews tagView, TagListBean tag);
    }
}
