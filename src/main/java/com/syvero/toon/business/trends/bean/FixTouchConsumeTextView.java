/*
 * Decides who consumes a touch through a flag that the view clears before each event and the
 * movement method sets only when the touch hits a ClickableSpan. The view returns that flag from
 * onTouchEvent, so touches off the spans return false and pass on to the parent. The flag is set
 * only while LocalLinkMovementMethod is the view's movement method.
 */
package com.syvero.toon.business.trends.bean;

import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * A text view with clickable spans (a name after "回复@") that still lets a touch outside the spans
 * reach its parent, so the row under it stays clickable: LocalLinkMovementMethod handles only touches
 * that land on a span.
 */
public class FixTouchConsumeTextView extends TextView {

    private boolean linkHit;

    public FixTouchConsumeTextView(Context context) {
        super(context);
    }

    public FixTouchConsumeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Cleared first so that a flag from an earlier event does not carry over into this one.
        linkHit = false;
        // Its result is ignored; TextView passes the event to the movement method, which may set
        // linkHit.
        super.onTouchEvent(event);
        return linkHit;
    }

    /** A link movement method that consumes only the touches landing on a ClickableSpan. */
    public static class LocalLinkMovementMethod extends LinkMovementMethod {

        private static LocalLinkMovementMethod sInstance;

        /**
         * Made lazily and shared by all views.
         */
        public static LocalLinkMovementMethod getInstance() {
            if (sInstance == null) {
                sInstance = new LocalLinkMovementMethod();
            }
            return sInstance;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            int action = event.getAction();
            // Moves and cancels are never consumed, so a parent can still scroll.
            if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
                return false;
            }
            // Turns view coordinates into layout coordinates: a touch at x 50 with 10 px of left
            // padding and no scroll lands at layout x 40.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            if (layout == null) {
                return false;
            }
            int off = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
            ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);
            // Off any span, the selection is dropped and the touch is left to others.
            if (links.length == 0) {
                Selection.removeSelection(buffer);
                return false;
            }
            if (widget instanceof FixTouchConsumeTextView) {
                ((FixTouchConsumeTextView) widget).linkHit = true;
            }
            // Down only highlights the first span found; up runs that span's click.
            if (action == MotionEvent.ACTION_UP) {
                links[0].onClick(widget);
            } else {
                Selection.setSelection(buffer, buffer.getSpanStart(links[0]), buffer.getSpanEnd(links[0]));
            }
            return true;
        }
    }
}
