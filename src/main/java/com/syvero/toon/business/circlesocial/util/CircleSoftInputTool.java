/*
 * Static helpers that measure the keyboard indirectly: when the keyboard opens, the window's
 * visible frame shrinks, and the gap between the frame's bottom and the root view's height is
 * taken as the keyboard. isSoftInputOpen builds on getSoftInputHeight. The status bar height and
 * hiding the keyboard are separate helpers.
 */
package com.syvero.toon.business.circlesocial.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Soft keyboard helpers for the search views: whether the keyboard is open and how tall it is, read
 * from the part of the window it covers.
 */
public class CircleSoftInputTool {

    /** Height of the window part the keyboard covers (0 when it is closed). */
    public static int getSoftInputHeight(Activity activity) {
        View root = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        // For example, a root height of 1920 and a visible bottom of 1100 give 820; a negative
        // difference is clamped to 0.
        int height = root.getRootView().getHeight() - visible.bottom;
        return Math.max(height, 0);
    }

    /** Whether the keyboard covers more than a quarter of the screen, i.e. is open. */
    public static boolean isSoftInputOpen(Activity activity) {
        int screen = activity.getWindow().getDecorView().getRootView().getHeight();
        // A quarter of the screen is the threshold: for a height of 1920 the gap must exceed 480.
        // A root with no height yet (0) always gives false.
        return screen > 0 && getSoftInputHeight(activity) > screen / 4;
    }

    public static int getStatusBarHeight(Activity activity) {
        // The height is read from the platform's own dimension resource; the method returns 0 when
        // the platform has no such resource.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void hideSoftInput(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // If either the manager or the field is null, nothing is done.
        if (imm != null && editText != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
