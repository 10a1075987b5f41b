/*
 * Drives a collapsing-header effect for a scroll view from its touch events. While the finger
 * moves with the scroll view at its top, the first move records a baseline y and enters a
 * pull-down state that hides the header bar and small avatar. An upward move, or a move while
 * scrolled away from the top, instead fades the header by the large avatar's y in the window. On
 * release the pull-down state is cleared and the background image is animated back to a square of
 * the screen width, and the listener always returns false so the scroll view still gets every
 * event.
 */
package com.syvero.toon.business.frame.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.ThemeUtil;
import com.syvero.toon.core.utils.ScreenUtil;

public class WorkbenchViewOnTouchListener implements View.OnTouchListener {
	/**
	 * Baseline y for the pull distance, taken only on a move while not scaling and with scroll
	 * offset 0, then frozen until scaling is cleared.
	 */
	private float mFirstPosition;
	/**
	 * Set by the first pull-down move and cleared on ACTION_UP; while true the baseline is not
	 * retaken and the scroll-offset test in the fade branch is skipped.
	 */
	private boolean mScaling;// 是否正在放大
	private ImageView ivLoadingView;//慢速旋转加载
	private ScrollView svRoot;
	private float downY;
	private boolean isOnly;
	private ImageView ivBackground;//头部背景
	private Context context;
	private boolean isUpdate;
	private ShapeImageView sivHeadSmallAvatar;//中心小头像
	private TextView ivBack;//返回
	private ShapeImageView sivCardImage;//大头像
	private View vHead;//va_head头布局

	public WorkbenchViewOnTouchListener(Context context, ImageView ivLoadingView,
										ImageView ivBackground, ScrollView svRoot,
										ShapeImageView sivHeadSmallAvatar, TextView ivBack,
										ShapeImageView sivCardImage, View vHead) {
		this.context = context;
		this.ivLoadingView = ivLoadingView;
		this.ivBackground = ivBackground;
		this.svRoot = svRoot;
		this.sivHeadSmallAvatar = sivHeadSmallAvatar;
		this.ivBack = ivBack;
		this.sivCardImage = sivCardImage;
		this.vHead = vHead;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (null != ivBackground) {
		ivBackground.getLayoutParams();
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			mScaling = false;
			replyImage(ivBackground);
			break;
		case MotionEvent.ACTION_MOVE:
			//相对于刚接触屏幕时候，屏幕的位置
			float tempY = event.getY();
			// With scroll offset 0 and not scaling, the baseline becomes this same event's y, so
			// distance is 0 and the else branch below sets mScaling; later moves measure from that
			// frozen y.
			if (!mScaling) {
				//获取屏幕顶部与scrollview顶部距离
				float scrollY = svRoot.getScrollY();
				if (scrollY == 0) {
					vHead.setAlpha(0);
					ivBack.setTextColor(context.getResources().getColor(R.color.c20));
					if (null != sivHeadSmallAvatar) {
						sivHeadSmallAvatar.setVisibility(View.GONE);
					}
					//接触屏幕时的位置
					mFirstPosition = event.getY();
				}
			}

			// Damped finger travel, truncated to int, of which only the sign is used here.
			// Example: a finger 50 px above the baseline gives -50 × 0.6 = -30, so the header
			// fades.
			int distance = (int) ((tempY - mFirstPosition) * 0.6);
			//获取当前背景头像位置

			int[] location = new int[2];
			// The y filled in here is what setAnimData turns into the header alpha.
			sivCardImage.getLocationInWindow(location); //获取在当前窗口内的绝对坐标
			float realY;
			realY = location[1];
			// A negative distance means the finger moved up from the start point (and a move while
			// scrolled away from the top has a stale start point), so the header fades by the
			// avatar's on-screen y; otherwise this is a pull-down and the header is hidden.
			if (distance < 0 || (!mScaling && svRoot.getScrollY() != 0)) {
				setAnimData(context, realY, sivHeadSmallAvatar, ivBack, vHead);

			} else {
				vHead.setAlpha(0);
				if (null != sivHeadSmallAvatar) {
					sivHeadSmallAvatar.setVisibility(View.GONE);
				}
				ivBack.setTextColor(context.getResources().getColor(R.color.c20));
				mScaling = true;
			}

			break;
		}}
		return false;
	}

	/**
	 * 背景头像回弹效果
	 * @param ivBackground
	 */
	public void replyImage(final ImageView ivBackground) {
		// Both sizes are read once at the start, and the same params object is changed and set
		// again on each frame so the image lays out again. Example: height 1400 on a 1080 px wide
		// screen gives 1240 half way and 1080 at the end.
		final ViewGroup.LayoutParams lp = ivBackground.getLayoutParams();
		final float w = ivBackground.getLayoutParams().width;// 图片当前宽度
		final float h = ivBackground.getLayoutParams().height;// 图片当前高度
		final float newW = ScreenUtil.widthPixels;// 图片原宽度
		final float newH = ScreenUtil.widthPixels;// 图片原高度
		ValueAnimator anim = ObjectAnimator.ofFloat(0.0f, 1.0f)
				.setDuration(200);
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
	 * Builds a rotation about the view's centre from 0 to the angle passed as fromDegrees, with
	 * the given repeat count, timing and listener; fill-after keeps the last angle.
	 */
	private RotateAnimation showLoadingViewClockwise(float fromDegrees,
													 int repeatCount, long duration, Interpolator interpolator,
													 Animation.AnimationListener listener) {
		RotateAnimation shunAn = new RotateAnimation(0, fromDegrees,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		shunAn.setInterpolator(interpolator);// 动画的变化速率
		shunAn.setRepeatCount(repeatCount);
		shunAn.setFillAfter(true);// 停留在动画的结束时刻
		shunAn.setDuration(duration);// 旋转动画持续的时长
		shunAn.setAnimationListener(listener);
		return shunAn;
	}

	/**
	 * Same rotation but repeating forever, with a listener whose only work is to set isOnly when
	 * the animation ends.
	 */
	private RotateAnimation showLoadingView(float fromDegrees, long duration,
											Interpolator interpolator) {
		RotateAnimation an = new RotateAnimation(0, fromDegrees,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		an.setInterpolator(interpolator);// 动画的变化速率
		an.setRepeatCount(Animation.INFINITE);
		an.setFillAfter(true);// 停留在动画的结束时刻
		an.setDuration(duration);// 旋转动画持续的时长
		an.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				isOnly = true;

			}
		});
		return an;
	}


	/**
	 * 中心头像透明度处理
	 * @param context
	 * @param y
	 * @param sivHeadSmallAvatar
	 * @param ivBack
	 * @param vHead
	 */
	private void setAnimData(Context context, float y, ShapeImageView sivHeadSmallAvatar, TextView ivBack, View vHead) {
		// Example: y 140 gives alpha 1 - 60/120 = 0.5, y 80 gives 1 and y 200 gives 0. A y above
		// 79 and below 80 matches no branch and leaves the views as they were.
		if (y <= 79) {
			ivBack.setTextColor(ThemeUtil.getColorPressedSelector("contact_right_icon", "title_bar_right_icon_color"));
			vHead.setAlpha(1);
			if (null != sivHeadSmallAvatar) {
				sivHeadSmallAvatar.setVisibility(View.VISIBLE);
			}
		} else if (200 >= y && y >= 80) {
			float f = 1 - ((y - 80) / 120);
			vHead.setAlpha(f);
			if (null != sivHeadSmallAvatar) {
				sivHeadSmallAvatar.setVisibility(View.VISIBLE);
			}
		} else if (200 < y) {
			vHead.setAlpha(0);
			if (null != sivHeadSmallAvatar) {
				sivHeadSmallAvatar.setVisibility(View.GONE);
			}
			ivBack.setTextColor(context.getResources().getColor(R.color.c20));
		}
	}

	/**
	 * 设置 Head 不可见
	 */
	public void showHeadViewHide(){
		// Does nothing when any of the four fields is null.
		if(null == sivHeadSmallAvatar || null == vHead || null == ivBack || null == context){
			return;
		}
		vHead.setAlpha(0);
		sivHeadSmallAvatar.setVisibility(View.GONE);
		ivBack.setTextColor(context.getResources().getColor(R.color.c20));
	}
}
