/*
 * Helpers that subclasses call to place header controls below the status bar, fill or hide the
 * share, event and plugin sections, style the phone and email buttons, load background and avatar
 * images, and run a pull-to-zoom background with a fading compact header. The inner scroll
 * contract stores each scroll offset in currentScrollY and switches the header between an expanded
 * and a compact look, remembered in isFling. The inner touch listener reads currentScrollY to
 * decide whether a drag may enlarge the background, keeps mScaling and mFirstPosition across move
 * events, and on release calls replyImage to shrink the image back.
 */
package com.syvero.toon.business.frame.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.frame.adapter.CircleAdapter;
import com.syvero.toon.business.frame.adapter.MyFrameAppPluginAdapter;
import com.syvero.toon.business.frame.adapter.OpenEventAdapter;
import com.syvero.toon.business.frame.contract.ScrollViewFlingContract;
import com.syvero.toon.business.frame.utils.ViewUtils;
import com.syvero.toon.business.frame.widget.CustomOperatorView;
import com.syvero.toon.business.myfocusandshare.bean.MyCircleListResult;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.dao.entity.BubbleDetail;
import com.syvero.toon.common.dto.plugin.TNPAvailableActivitiesOfFeedResult;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.NoScrollGridView;
import com.syvero.toon.common.ui.view.NoScrollListView;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.AvatarUtils;
import com.syvero.toon.common.utils.ConvertImageUrlUtil;
import com.syvero.toon.common.utils.GetPhotoWay;
import com.syvero.toon.common.utils.ThemeUtil;
import com.syvero.toon.core.utils.ScreenUtil;
import com.syvero.toon.core.utils.imageloader.core.DisplayImageOptions;
import com.syvero.toon.core.utils.imageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;

/**
 * Being abstract, the class leaves onItemClick and onClick to its concrete subclasses.
 */
public abstract class NewPublicFrameFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Built lazily by whichever of showBackground2UI or showorgBackground2UI runs first, then
     * reused by both, so the placeholder drawables of that first call also apply to the other
     * method.
     */
    private DisplayImageOptions options;
    /**
     * True while a pull-zoom is in progress: set in the zoom branch of ACTION_MOVE and cleared on
     * ACTION_UP. While it is true, the move handler keeps the mFirstPosition anchor instead of
     * resetting it, so the zoom distance keeps measuring from where the pull began.
     */
    private boolean mScaling = false;
    //当前的scrolly
    private int currentScrollY;
    //head滑动mark
    private boolean isFling = false;
    //背景放大过程中，y轴坐标
    private float downY;
    /**
     * Touch Y at which the current pull began; it is reset on every move event that arrives while
     * not scaling and with the scroll view at its top.
     */
    private float mFirstPosition;


    /**
     * Builds a new Header titled "提示" inside the given layout; its back button finishes the host
     * activity. The result is only returned, so the caller must keep it.
     */
    protected Header CreateViewHeader(RelativeLayout contentView) {
        Header.Builder builder = new Header.Builder(getActivity(), contentView);
        Header mHeader = builder.setTitle("提示")
                .setBackButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The trace enter and exit calls bracket the click body, so finish() runs
                        // between them.
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        getActivity().finish();
                        NBSEventTraceEngine.onClickEventExit();
                    }
                }).build();
        return mHeader;
    }

    /**
     * 刷新头部的位置
     *
     * @param name_tv_back
     * @param rl_back2
     * @param name_tv_edit
     * @param cdInfoHead
     */
    protected void InvalidateHeadLayout(ImageView name_tv_back, View rl_back2, View name_tv_edit, View cdInfoHead, ShapeImageView sivHeadSmallAvatar, ImageView isivHeadSmallAvatar, TextView iv_more_text) {
        // Adds the status bar height to the top margin of every control, so each one sits the same
        // distance below the status bar. Example: with a 60px status bar and dp2px(15) giving
        // 45px, the back icon's top margin is 105px.
        int bardp = ScreenUtil.getStatusBarHeight();
        // Each view here must have RelativeLayout params, otherwise the cast throws
        // ClassCastException; only the two small avatars may be null.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) name_tv_back.getLayoutParams();
        params.setMargins(ScreenUtil.dp2px(10), bardp + ScreenUtil.dp2px(15), 0, 0);
        name_tv_back.setLayoutParams(params);

        RelativeLayout.LayoutParams paramsrl_back2 = (RelativeLayout.LayoutParams) rl_back2.getLayoutParams();
        paramsrl_back2.setMargins(ScreenUtil.dp2px(5), ScreenUtil.dp2px(10) + bardp, 0, 0);
        rl_back2.setLayoutParams(paramsrl_back2);

        RelativeLayout.LayoutParams paramsname_tv_edit = (RelativeLayout.LayoutParams) name_tv_edit.getLayoutParams();
        paramsname_tv_edit.setMargins(0, ScreenUtil.dp2px(10) + bardp, ScreenUtil.dp2px(5), 0);
        name_tv_edit.setLayoutParams(paramsname_tv_edit);

        RelativeLayout.LayoutParams paramscdInfoHead = (RelativeLayout.LayoutParams) cdInfoHead.getLayoutParams();
        // Replaces the params with fresh MATCH_PARENT width (-1) and the old height plus the
        // status bar, dropping any rules or margins the old params had. It expects a fixed pixel
        // height: 200 with a 60px status bar becomes 260.
        paramscdInfoHead = new RelativeLayout.LayoutParams(-1, paramscdInfoHead.height + bardp);
        cdInfoHead.setLayoutParams(paramscdInfoHead);
        if (sivHeadSmallAvatar != null) {
            RelativeLayout.LayoutParams paramssivHeadSmallAvatar = (RelativeLayout.LayoutParams) sivHeadSmallAvatar.getLayoutParams();
            paramssivHeadSmallAvatar.setMargins(0, ScreenUtil.dp2px(10) + bardp, 0, 0);
            sivHeadSmallAvatar.setLayoutParams(paramssivHeadSmallAvatar);
        }

        if (isivHeadSmallAvatar != null) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) isivHeadSmallAvatar.getLayoutParams();
            lp.setMargins(0, ScreenUtil.dp2px(10) + bardp, 0, 0);
            isivHeadSmallAvatar.setLayoutParams(lp);
        }

        RelativeLayout.LayoutParams pmore = (RelativeLayout.LayoutParams) iv_more_text.getLayoutParams();
        pmore.setMargins(0, bardp + ScreenUtil.dp2px(15), ScreenUtil.dp2px(8), 0);
        iv_more_text.setLayoutParams(pmore);

    }

    /**
     * 展示朋友圈内容列表
     *
     * @param mContext
     * @param ll_share_top_interact_header
     * @param tv_share_sum
     * @param mListViewCircle
     * @param myCircleAdapter
     * @param dataList
     */
    protected void ShowCircle2UI(Context mContext, LinearLayout ll_share_top_interact_header, TextView tv_share_sum, NoScrollListView mListViewCircle, CircleAdapter myCircleAdapter, MyCircleListResult dataList) {
        // The section is shown only when the share list exists and is non-empty; null data, a null
        // list or an empty list all hide it.
        if (dataList != null && dataList.getShareContentList() != null && dataList.getShareContentList().size() != 0) {
            ll_share_top_interact_header.setVisibility(View.VISIBLE);
            // Java passes the adapter reference by value, so an adapter created here is set on the
            // list but not handed back; a caller that keeps passing null gets a new adapter on
            // every call.
            if (myCircleAdapter == null) {
                myCircleAdapter = new CircleAdapter(mContext, dataList.getShareContentList());
                mListViewCircle.setAdapter(myCircleAdapter);

            } else {
                myCircleAdapter.setData(dataList.getShareContentList());

            }


            // The count shown comes from getShareCount, not from the list size, and falls back to
            // "0" when the server value is null.
            tv_share_sum.setText(dataList.getShareCount() != null ? String.valueOf(dataList.getShareCount()) : "0");
        } else {
            ll_share_top_interact_header.setVisibility(View.GONE);

        }
    }


    /**
     * 展示活动列表
     *
     * @param mContext
     * @param llOpenEvent
     * @param tvOpenEventSum
     * @param lvOpenEvent
     * @param openEventAdapter
     * @param dataList
     */
    protected void ShowOpenEvent2UI(Context mContext, LinearLayout llOpenEvent, TextView tvOpenEventSum, NoScrollListView lvOpenEvent, OpenEventAdapter openEventAdapter, List<TNPAvailableActivitiesOfFeedResult> dataList) {
        // Same flow as ShowCircle2UI, but here the count shown is simply the number of events in
        // the list.
        if (dataList != null && dataList.size() != 0) {
            llOpenEvent.setVisibility(View.VISIBLE);
            if (openEventAdapter == null) {
                openEventAdapter = new OpenEventAdapter(mContext, dataList);
                lvOpenEvent.setAdapter(openEventAdapter);

            } else {
                openEventAdapter.setData(dataList);

            }

            tvOpenEventSum.setText(String.valueOf(dataList.size()));
        } else {
            llOpenEvent.setVisibility(View.GONE);
        }
    }

    /**
     * The plugin section is visible only when the list has entries. A new adapter receives the
     * bubble map only when it is non-empty, otherwise null; on the update path the section's
     * visibility is left as it was.
     */
    protected void showPlugin2UI(Context context, List registerAppOrLink, HashMap<Long, BubbleDetail> registerBubbleMap, int itemWidth, RelativeLayout rlRegistPlugins, MyFrameAppPluginAdapter myFramePluginAdapter, NoScrollGridView gvPluginsAndApps) {
        if (registerAppOrLink != null && registerAppOrLink.size() > 0) {
            if (myFramePluginAdapter == null) {
                if (registerBubbleMap != null && registerBubbleMap.size() > 0) {
                    myFramePluginAdapter = new MyFrameAppPluginAdapter(context, registerAppOrLink, registerBubbleMap, itemWidth);
                    rlRegistPlugins.setVisibility(View.VISIBLE);

                } else {
                    myFramePluginAdapter = new MyFrameAppPluginAdapter(context, registerAppOrLink, null, itemWidth);
                    rlRegistPlugins.setVisibility(View.VISIBLE);

                }

                gvPluginsAndApps.setAdapter(myFramePluginAdapter);
            } else {
                // Only the list is refreshed; the bubble map and itemWidth stay as given when the
                // adapter was created.
                myFramePluginAdapter.notifyData(registerAppOrLink);
            }
        } else {
            // Hidden for a null or empty list, whether or not an adapter already exists.
            rlRegistPlugins.setVisibility(View.GONE);
        }

    }


    /**
     * 控制按钮是否点击
     *
     * @param otherLinkList
     * @param cardTypePhone
     */
    protected void showOtherLink2UI(Context context, HashMap<Integer, String> otherLinkList, CustomOperatorView otherPhone, CustomOperatorView otherEmail, int cardTypePhone, int cardTypeEmall) {

        // Each button is enabled only when the map holds a non-empty string under that card type
        // key; a missing key gives null, which TextUtils.isEmpty treats as empty. The map itself
        // must be non-null.
        showOtherLinkButton(context, !TextUtils.isEmpty(otherLinkList.get(cardTypePhone)) ? true : false, otherPhone, R.drawable.icon_frame_operator_phone_blue, R.drawable.icon_frame_operator_phone_gray, R.drawable.icon_frame_operator_phone_white);
        showOtherLinkButton(context, !TextUtils.isEmpty(otherLinkList.get(cardTypeEmall)) ? true : false, otherEmail, R.drawable.icon_frame_operator_email_blue, R.drawable.icon_frame_operator_email_gray, R.drawable.icon_frame_operator_email_white);
    }

    /**
     * Enabled buttons get the blue background, colour c35 and the enbale drawable; disabled ones
     * get the gray background, colour c7 and the unenable drawable.
     */
    private void showOtherLinkButton(Context context, boolean isclick, CustomOperatorView otherLink, int enbale, int unenable, int otherCheck) {
        if (isclick) {
            otherLink.setBackgroundResource(R.drawable.shape_frame_btn_bg_blue);
            otherLink.setEnabled(true);
            otherLink.setTextColors(context.getResources().getColor(R.color.c35));
            ViewUtils.showTextViewLeftDrawable(context, otherLink, enbale);
        } else {
            otherLink.setBackgroundResource(R.drawable.shape_frame_btn_bg_gray);
            // A disabled view also stops its clicks, and Android does not call the OnTouchListener
            // of a disabled view, so the press effect from addOperatorTouchListener does not show
            // on it.
            otherLink.setEnabled(false);
            otherLink.setTextColors(context.getResources().getColor(R.color.c7));
            ViewUtils.showTextViewLeftDrawable(context, otherLink, unenable);

        }
    }

    /**
     * 给文本添加触摸监听
     *
     * @param context
     * @param otherLink
     */
    protected void addOperatorTouchListener(Context context, CustomOperatorView otherLink, int enbale, int otherCheck) {
        // Replaces any earlier touch listener on the view. Press shows the otherCheck drawable,
        // the pressed blue background and colour c20; release or cancel restores the enbale
        // drawable, the blue background and colour c1.
        otherLink.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Consuming ACTION_DOWN is what lets this view receive the later UP or CANCEL
                // events. The click is fired by hand on UP only; a cancelled gesture just restores
                // the normal look.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        ViewUtils.showTextViewLeftDrawable(context, otherLink, otherCheck);
                        otherLink.setBackgroundResource(R.drawable.shape_frame_btn_bg_blue_press);
                        otherLink.setTextColors(context.getResources().getColor(R.color.c20));

                        return true;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP: {
                        ViewUtils.showTextViewLeftDrawable(context, otherLink, enbale);
                        // The released text colour is c1, not the c35 that showOtherLinkButton
                        // sets, so after the first press the button keeps c1.
                        otherLink.setTextColors(context.getResources().getColor(R.color.c1));
                        otherLink.setBackgroundResource(R.drawable.shape_frame_btn_bg_blue);

                        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                            // Returning true from every DOWN and UP skips the view's own
                            // onTouchEvent, which would normally detect the click, so the click
                            // listener is called by hand here.
                            otherLink.performClick();
                        }
                        return true;
                    }
                }
                // Other actions, such as MOVE, return false and go on to the view's own
                // onTouchEvent.
                return false;
            }
        });

    }

    /**
     * 展示背景图
     *
     * @param cardBackgroundImage
     * @param cardBackground
     */
    protected void showBackground2UI(String cardBackgroundImage, ImageView cardBackground) {
        // A null or empty URL shows the default drawable directly and skips the image loader.
        if (TextUtils.isEmpty(cardBackgroundImage)) {
            cardBackground.setImageResource(R.drawable.bg_basic_info_default_background);
        } else {
            if (options == null) {
                options = new DisplayImageOptions.Builder()
                        .showImageForEmptyUri(R.drawable.bg_basic_info_default_background)
                        .showImageOnLoading(R.drawable.bg_basic_info_default_background)
                        .showImageOnFail(R.drawable.bg_basic_info_default_background)
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .build();
            }

            // The URL is rewritten with the "_700_700_90_0" suffix before loading; the result is
            // cached in memory and on disk, and the default drawable stands in while loading and
            // on failure.
            ImageLoader.getInstance().displayImage(ConvertImageUrlUtil.convertUrlByExpress(cardBackgroundImage, "_700_700_90_0"), cardBackground, options);
        }
    }

    /**
     * Same flow as showBackground2UI with a different default drawable; because options is shared,
     * the loading and failure placeholders are the basic-info ones if showBackground2UI built
     * options first.
     */
    protected void showorgBackground2UI(String cardBackgroundImage, ImageView cardBackground) {
        if (TextUtils.isEmpty(cardBackgroundImage)) {
            cardBackground.setImageResource(R.drawable.workbench_company_bg_def);
        } else {
            if (options == null) {
                options = new DisplayImageOptions.Builder()
                        .showImageForEmptyUri(R.drawable.workbench_company_bg_def)
                        .showImageOnLoading(R.drawable.workbench_company_bg_def)
                        .showImageOnFail(R.drawable.workbench_company_bg_def)
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .build();
            }

            ImageLoader.getInstance().displayImage(ConvertImageUrlUtil.convertUrlByExpress(cardBackgroundImage, "_700_700_90_0"), cardBackground, options);
        }
    }

    /**
     * Animates the background's layout size from its current values to a square with the screen
     * width as its side, over 200ms. It expects fixed pixel sizes in the params, as the touch
     * listener sets them.
     */
    public void replyImage(final ImageView ivBackground, DisplayMetrics metric) {
        final ViewGroup.LayoutParams lp = ivBackground.getLayoutParams();
        final float startWidth = ivBackground.getLayoutParams().width;
        final float startHeight = ivBackground.getLayoutParams().height;
        final float targetWidth = metric.widthPixels;
        final float targetHeight = metric.widthPixels;
        ValueAnimator anim = ObjectAnimator.ofFloat(0, 1).setDuration(200);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();
                // Linear blend between start and target using the animated value. Example: start
                // 1380, target 1080, value 0.5 gives 1380 - 300 * 0.5 = 1230.
                lp.width = (int) (startWidth - (startWidth - targetWidth) * fraction);
                lp.height = (int) (startHeight - (startHeight - targetHeight) * fraction);
                // The same params object is changed on every frame and set again so that a layout
                // pass is requested.
                ivBackground.setLayoutParams(lp);
            }
        });
        anim.start();
    }

    /**
     * 滚动改变头部透明速率
     *
     * @param height
     * @param toon_card_head
     * @param v_link
     * @param tv_more
     * @param toon_card_back
     */
    private void setAnimData(float height, ShapeImageView toon_card_head, ImageView isivHeadSmallAvatar, TextView tv_more, ImageView toon_card_back, View toon_card_head_more, View v_link) {
        // height is the window Y of the large card image, passed by ViewOnTouchListener.
        // toon_card_head receives the small shape avatar and toon_card_head_more receives vHead.
        // At 79 or less the compact header is fully shown; from 80 to 180 it fades; above 180 it
        // is hidden, with a white back icon and colour c20.
        if (height <= 79) {
            tv_more.setTextColor(getResources().getColor(R.color.c1));
            if (toon_card_head != null) {
                toon_card_head.setVisibility(View.VISIBLE);
                toon_card_head.setAlpha(1);
            }

            if (isivHeadSmallAvatar != null) {
                isivHeadSmallAvatar.setVisibility(View.VISIBLE);
                isivHeadSmallAvatar.setAlpha(1);
            }

            tv_more.setTextColor(getContext().getResources().getColor(R.color.c1));
            // The compact state uses the theme's title-bar back icon; the expanded state uses the
            // white one.
            toon_card_back.setImageDrawable(ThemeUtil.getTitleBarBackIcon());
            toon_card_head_more.setAlpha(1);
            v_link.setVisibility(View.VISIBLE);
        } else if (180 >= height && height >= 80) {
            // Linear fade across the 100px band. Example: height 130 gives 1 - 50 / 100 = 0.5, and
            // height 180 gives 0.
            float v = 1 - ((height - 80) / 100f);
            toon_card_head_more.setAlpha(v);

            if (toon_card_head != null) {
                toon_card_head.setAlpha(v);
            }

            if (isivHeadSmallAvatar != null) {
                isivHeadSmallAvatar.setAlpha(v);
            }

        } else if (180 < height) {
            toon_card_head_more.setAlpha(0);

            if (toon_card_head != null) {
                toon_card_head.setAlpha(0);
            }

            if (isivHeadSmallAvatar != null) {
                isivHeadSmallAvatar.setAlpha(0);
            }
            tv_more.setTextColor(getResources().getColor(R.color.c20));
            toon_card_back.setImageDrawable(getResources().getDrawable(R.drawable.common_back_white));
        }
    }

    /**
     * @param mActivity
     */
    protected void showBigIcon2UI(Activity mActivity, View view, String attachID) {
        // Opens the image through the GetPhotoWay singleton, using only the activity and attachID.
        GetPhotoWay.getInstance().openBigIcon(mActivity, attachID);
    }

    /**
     * 展示标题下方的内容
     */
    protected void showTitleBar2UI() {
        // From API 19 (KitKat) on, fullscreen mode is left before the header is shown; on older
        // versions the window flags are untouched.
        if (Build.VERSION.SDK_INT >= 19) {
            full(false);
        }
        // The mHeader field is null-checked, so calling this before a header exists only changes
        // the window flags.
        if (mHeader != null) {
            mHeader.getView().setVisibility(View.VISIBLE);
        }
    }


    /**
     * 控制全屏
     *
     * @param enable
     */
    private void full(boolean enable) {
        // Needs an attached activity. Enabling sets FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS,
        // letting content draw under the status bar; disabling clears both flags.
        if (enable) {
            WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getActivity().getWindow().setAttributes(lp);
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams attr = getActivity().getWindow().getAttributes();
            // AND with the inverted flag clears only the fullscreen bit and keeps every other
            // window flag.
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getActivity().getWindow().setAttributes(attr);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * Puts the header into its expanded look: white back icon, small avatars gone and viewById
     * fully transparent.
     */
    protected void hideHead2UI(TextView view, ImageView imageView, ShapeImageView sivHeadSmallAvatar, ImageView isivHeadSmallAvatar, View viewById) {
        imageView.setImageDrawable(getResources().getDrawable(R.drawable.common_back_white));

        if (sivHeadSmallAvatar != null) {
            sivHeadSmallAvatar.setVisibility(View.GONE);
        }

        if (isivHeadSmallAvatar != null) {
            isivHeadSmallAvatar.setVisibility(View.GONE);
        }
        // Alpha 0 hides the view but keeps its place in the layout, so setAnimData and the scroll
        // contract can fade it back in.
        viewById.setAlpha(0);

    }

    /**
     * 展示朋友圈头像
     *
     * @param mContext
     * @param sivCardImage
     * @param avatar
     * @param cardId
     */
    protected void showAvatar2UI(Context mContext, ShapeImageView sivCardImage, String avatar, String cardId) {
        // Loads the large avatar through AvatarUtils with the "_600_600_90_0" suffix and null for
        // the fourth argument.
        AvatarUtils.showAvatar(mContext, cardId, avatar, sivCardImage, null, "_600_600_90_0");
    }

    /**
     * 展示朋友圈小头像
     *
     * @param mContext
     * @param sivHeadSmallAvatar
     * @param isivHeadSmallAvatar
     * @param avatar
     */
    protected void showSmallAvatar2UI(Context mContext, ShapeImageView sivHeadSmallAvatar, ImageView isivHeadSmallAvatar, String avatar, String cardId) {
        // Each small avatar view is optional, and each non-null one gets the same avatar.
        if (sivHeadSmallAvatar != null) {
            AvatarUtils.showAvatar(mContext, cardId, avatar, sivHeadSmallAvatar);
        }

        if (isivHeadSmallAvatar != null) {
            AvatarUtils.showAvatar(mContext, cardId, avatar, isivHeadSmallAvatar);
        }
    }

    /**
     * 展示optoonID
     *
     * @param tvOpTag
     * @param opToonID
     */
    protected void showCardNumber(TextView tvOpTag, String opToonID) {
        // A null view or an empty id leaves the current text as it is.
        if (tvOpTag != null && !TextUtils.isEmpty(opToonID)) {
            tvOpTag.setText(opToonID);
        }
    }

    /**
     * Non-static inner class, so it writes the fragment's currentScrollY and isFling. It switches
     * to the expanded look below 180 and back to the compact look above 370; isFling records which
     * look applies, so each switch runs once per crossing and offsets from 180 to 370 change
     * nothing.
     */
    protected class vScrollViewFlingContract implements ScrollViewFlingContract {
        private Context context;
        private TextView iv_more_text;
        private ImageView ivBack;
        private View vHead;
        private View v_link;
        private ShapeImageView sivHeadSmallAvatar;
        private ImageView isivHeadSmallAvatar;

        /**
         * All views must be non-null except the two small avatars, which are null-checked before
         * use.
         */
        public vScrollViewFlingContract(Context context, View vHead, View v_link, TextView iv_more_text, ImageView ivBack, ShapeImageView sivHeadSmallAvatar, ImageView isivHeadSmallAvatar) {
            this.context = context;
            this.vHead = vHead;
            this.iv_more_text = iv_more_text;
            this.ivBack = ivBack;
            this.v_link = v_link;
            this.sivHeadSmallAvatar = sivHeadSmallAvatar;
            this.isivHeadSmallAvatar = isivHeadSmallAvatar;
        }

        @Override
        public void onScrollChanged(CustomScrollView scrollView, int x, int y, int oldx, int oldy) {
            // Stored on every callback so ViewOnTouchListener can limit zooming to offsets under
            // 370.
            currentScrollY = y;
            // Example: scrolling down from 0 applies the expanded look at once and sets isFling;
            // at 200 nothing happens; at 371 the compact look returns and isFling clears;
            // scrolling back, 250 does nothing and 179 applies the expanded look again.
            if (y < 180 && !isFling) {
                isFling = true;
                vHead.setAlpha(0);

                if (sivHeadSmallAvatar != null) {
                    sivHeadSmallAvatar.setAlpha(0);
                }

                if (isivHeadSmallAvatar != null) {
                    isivHeadSmallAvatar.setAlpha(0);
                }
                iv_more_text.setTextColor(getResources().getColor(R.color.c20));
                ivBack.setImageDrawable(context.getResources().getDrawable(R.drawable.common_back_white));

            }

            // The compact look also shows v_link again, which the zoom branch of the touch
            // listener hides.
            if (y > 370 && isFling) {
                isFling = false;

                if (sivHeadSmallAvatar != null) {
                    sivHeadSmallAvatar.setVisibility(View.VISIBLE);
                    sivHeadSmallAvatar.setAlpha(1);
                }

                if (isivHeadSmallAvatar != null) {
                    isivHeadSmallAvatar.setVisibility(View.VISIBLE);
                    isivHeadSmallAvatar.setAlpha(1);
                }
                iv_more_text.setTextColor(getResources().getColor(R.color.c1));
                ivBack.setImageDrawable(ThemeUtil.getTitleBarBackIcon());

                vHead.setAlpha(1);
                v_link.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Non-static inner class sharing mScaling, mFirstPosition, downY and currentScrollY with the
     * fragment. It always returns false, so each event also reaches the touched view's own
     * handling.
     */
    protected class ViewOnTouchListener implements View.OnTouchListener {
        private ImageView ivBackground;
        private DisplayMetrics metric;
        private CustomScrollView svRoot;
        private ShapeImageView sivHeadSmallAvatar;
        private TextView iv_more_text;
        private ImageView ivBack;
        private ShapeImageView sivCardImage;
        private View vHead;
        private View v_link;
        private ImageView isivHeadSmallAvatar;
        private Context context;

        /**
         * All views must be non-null except the two small avatars, which every use checks for
         * null.
         */
        public ViewOnTouchListener(Context context, ImageView ivBackground, DisplayMetrics metric, CustomScrollView svRoot, ShapeImageView sivHeadSmallAvatar, ImageView isivHeadSmallAvatar, TextView iv_more_text, ImageView ivBack, ShapeImageView sivCardImage, View vHead, View v_link) {
            this.context = context;
            this.ivBackground = ivBackground;
            this.metric = metric;
            this.svRoot = svRoot;
            this.sivHeadSmallAvatar = sivHeadSmallAvatar;
            this.iv_more_text = iv_more_text;
            this.ivBack = ivBack;
            this.sivCardImage = sivCardImage;
            this.vHead = vHead;
            this.v_link = v_link;
            this.isivHeadSmallAvatar = isivHeadSmallAvatar;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The params are fetched on each event and changed in place by the zoom branch.
            final ViewGroup.LayoutParams lp = ivBackground.getLayoutParams();
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    // Runs on every release, whether or not a zoom took place, and animates the
                    // background back to a screen-width square.
                    mScaling = false;
                    replyImage(ivBackground, metric);
                    break;
                case MotionEvent.ACTION_DOWN:
                    downY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // While not scaling and at the top, each move resets the anchor, so distance
                    // is 0 on that event; the zoom branch below then sets mScaling, which freezes
                    // the anchor for later moves.
                    if (!mScaling && svRoot.getScrollY() == 0) {
                        if (sivHeadSmallAvatar != null) {
                            sivHeadSmallAvatar.setVisibility(View.GONE);
                        }
                        iv_more_text.setTextColor(getResources().getColor(R.color.c20));
                        ivBack.setImageDrawable(context.getResources().getDrawable(R.drawable.common_back_white));

                        mFirstPosition = event.getY();// 滚动时一开始y坐标
                    }
                    // Damps the finger movement: 100px down gives distance 60, so with a 1080px
                    // screen the background becomes 1140px square. The int cast truncates toward
                    // zero.
                    int distance = (int) ((event.getY() - mFirstPosition) * 0.6); // 滚动距离乘以一个系数
                    int[] location = new int[2];
                    // The large card image's window Y serves as scroll progress for setAnimData.
                    sivCardImage.getLocationInWindow(location);
                    float height = location[1];

                    // An upward drag never shrinks the image; it only updates the header fade.
                    // mScaling is left as it is, so the image keeps its last size until release.
                    if (distance < 0) {
                        setAnimData(height, sivHeadSmallAvatar, isivHeadSmallAvatar, iv_more_text, ivBack, vHead, v_link);
                        break;
                    }

                    // Zooming only happens while the last reported scroll offset is under 370, the
                    // same limit at which the compact header comes back, and only once a pull has
                    // started at the top (the anchor above is stale otherwise).
                    if (currentScrollY < 370 && (mScaling || svRoot.getScrollY() == 0)) {
                        iv_more_text.setTextColor(getResources().getColor(R.color.c20));
                        ivBack.setImageDrawable(context.getResources().getDrawable(R.drawable.common_back_white));
                        if (sivHeadSmallAvatar != null) {
                            sivHeadSmallAvatar.setVisibility(View.GONE);
                        }

                        // 放大
                        mScaling = true;
                        // While zoomed, the header and v_link are hidden; setAnimData at 79 or
                        // less, or the scroll contract above 370, brings them back.
                        vHead.setAlpha(0);
                        v_link.setVisibility(View.GONE);

                        // Width and height both use the screen width plus the distance, so the
                        // background stays square as it grows.
                        lp.width = metric.widthPixels + distance;
                        lp.height = metric.widthPixels + distance;
                        ivBackground.setLayoutParams(lp);
                    }

                    break;
                default:
                    break;
            }
            // Not consuming the event lets the view keep scrolling while the zoom runs.
            return false;
        }
    }
}
