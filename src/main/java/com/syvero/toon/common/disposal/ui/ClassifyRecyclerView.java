/*
 * Stacks a full-size RecyclerView and a 24 dp letter bar at the right edge inside one FrameLayout.
 * Touching a letter calls scrollToSection, which asks the ClassifyBaseAdapter given to setAdapter
 * for that letter's first row and scrolls it to the top. setWrapperAdapter can later swap what the
 * list shows without changing the adapter the bar consults, so setAdapter must be called first.
 * setElement and delElement pass straight through to the letter bar.
 */
package com.syvero.toon.common.disposal.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.syvero.toon.common.base.ClassifyBaseAdapter;
import com.syvero.toon.common.ui.view.MyLetterListView;
import com.syvero.toon.core.utils.ScreenUtil;

/**
 * A list grouped under index letters ({@link ClassifyBaseAdapter}) with the letter bar at its right: touching a
 * letter scrolls the list to that letter's section. setElement / delElement change the letters of the bar.
 */
public class ClassifyRecyclerView extends FrameLayout {

    private final RecyclerView mRecyclerView;
    private final MyLetterListView mLetterView;
    /**
     * This is the adapter whose section indexer drives the letter bar; setWrapperAdapter leaves it
     * unchanged, and it stays null until setAdapter is called.
     */
    private ClassifyBaseAdapter<?> mAdapter;

    public ClassifyRecyclerView(Context context) {
        this(context, null);
    }

    public ClassifyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mLetterView = new MyLetterListView(context);
        // Added after the list, so it is drawn above the list's right edge rather than taking
        // space from it.
        addView(mLetterView, new LayoutParams(ScreenUtil.dp2px(24), LayoutParams.MATCH_PARENT, Gravity.RIGHT));
        // Every letter the touch passes over scrolls the list; the position the bar reports is
        // ignored, and only the letter is looked up.
        mLetterView.setOnTouchingLetterChangedListener(new MyLetterListView.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s, int position) {
                scrollToSection(s);
            }
        });
    }

    public void setAdapter(ClassifyBaseAdapter<?> adapter) {
        mAdapter = adapter;
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Shows the list through wrapper, an adapter that wraps the ClassifyBaseAdapter set before (with a footer,
     * say); the letter bar still scrolls by that adapter's sections.
     */
    public void setWrapperAdapter(RecyclerView.Adapter<?> wrapper) {
        // Only the list's adapter changes. If setAdapter was never called, mAdapter stays null and
        // the letter bar does nothing.
        mRecyclerView.setAdapter(wrapper);
    }

    /** Shows or hides the letter bar. */
    public void showLetterView(boolean show) {
        mLetterView.setVisibility(show ? VISIBLE : GONE);
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /** Puts letter at index of the letter bar. */
    public void setElement(String letter, int index) {
        mLetterView.setElement(letter, index);
    }

    /** Takes letter off the letter bar. */
    public void delElement(String letter) {
        mLetterView.delElement(letter);
    }

    /** Scrolls to the first row of the section titled letter, when there is one. */
    public void scrollToSection(String letter) {
        // Nothing happens before setAdapter, or while the adapter has no section indexer.
        if (mAdapter == null || mAdapter.getSectionIndexer() == null) {
            return;
        }
        int position = mAdapter.getSectionIndexer().getPositionForSection(letter);
        // A negative position means no section has that letter, and the list stays where it is.
        // The cast holds because the constructor set a LinearLayoutManager, as long as no other
        // one is set through getRecyclerView.
        if (position >= 0) {
            ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        }
    }
}
