/*
 * Wraps another item click listener and forwards a click on the same row only if at least one
 * second has passed since the last forwarded click. A click on a different row is always
 * forwarded.
 */
package com.syvero.toon.business.recommend.chatrecommend.view;

import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class UnDoubleOnItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * The wrapped listener is called without a null check, so it must not be null.
     */
    UnDoubleOnItemClickListener(AdapterView.OnItemClickListener origin) {
        this.mOrigin = origin;
    }

    private long mLastClick = 0L;
    /**
     * Starts at -1, which no row position matches, so the first click always goes through. For
     * example, row 3 at 0 ms is forwarded, row 3 at 400 ms is dropped, and row 3 at 1200 ms is
     * forwarded.
     */
    private int mCurrentPosition = -1;
    private AdapterView.OnItemClickListener mOrigin;

        @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        if (position != this.mCurrentPosition) {
            // Switching rows also updates mLastClick, so a quick second click on the new row is throttled.
            this.mCurrentPosition = position;
            this.mOrigin.onItemClick(adapterView, view, position, l);
            this.mLastClick = System.currentTimeMillis();
        } else if (System.currentTimeMillis() - this.mLastClick >= 1000L) {
            // same position again: only forwarded after at least one second
            this.mOrigin.onItemClick(adapterView, view, position, l);
            this.mLastClick = System.currentTimeMillis();
        }
        NBSActionInstrumentation.onItemClickExit();
    }
}
