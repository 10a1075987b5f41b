/*
 * Static helpers that fill the frame screens' rows and keep no state. showView shows or hides a
 * text row depending on whether its text is empty. showServiceLevel turns a numeric level string
 * into a row of star views. showTextViewLeftDrawable passes an icon to a CustomOperatorView. The
 * private constructor means no instance is ever made.
 */
package com.syvero.toon.business.frame.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.frame.widget.CustomOperatorView;

/**
 * Small view helpers of the frames and card settings.
 */
public class ViewUtils {

    /** The most stars a service level shows. */
    public static final int MAX_LEVEL = 5;

    private ViewUtils() {
    }

    /** Shows the operation button's icon. */
    public static void showTextViewLeftDrawable(Context context, CustomOperatorView view, int drawableId) {
        view.setImageShow(drawableId);
    }

    /** Shows TEXT in TEXTVIEW and its row CONTAINER, or hides the row when TEXT is empty. */
    public static void showView(TextView textView, String text, View container) {
        // TextUtils.isEmpty is true for both null and "", so either one hides the row, and the
        // text view keeps whatever it showed before.
        if (TextUtils.isEmpty(text)) {
            container.setVisibility(View.GONE);
        } else {
            container.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
    }

    /**
     * Shows the credit row: LABEL in the text view and one star per level (at most MAX_LEVEL) in the level
     * layout; a level that is empty, "0" or no number hides the row.
     */
    public static void showServiceLevel(Context context, LinearLayout creditRow, TextView labelView,
                                        LinearLayout levelLayout, String label, String serviceLevel) {
        int level = 0;
        try {
            // The level is trimmed before parsing, so " 3 " gives 3; a null or empty level skips
            // the parse and stays 0.
            level = TextUtils.isEmpty(serviceLevel) ? 0 : Integer.parseInt(serviceLevel.trim());
        } catch (NumberFormatException e) {
            level = 0;
        }
        // Negative numbers land here too, so "-2" hides the row just like "0", and the label is
        // left untouched.
        if (level <= 0) {
            creditRow.setVisibility(View.GONE);
            return;
        }
        creditRow.setVisibility(View.VISIBLE);
        labelView.setText(label);
        // Clearing first stops repeated binds from stacking new stars on top of the ones already
        // there.
        levelLayout.removeAllViews();
        // The count is capped at MAX_LEVEL: "7" draws 5 stars, while "3" draws 3.
        for (int i = 0; i < Math.min(level, MAX_LEVEL); i++) {
            // Inflating with attachToRoot false takes layout params from levelLayout without
            // adding the view, so the explicit addView adds each star exactly once.
            levelLayout.addView(LayoutInflater.from(context).inflate(R.layout.service_common_ratingbar, levelLayout, false));
        }
    }
}
