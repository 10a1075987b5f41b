/*
 * Opens two of DialogUtils' two-button dialogs in turn, presses one button on each, and checks
 * which listener call was recorded and that the dialog closed. Both dialogs share one listener, so
 * calls accumulates across them.
 */
package com.syvero.toon.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.syvero.toon.common.interfaces.DialogViewListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The prompt dialogs call back the button pressed and close.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogUtilsTest {

    /**
     * Each button callback appends a token, so the string shows which buttons fired and in what
     * order.
     */
    private final StringBuilder calls = new StringBuilder();
    private final DialogViewListener listener = new DialogViewListener() {
        @Override
        public void btnRightConfirm() {
            calls.append("right;");
        }

        @Override
        public void btnLeftCancel() {
            calls.append("left;");
        }
    };

    @Test
    public void twoButtonDialogCallsBackTheButtonPressed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AlertDialog dialog = DialogUtils.getInstance()
                .dialogNoTitletTwoBtnHaveCallBack(activity, "delete?", "取消", "确定", listener);
        // The positive button is the one mapped to btnRightConfirm here.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the click and the dismissal finish before the assertions.
        ShadowLooper.idleMainLooper();
        assertEquals("right;", calls.toString());
        assertFalse(dialog.isShowing());

        dialog = DialogUtils.getInstance()
                .showDialogPromptByTwoBtnHaveCallBack(activity, "提示", "leave?", "取消", "确定", listener);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The earlier right; stays, and left; is added by the negative button of the second
        // dialog.
        assertEquals("right;left;", calls.toString());
        assertFalse(dialog.isShowing());
    }
}
