/*
 * A vertical LinearLayout whose first child is a back mark that finishes the hosting activity when
 * tapped. Content views added later stack below it. setMetalBackVisibility shows or hides only
 * that mark, while setPaddingWithParent pads the whole frame.
 */
package android.ccb.llbt.ynccbpaylibrary.base;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The frame of the bill pay pages: a back mark on top and the page's content under it.
 */
public class BackgroundLayout extends LinearLayout {
    private final TextView back;

    public BackgroundLayout(final Context context) {
        super(context);
        setOrientation(VERTICAL);
        back = new TextView(context);
        back.setText("返回");
        back.setOnClickListener(v -> {
            // The context may not be an activity, for example an application context; then the tap
            // does nothing.
            if (context instanceof android.app.Activity) {
                ((android.app.Activity) context).finish();
            }
        });
        addView(back);
    }

    public void setPaddingWithParent(int left, int top, int right, int bottom) {
        setPadding(left, top, right, bottom);
    }

    public void setMetalBackVisibility(int visibility) {
        back.setVisibility(visibility);
    }
}
