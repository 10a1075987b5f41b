/*
 * Drives the header of a workbench card page. While the user drags down, a background image
 * stretches, and a spinning loader arms a refresh. The title bar's alpha and text colour follow
 * the card image's position in the window. The constructor gets a MyWorkBenchCardViewPresenter for
 * this view, and updatePageData hands the feed id to it. ViewOnTouchListener handles the pull
 * gesture: ACTION_MOVE stretches the background and starts the counter-clockwise spin past a
 * threshold, and ACTION_UP plays the clockwise spin, refreshes or hides the loader, and shrinks
 * the background back. Each ViewOnTouchListener and vScrollViewFlingContract created from one
 * outer instance shares the outer fields mScaling, mFirstPosition, isOnly, isFling and
 * mSmallImage.
 */
package com.syvero.toon.business.frame.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.frame.config.WorkBenchSettingConfig;
import com.syvero.toon.business.frame.contract.MyWorkBenchCardContract;
import com.syvero.toon.business.frame.contract.ScrollViewFlingContract;
import com.syvero.toon.business.frame.interfaces.WorkbenchDismissCallBack;
import com.syvero.toon.business.frame.presenter.MyWorkBenchCardViewPresenter;
import com.syvero.toon.business.frame.utils.WorkBenchAnimationUtils;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.AvatarUtils;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.common.utils.ThemeUtil;
import com.syvero.toon.core.utils.NetWorkUtils;
import com.syvero.toon.core.utils.ScreenUtil;

/**
 * Abstract base for the workbench child pages; subclasses create the inner listeners and wire them
 * to their own views.
 */
public abstract class MyWorkBenchChildBaseView implements MyWorkBenchCardContract.View {

    /**
     * Created in the constructor, so it is ready before any update or touch handling runs.
     */
    public MyWorkBenchCardViewPresenter mMyWorkBenchCardViewPresenter;
    public Context mContext;
    public View mHeadView;//头部view
    public TextView mHeadLeftTv;
    /**
     * Y of the touch taken when a pull begins with the scroll view at the top; later move events
     * measure the drag from it.
     */
    private float mFirstPosition;
    /**
     * Set to true only in vScrollViewFlingContract and never set back to false here, so that
     * header reset runs at most once per outer instance.
     */
    private boolean isFling = false;
    /**
     * Each animation is built on its first use and reused afterwards, so the end angle passed on
     * later calls has no effect; only the interpolator, repeat count, duration and listener are
     * updated.
     */
    private RotateAnimation an, shunAn;
    private String mFeedId;
    /**
     * True while a drag is stretching the background; while it is set, ACTION_MOVE skips the
     * scroll-position check and keeps the earlier baseline.
     */
    private boolean mScaling = false;
    private ImageView mSmallImage;
    private View.OnClickListener mListener;
    /**
     * Lets the loading spin start only once per pull; it is cleared when the spin starts and set
     * again on release or when the counter-clockwise animation ends.
     */
    private boolean isOnly = true;
    private float downY;

    public MyWorkBenchChildBaseView(Context mContext, TextView mHeadLeftTv, View mHeadView, ImageView mSmallImage) {
        this.mContext = mContext;
        this.mHeadLeftTv = mHeadLeftTv;
        this.mHeadView = mHeadView;
        this.mSmallImage = mSmallImage;

        // The lookup is given the presenter class and this view; its result is cast, so it must be
        // a MyWorkBenchCardViewPresenter.
        mMyWorkBenchCardViewPresenter = (MyWorkBenchCardViewPresenter) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(MyWorkBenchCardViewPresenter.class,this);
    }

    @Override
    public void initView() {

    }

    /**
     * 初始化 1：平铺变隐藏 其他：隐藏变成平铺
     *
     * @param currentType
     * @param mLoadingView
     * @param mCurrentView
     */
    public void setViewStatus(int currentType, View mLoadingView, View mCurrentView) {
        // Type 1 shows the content and the header's left text; any other value, including 0 or a
        // negative number, shows the loading view and hides that text.
        if (1 == currentType) {
            mLoadingView.setVisibility(View.GONE);
            mCurrentView.setVisibility(View.VISIBLE);

            mLoadingView.setAnimation(WorkBenchAnimationUtils.moveToViewBottom());
            mCurrentView.setAnimation(WorkBenchAnimationUtils.moveToViewLocation());

            mHeadLeftTv.setVisibility(View.VISIBLE);

        } else {
            mCurrentView.setVisibility(View.GONE);
            mLoadingView.setVisibility(View.VISIBLE);
            mCurrentView.setAnimation(WorkBenchAnimationUtils.moveToViewBottom());
            mLoadingView.setAnimation(WorkBenchAnimationUtils.moveToViewLocation());

            mHeadLeftTv.setVisibility(View.GONE);
        }
    }


    /**
     * 更新数据
     *
     * @param feedId
     * @param viewType
     * @param isRef
     */
    @Override
    public void updatePageData(String feedId, int viewType, WorkbenchDismissCallBack isRef, boolean isUpdateSmallImageView) {
        // The id is stored, then the card is initialised before it is updated, in that order; the
        // callback and small-image flag go only to the update.
        this.mFeedId = feedId;
        mMyWorkBenchCardViewPresenter.initCardData(feedId);
        mMyWorkBenchCardViewPresenter.updateCardData(feedId, viewType, isRef, isUpdateSmallImageView);
    }


    @Override
    public void showSmallImageView(String cardId, String imId) {
        // The avatar type comes from the card id, and the image is shown in the small header image
        // given to the constructor.
        AvatarUtils.showAvatar(mContext, AvatarUtils.getCardType(cardId), imId, mSmallImage);
    }

    /**
     * 算出占满屏幕的宽高
     *
     * @param ivBackground
     */
    public void getScreenInit(final ImageView ivBackground) {
        // Sets the background to a square whose side is the screen width; the touch listener and
        // replyImage use the same base size.
        ViewGroup.LayoutParams lp = ivBackground.getLayoutParams();
        lp.width = ScreenUtil.widthPixels;
        lp.height = ScreenUtil.widthPixels;
        ivBackground.setLayoutParams(lp);
    }


    /**
     * 隐藏View
     */
    @Override
    public void showHeadViewHide() {
        // Returns without effect if any of the constructor's references is null.
        if (mSmallImage == null || mHeadView == null || mHeadLeftTv == null || mContext == null) {
            return;
        }
        mHeadView.setAlpha(0.0f);
        mSmallImage.setVisibility(View.GONE);
        mHeadLeftTv.setTextColor(mContext.getResources().getColor(R.color.c20));
    }


    /**
     * Counter-clockwise spin shown while dragging; its end listener sets isOnly back to true so a
     * later pull can arm the refresh again.
     */
    private RotateAnimation showLoadingView(float position, long time, Interpolator interpolator) {
        if (an == null) {
            an = new RotateAnimation(0, position, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
        }
        an.setInterpolator(interpolator);
        // -1 即 Animation.INFINITE：无限重复
        an.setRepeatCount(-1);
        an.setFillAfter(true);
        an.setDuration(time);
        // A new listener replaces the previous one on every call, because the animation object is
        // shared.
        an.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isOnly = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return an;
    }


    /**
     * 顺时针方向加载动画的方法
     *
     * @param position
     */
    private RotateAnimation showLoadingViewClockwise(float position, int times, long time, Interpolator interpolator, Animation.AnimationListener listener) {
        // Clockwise spin with a fixed repeat count; the caller's listener decides what happens
        // when it finishes.
        if (shunAn == null) {
            shunAn = new RotateAnimation(0, position, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
        }
        shunAn.setInterpolator(interpolator);
        // A repeat count of n plays the turn n + 1 times; the release handler passes 10 repeats of
        // 200 ms each, so the spin lasts about 2.2 s before its end callback runs.
        shunAn.setRepeatCount(times);
        shunAn.setFillAfter(true);
        shunAn.setDuration(time);
        shunAn.setAnimationListener(listener);

        return shunAn;
    }

    /**
     * 松手后的动画操作
     *
     * @param ivBackground
     */
    public void replyImage(final ImageView ivBackground) {
        // The start size is taken from the current layout params before animating, and the same
        // params object is changed on every frame.
        final ViewGroup.LayoutParams lp = ivBackground.getLayoutParams();
        final float w = ivBackground.getLayoutParams().width;
        final float h = ivBackground.getLayoutParams().height;
        final float newW = ScreenUtil.widthPixels;
        final float newH = ScreenUtil.widthPixels;
        // Runs 0 to 1 over 200 ms. For a 1080 px screen stretched to 1230 px, halfway gives 1230 -
        // 150 × 0.5 = 1155 px per side.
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
     * Inner, non-static class, so it reads and writes the outer flags and calls the outer
     * animation and update methods.
     */
    public class ViewOnTouchListener implements View.OnTouchListener {
        private ImageView ivLoadingView, ivBackground;
        private Context context;
        private CustomScrollView svRoot;
        private ShapeImageView sivHeadSmallAvatar;
        private int mTypeCard;
        private String mFeedId;
        private TextView ivBack;
        private View vHead;
        private ShapeImageView sivCardImage;
        /**
         * Armed when the drag passes the refresh threshold, and used up on the next ACTION_UP.
         */
        private boolean isUpdate = false;

        public ViewOnTouchListener(Context context, String feedId, int typeCard, ImageView ivLoadingView, ImageView ivBackground, CustomScrollView svRoot, ShapeImageView sivHeadSmallAvatar,
                                   TextView ivBack, ShapeImageView sivCardImage, View vHead) {
            this.context = context;
            this.mFeedId = feedId;
            this.mTypeCard = typeCard;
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
            ViewGroup.LayoutParams lp = ivBackground.getLayoutParams();
            // Stops the parent from taking over the gesture, so move events keep coming here while
            // the image stretches.
            v.getParent().requestDisallowInterceptTouchEvent(true);
            int distance;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downY = event.getY();
                    break;
                // 松开时的逻辑
                case MotionEvent.ACTION_UP:
                    // 判断是否达到松手加载的阀值
                    if (isUpdate) {
                        // Both flags are reset before the spin starts, so a new pull can arm again
                        // even while this refresh is still running.
                        isUpdate = false;
                        isOnly = true;
                        //启动旋转加载动画
                        if (ivLoadingView != null) {
                            ivLoadingView.startAnimation(showLoadingViewClockwise(359, 10, 200, new LinearInterpolator(), new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    // Set before the network check, so it is true whether or not
                                    // the refresh below runs.
                                    WorkBenchSettingConfig.IS_REFRESH_CHOICE_DATA = true;
                                    // When online, the loader is hidden only when the update's
                                    // callback fires; when offline, it is hidden as soon as the
                                    // spin ends.
                                    if (NetWorkUtils.isNetworkAvailable(context)) {
                                        // The final true asks the presenter to update the small
                                        // image as well.
                                        updatePageData(mFeedId, mTypeCard, new WorkbenchDismissCallBack() {
                                            @Override
                                            public void setDismissLoading() {
                                                if (ivLoadingView == null || ivLoadingView == null) {
                                                    return;
                                                }
                                                ivLoadingView.setVisibility(View.GONE);
                                                ivLoadingView.clearAnimation();
                                                if (mSmallImage != null) {
                                                    mSmallImage.setVisibility(View.GONE);
                                                }
                                                // Makes the title bar fully transparent again and
                                                // resets its text colour.
                                                showHeadViewHide();
                                            }
                                        }, true);
                                    } else {
                                        if (ivLoadingView == null || ivLoadingView == null) {
                                            return;
                                        }
                                        ivLoadingView.setVisibility(View.GONE);
                                        ivLoadingView.clearAnimation();
                                        if (mSmallImage != null) {
                                            mSmallImage.setVisibility(View.GONE);
                                        }
                                        showHeadViewHide();
                                    }
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            }));
                        }


                    }
                    // Runs on every release, armed or not: scaling ends and the background
                    // animates back to a screen-width square.
                    mScaling = false;
                    replyImage(ivBackground);
                    break;
                // 滑动时的逻辑
                case MotionEvent.ACTION_MOVE:
                    // Only the first move of a pull decides: at scroll top it resets the header
                    // and records the baseline, and otherwise it only moves the header with the
                    // card and leaves.
                    if (!mScaling) {
                        if (svRoot.getScrollY() == 0) {
                            vHead.setAlpha(0);
                            ivBack.setTextColor(mContext.getResources().getColor(R.color.c20));
                            if (mSmallImage != null)
                                mSmallImage.setVisibility(View.GONE);
                            mFirstPosition = event.getY();// 滚动时的Y坐标

                        } else {
                            int[] cardLocation = new int[2];
                            sivCardImage.getLocationInWindow(cardLocation);
                            setAnimData(context, cardLocation[1], sivHeadSmallAvatar, ivBack, vHead);
                            break;
                        }
                    }
                    // getRawY获得的是相对于屏幕的绝对坐标，而getY是相对于view的相对坐标
                    distance = (int) ((event.getY() - mFirstPosition) * 0.6);
                    int[] mLayoutLocation = new int[2];
                    sivCardImage.getLocationInWindow(mLayoutLocation);//视图在窗口中的位置
                    float scaleY = mLayoutLocation[1];
                    // For an upward drag, the header follows the card's window position and the
                    // background is not resized; mScaling stays false.
                    if (distance < 0) {

                        setAnimData(context, scaleY, sivHeadSmallAvatar, ivBack, vHead);
                        break;
                    } else {
                        vHead.setAlpha(0);
                        if (mSmallImage != null) {
                            mSmallImage.setVisibility(View.GONE);
                        }
                        ivBack.setTextColor(mContext.getResources().getColor(R.color.c20));
                    }
                    mScaling = true;// 当前正处于缩放状态
                    // Width and height both grow by the distance; with a 1080 px screen and
                    // distance 150, the side becomes 1230 px.
                    lp.width = ScreenUtil.widthPixels + distance;
                    lp.height = ScreenUtil.widthPixels + distance;
                    ivBackground.setLayoutParams(lp);
                    // The distance must exceed 100, so the finger must move more than about 167
                    // px. isOnly then stops later move events from restarting the spin.
                    if (isOnly && distance > 100) {
                        isUpdate = true;
                        isOnly = false;
                        ivLoadingView.setVisibility(View.VISIBLE);
                        ivLoadingView.startAnimation(showLoadingView(-359f, 500, new LinearInterpolator()));
                    }
                    break;
            }

            // Returns false so the event is not consumed here and still reaches the view's own
            // touch handling.
            return false;
        }
    }


    /**
     * Scroll callback that resets the header once, the first time the scroll offset t falls below
     * 290.
     */
    public class vScrollViewFlingContract implements ScrollViewFlingContract {
        private TextView ivBack;
        private Context context;
        private View vHead;
        private ShapeImageView sivHeadSmallAvatar;
        private ImageView isivHeadSmallAvatar;

        public vScrollViewFlingContract(Context context, View vHead, TextView ivBack, ShapeImageView sivHeadSmallAvatar, ImageView isivHeadSmallAvatar) {
            this.context = context;
            this.vHead = vHead;
            this.ivBack = ivBack;
            this.sivHeadSmallAvatar = sivHeadSmallAvatar;
            this.isivHeadSmallAvatar = isivHeadSmallAvatar;
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onScrollChanged(CustomScrollView view, int l, int t, int oldl, int oldt) {

            // Under that offset, the header goes transparent and the small image is hidden, the
            // same as at the start of a pull.
            if (t < 290 && !isFling) {
                isFling = true;
                vHead.setAlpha(0);
                ivBack.setTextColor(mContext.getResources().getColor(R.color.c20));
                if (mSmallImage != null) {
                    mSmallImage.setVisibility(View.GONE);
                }

            }

        }
    }

    /**
     * 设置头部向下滑动数据改变的方法
     *
     * @param context
     * @param scaleY
     * @param sivHeadSmallAvatar
     * @param headSmallAvatar
     * @param tvHead
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setAnimData(Context context, float scaleY, final ImageView sivHeadSmallAvatar, final TextView headSmallAvatar, View tvHead) {
        //小于的时候恢复初始状态
        if (scaleY <= 79) {
            // Only the fully shown band switches the text to the theme's pressed-selector colour;
            // the fading band leaves the text colour as it was.
            headSmallAvatar.setTextColor(ThemeUtil.getColorPressedSelector("contact_right_icon", "title_bar_right_icon_color"));
            tvHead.setAlpha(1f);
            if (mSmallImage != null) {
                mSmallImage.setVisibility(View.VISIBLE);
            }

        } else {
            //介于两者之间渐变
            if ((200 >= scaleY) && (scaleY >= 80)) {
                // Alpha falls linearly from 1 at Y 80 to 0 at Y 200; for example, Y 140 gives 1 -
                // 60 / 120 = 0.5.
                float cVal = 1.0f - ((scaleY - 80) / 120);
                tvHead.setAlpha(cVal);
                if (mSmallImage != null) {
                    mSmallImage.setVisibility(View.VISIBLE);
                }

            } else {
                //达到某一个阀值完全变化
                if (200 < scaleY) {
                    tvHead.setAlpha(0);
                    if (mSmallImage != null) {
                        mSmallImage.setVisibility(View.GONE);
                    }
                    // Past the upper band, the text colour goes back to the same colour that
                    // showHeadViewHide uses.
                    headSmallAvatar.setTextColor(context.getResources().getColor(R.color.c20));

                }
            }
        }
    }
}
