/*
 * Builds 500 ms vertical slide animations measured in the view's own height and returns them
 * without starting them. One moves a view down out of place, and the other brings it back up into
 * place.
 */
package com.syvero.toon.business.frame.utils;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class WorkBenchAnimationUtils {
    private static final String TAG = WorkBenchAnimationUtils.class.getSimpleName();
    /**
     * 往外走，退出视图
     */
    public static TranslateAnimation moveToViewBottom() {
        // Y moves from 0.0 to 1.0 of the view's height. For example, a 200 px view ends 200 px
        // lower. No fillAfter is set, so the caller must handle the final position.
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        mHiddenAction.setDuration(500);
        return mHiddenAction;
    }

    /**
     * 往内走 进入视图
     */
    public static TranslateAnimation moveToViewLocation() {
        // The reverse: it starts one full height below and slides back to the view's own position.
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        mHiddenAction.setDuration(500);
        return mHiddenAction;
    }
}
