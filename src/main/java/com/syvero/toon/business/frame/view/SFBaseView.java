/*
 * Holds the shared behaviour for a user home page screen: it sizes a square background to the
 * screen width, pushes header views below the status bar, tints label backgrounds, and provides
 * two listeners that drive the header's look. The touch listener enlarges the background while the
 * scroll view sits at its top and the finger moves down, then springs it back on release through
 * replyImage; otherwise it fades the header by where the card image sits in the window. The fling
 * contract switches the header between hidden and shown as the scroll offset crosses two
 * thresholds. Both inner classes share the outer fields, and getScreenInit must run before any
 * touch, since it alone fills metric.
 */
package com.syvero.toon.business.frame.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syvero.toon.R;
import com.syvero.toon.business.frame.contract.ScrollViewFlingContract;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.ThemeUtil;
import com.syvero.toon.core.utils.ScreenUtil;

/**
 * 用户首页底层UI的逻辑抽取
 */
public abstract class SFBaseView implements ShowInfo {
    /**
     * True from the first downward move at the scroll top until ACTION_UP; while set, the touch
     * listener keeps resizing instead of resetting its start point.
     */
    private boolean mScaling = false;
    /**
     * Finger Y at which the current stretch started; the stretch distance is measured from it.
     */
    private float mFirstPosition;
    private float downY;
    /**
     * Whether the fling contract last hid the header; it keeps each hide or show from repeating
     * until the opposite threshold is crossed.
     */
    private boolean isFling = false;
    /**
     * Filled only by getScreenInit; the background's resting size is widthPixels by widthPixels.
     */
    public DisplayMetrics metric;
    public Context mContext;

    public SFBaseView(Context context) {
        this.mContext = context;
    }

    public void getScreenInit(View ivBackground) {
        // mContext must be an Activity here, or the cast throws ClassCastException; the background
        // becomes square with both sides equal to the screen width, e.g. 1080 by 1080 on a
        // 1080-pixel-wide screen.
        metric = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(metric);

        ViewGroup.LayoutParams lp = ivBackground.getLayoutParams();
        lp.width = metric.widthPixels;
        lp.height = metric.widthPixels;
        ivBackground.setLayoutParams(lp);
    }

    protected void InvalidateHeadLayout(ImageView ivBack, View vHead, ShapeImageView sivHeadSmallAvatar) {
        // ivBack and the small avatar get absolute top margins of a fixed dp offset plus the
        // status bar height, so a second call does not shift them further.
        int statusBarHeight = ScreenUtil.getStatusBarHeight();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivBack.getLayoutParams();
        params.setMargins(ScreenUtil.dp2px(10), ScreenUtil.dp2px(15) + statusBarHeight, 0, 0);
        ivBack.setLayoutParams(params);

        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) vHead
                .getLayoutParams();
        // vHead gets a fresh params object, so only its width (now MATCH_PARENT) and height carry
        // over, and its height grows by the status bar height again on each call.
        RelativeLayout.LayoutParams params11 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, params1.height + statusBarHeight);
        vHead.setLayoutParams(params11);

        if (sivHeadSmallAvatar != null) {
            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) sivHeadSmallAvatar.getLayoutParams();
            params2.setMargins(0, ScreenUtil.dp2px(10) + statusBarHeight, 0, 0);
            sivHeadSmallAvatar.setLayoutParams(params2);
        }
    }

    /**
     * The color is a resource id resolved through mContext, and the view's background must be a
     * GradientDrawable or the cast fails.
     */
    public void showLabelIcon(View tv, int color) {
        GradientDrawable gradientBackground = (GradientDrawable) tv.getBackground();
        gradientBackground.setColor(mContext.getResources().getColor(color));
    }

    /**
     * 标签背景色，颜色值
     *
     * @param tv
     * @param color
     * @param isLocal
     */
    public void showLabelIcon(View tv, int color, boolean isLocal) {
        // With isLocal the color is a ready color value rather than a resource id, and the view is
        // also made visible; the other path leaves visibility as it was.
        if (isLocal) {
            GradientDrawable gradientBackground = (GradientDrawable) tv.getBackground();
            gradientBackground.setColor(color);
            tv.setVisibility(View.VISIBLE);
        } else {
            showLabelIcon(tv, color);
        }
    }

    /**
     * Drives the pull-to-enlarge effect and the header fade from raw touches on the scroll view,
     * sharing mScaling, mFirstPosition and metric with the outer class.
     */
    protected class ViewOnTouchListener implements View.OnTouchListener {
        private ImageView ivBackground;
        private CustomScrollView svRoot;
        private ShapeImageView sivHeadSmallAvatar;
        private ImageView ivBack;
        private ShapeImageView sivCardImage;
        private View vHead;
        private Context context;

        public ViewOnTouchListener(Context context, ImageView ivBackground, CustomScrollView svRoot,
                                   ShapeImageView sivHeadSmallAvatar, ImageView ivBack, ShapeImageView sivCardImage, View vHead) {
            this.context = context;
            this.ivBackground = ivBackground;
            this.svRoot = svRoot;
            this.sivHeadSmallAvatar = sivHeadSmallAvatar;
            this.ivBack = ivBack;
            this.sivCardImage = sivCardImage;
            this.vHead = vHead;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            ViewGroup.LayoutParams lp = ivBackground.getLayoutParams();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Until scaling starts, each move at the scroll top resets the start point to
                    // the current Y, so this event's distance is 0 and the else branch below sets
                    // mScaling; later moves measure from here.
                    if (!mScaling && svRoot.getScrollY() == 0) {
                        if (sivHeadSmallAvatar != null) {
                            sivHeadSmallAvatar.setVisibility(View.GONE);
                        }
                        ivBack.setImageDrawable(context.getResources().getDrawable(R.drawable.common_back_white));
                        mFirstPosition = event.getY();
                    }
                    // Only 60 percent of the finger travel is applied: a 100-pixel drag down
                    // enlarges each side by 60 pixels, e.g. from 1080 to 1140.
                    int distance = (int) ((event.getY() - mFirstPosition) * 0.6);
                    int[] location = new int[2];
                    // The card image's Y in the window drives the fade in setAnimData.
                    sivCardImage.getLocationInWindow(location);
                    float y = location[1];

                    // Upward movement, or any movement while scrolled away from the top, fades the
                    // header by the card image position instead of resizing the background.
                    if (distance < 0 || (!mScaling && svRoot.getScrollY() != 0)) {
                        setAnimData(y, sivHeadSmallAvatar, ivBack, vHead);
                    } else {
                        ivBack.setImageDrawable(context.getResources().getDrawable(R.drawable.common_back_white));
                        if (sivHeadSmallAvatar != null) {
                            sivHeadSmallAvatar.setVisibility(View.GONE);
                        }
                        mScaling = true;
                        vHead.setAlpha(0);
                        lp.width = metric.widthPixels + distance;
                        lp.height = metric.widthPixels + distance;
                        ivBackground.setLayoutParams(lp);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Clearing mScaling lets the next gesture pick a fresh start point, and the
                    // background then animates back to its resting size.
                    mScaling = false;
                    replyImage(ivBackground, metric);
                    break;
            }

            // Returning false leaves the event unconsumed, so the scroll view still scrolls.
            return false;
        }
    }

    /**
     * 回弹ImageView
     */
    public void replyImage(final ImageView ivBackground, DisplayMetrics metric) {
        // Interpolates linearly from the current size to the screen width over 200 ms; halfway
        // through, a 1140-pixel side becomes 1140 - 60 * 0.5 = 1110.
        final ViewGroup.LayoutParams lp = ivBackground.getLayoutParams();
        final float w = ivBackground.getLayoutParams().width;
        final float h = ivBackground.getLayoutParams().height;
        final float newW = metric.widthPixels;
        final float newH = metric.widthPixels;
        ValueAnimator anim = ObjectAnimator.ofFloat(0.0f, 1.0f).setDuration(200);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float cVal = (Float) animation.getAnimatedValue();
                lp.width = (int) (w - (w - newW) * cVal);
                lp.height = (int) (h - (h - newH) * cVal);
                ivBackground.setLayoutParams(lp);
            }
        });
        anim.start();
    }

    /**
     * 切换UI的左上角头像和背景透明度
     *
     * @param y
     */
    private void setAnimData(float y, ShapeImageView sivHeadSmallAvatar, ImageView ivBack, View vHead) {
        // At or below window Y 79 the header is fully shown with the themed back icon; from 80 to
        // 200 both alphas fall linearly, e.g. y = 140 gives 1 - 60 / 120 = 0.5; beyond 200 the
        // header is hidden and the back icon turns white.
        if (y <= 79) {
            if (sivHeadSmallAvatar != null) {
                sivHeadSmallAvatar.setVisibility(View.VISIBLE);
                sivHeadSmallAvatar.setAlpha((float) 1);
            }
            //设置主题色
            ivBack.setImageDrawable(ThemeUtil.getTitleBarBackIcon());
            vHead.setAlpha((float) 1);
        } else if (200 >= y && y >= 80) {
            float f = (float) 1 - (y - 80) / (float) 120;
            vHead.setAlpha(f);
            if (sivHeadSmallAvatar != null) {
                sivHeadSmallAvatar.setAlpha(f);
            }
        } else if (200 < y) {
            vHead.setAlpha((float) 0);
            if (sivHeadSmallAvatar != null) {
                sivHeadSmallAvatar.setAlpha(0);
            }
            ivBack.setImageDrawable(mContext.getResources().getDrawable(R.drawable.common_back_white));//左上角白色返回按键
        }
    }

    protected class vScrollViewFlingContract implements ScrollViewFlingContract {
        private Context context;
        private View vHead;
        private ImageView ivBack;
        private ShapeImageView sivHeadSmallAvatar;

        public vScrollViewFlingContract(Context context, View vHead, ImageView ivBack, ShapeImageView sivHeadSmallAvatar) {
            this.context = context;
            this.vHead = vHead;
            this.ivBack = ivBack;
            this.sivHeadSmallAvatar = sivHeadSmallAvatar;
        }

        @Override
        public void onScrollChanged(CustomScrollView scrollView, int x, int y, int oldx, int oldy) {
            // Hides the header once when the offset drops below 290 and shows it once when it
            // rises above 560; between the two the header keeps whichever state it last had.
            if ((y < 290) && (!isFling)) {
                isFling = true;
                vHead.setAlpha((float) 0);
                if (sivHeadSmallAvatar != null) {
                    sivHeadSmallAvatar.setAlpha(0);
                }
                ivBack.setImageDrawable(context.getResources().getDrawable(R.drawable.common_back_white));
            }
            if ((y > 560) && (isFling)) {
                isFling = false;
                if (sivHeadSmallAvatar != null) {
                    sivHeadSmallAvatar.setVisibility(View.VISIBLE);
                    sivHeadSmallAvatar.setAlpha((float) 1);
                }
                //设置主题色
                ivBack.setImageDrawable(ThemeUtil.getTitleBarBackIcon());
                vHead.setAlpha((float) 1);
            }
        }
    }

    /**
     * Package-private, so only subclasses in this package can override it.
     */
    abstract View initView();
}
