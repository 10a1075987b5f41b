/*
 * Shows a full-screen, transparent popup holding a hand image, two circle images and a close
 * button, and starts its guide animation as soon as it is built. The hand pulses once, and when
 * that pulse ends, the two circle animations start and keep restarting together. The window
 * neither takes focus nor closes on an outside touch, so the close button is the only control here
 * that dismisses it.
 */
package com.syvero.toon.business.trends.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.syvero.toon.R;

/**
 * 发布动态第一次引导
 *
 */
public class PublishFirstTipView extends PopupWindow implements View.OnClickListener {

    /**
     * Used to inflate the layout and to load the circle animations.
     */
    private Context context;
    private View v_close;
    private View imgHand;
    private View imgCircleLight;
    private View imgCircleDark;

    /**
     * Building the view also starts the animation; showing the popup is left to the caller.
     */
    public PublishFirstTipView(Context context){
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_trends_publish_first_tip,null,false);
        imgHand = view.findViewById(R.id.img_hand);
        imgCircleLight = view.findViewById(R.id.img_circle_light);
        imgCircleDark = view.findViewById(R.id.img_circle_dark);
        v_close = view.findViewById(R.id.btn_close);
        v_close.setOnClickListener(this);
        setContentView(view);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);//设置宽
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);//设置高
        setBackgroundDrawable(new ColorDrawable(0x00000000));//设置一个空的背景
        setAnimationStyle(R.style.PopupAnimationAlpha);//设置窗口进入和退出动画
        setFocusable(false);//设置窗口获取不焦点
        setOutsideTouchable(false);//设置窗口是否能点击外部取消
        performGuideAnima();
    }

    private void performGuideAnima(){
        // With one value, each animator runs from the current scale to 1.2 in 600 ms, and one
        // reverse repeat brings it back, so a pulse lasts 1200 ms; X and Y share the same values
        // so the hand scales evenly.
        ObjectAnimator animator_x = ObjectAnimator.ofFloat(imgHand, "scaleX", 1.2f);
        ObjectAnimator animator_y = ObjectAnimator.ofFloat(imgHand, "scaleY", 1.2f);
        animator_x.setRepeatMode(ObjectAnimator.REVERSE);
        animator_y.setRepeatMode(ObjectAnimator.REVERSE);
        animator_x.setRepeatCount(1);
        animator_y.setRepeatCount(1);
        animator_x.setDuration(600);
        animator_y.setDuration(600);

        AnimatorSet animatorSet = new AnimatorSet();
        // The interpolator set on the AnimatorSet is applied to both child animators, so the pulse
        // pulls back slightly before growing and overshoots before settling.
        animatorSet.setInterpolator(new AnticipateOvershootInterpolator());
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The circles start only after both hand animators have finished, which chains the
                // two stages.
                performCircleAnima();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.playTogether(animator_x, animator_y);
        animatorSet.start();
    }

    private void performCircleAnima(){
        // The cast requires guide_zoom_out to have a set as its root element; any other root would
        // throw ClassCastException here.
        AnimationSet animation_light = (AnimationSet)AnimationUtils.loadAnimation(context,
                R.anim.guide_zoom_out);
        Animation animation_dark = AnimationUtils.loadAnimation(context,
                R.anim.alpha_out_half);
        imgCircleLight.startAnimation(animation_light);
        imgCircleDark.startAnimation(animation_dark);
        // Only the light animation has a listener, so the dark circle restarts whenever the light
        // one ends and follows its pace; the same two Animation objects are reused on every loop.
        animation_light.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 循环播放光圈动画
                imgCircleLight.startAnimation(animation_light);
                imgCircleDark.startAnimation(animation_dark);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket the whole handler so the tracing engine sees every
        // click; any new case belongs between them.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.btn_close:
                dismiss();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
