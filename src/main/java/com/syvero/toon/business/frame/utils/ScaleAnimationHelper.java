/*
 * Static helpers that start animations directly on the given view, each wrapped in an AnimationSet
 * with fillAfter, so the view keeps its end state. They come in mirrored pairs. ScaleOut and
 * ScaleIn change the width between 1.0 and 1.2 and the height between 1.0 and 4.0, pivoted at the
 * top centre, over 300 ms. ScaleLeftOut and ScaleLeftIn change only the width, around the centre,
 * over 300 ms. AlphaIn and AlphaOut fade between 1.0 and 0.92 over 500 ms. Only ScaleOutAnimation
 * takes a listener.
 */
package com.syvero.toon.business.frame.utils;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

public class ScaleAnimationHelper {
    /**
     * The pivot is half the width and the top edge, so the view grows downward. For example, a 100
     * px tall view ends 400 px tall and 20% wider, centred.
     */
    public static void ScaleOutAnimation(View needToalpah,Animation.AnimationListener listener) {
        //缩放动画
       ScaleAnimation myAnimation_Scale = new ScaleAnimation(1.0f, 1.2f, 1.0f, 4.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.0f);
               //使用插入器设置速率
        myAnimation_Scale.setInterpolator(new AccelerateInterpolator());
        AnimationSet aa = new AnimationSet(true);
        aa.addAnimation(myAnimation_Scale);

        aa.setAnimationListener(listener);
        // With fillAfter the view stays enlarged after the animation, until ScaleInAnimation runs
        // the reverse.
        aa.setFillAfter(true);
        aa.setDuration(300);
        needToalpah.startAnimation(aa);
    }

    public static void ScaleInAnimation(View needToalpah) {
        // Exact reverse of ScaleOutAnimation, from 1.2 by 4.0 back to 1.0, with the same
        // top-centre pivot.
        ScaleAnimation myAnimation_Scale = new ScaleAnimation(1.2f, 1.0f, 4.0f, 1.0f,  Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.0f);
        myAnimation_Scale.setInterpolator(new AccelerateInterpolator());
        AnimationSet aa = new AnimationSet(true);
        aa.addAnimation(myAnimation_Scale);
        aa.setFillAfter(true);
        aa.setDuration(300);
        needToalpah.startAnimation(aa);
    }

    public static void ScaleLeftInAnimation(View needToalpah) {
        // The height factor is 1.0 at both ends, so only the width shrinks, from 1.2 to 1.0,
        // around the view's centre.
        ScaleAnimation myAnimation_Scale = new ScaleAnimation(1.2f, 1.0f, 1.0f, 1.0f,  Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        myAnimation_Scale.setInterpolator(new AccelerateInterpolator());
        AnimationSet aa = new AnimationSet(true);
        aa.addAnimation(myAnimation_Scale);
        aa.setFillAfter(true);
        aa.setDuration(300);
        needToalpah.startAnimation(aa);
    }

    public static void ScaleLeftOutAnimation(View needToalpah) {
        // Widens from 1.0 to 1.2 around the centre. Without a listener, callers cannot tell when
        // it ends.
        ScaleAnimation myAnimation_Scale = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.0f,  Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        myAnimation_Scale.setInterpolator(new AccelerateInterpolator());
        AnimationSet aa = new AnimationSet(true);
        aa.addAnimation(myAnimation_Scale);
        aa.setFillAfter(true);
        aa.setDuration(300);
        needToalpah.startAnimation(aa);
    }

    public static void AlphaInAnimation(View needToalpah) {
        // Dims to 0.92 opacity and stays dimmed because of fillAfter. AlphaOutAnimation restores
        // full opacity.
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.92f);
        AnimationSet aa = new AnimationSet(true);
        aa.addAnimation(animation);
        aa.setFillAfter(true);
        aa.setDuration(500);
        needToalpah.startAnimation(aa);
    }
    public static void AlphaOutAnimation(View needToalpah) {
        AlphaAnimation animation = new AlphaAnimation(0.92f, 1.0f);
        AnimationSet aa = new AnimationSet(true);
        aa.addAnimation(animation);
        aa.setFillAfter(true);
        aa.setDuration(500);
        needToalpah.startAnimation(aa);
    }
}
