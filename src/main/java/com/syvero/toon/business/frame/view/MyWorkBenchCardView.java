/*
 * Builds and drives a workbench card page: the constructor inflates a layout, finds its header,
 * label and app-grid views, tints the label backgrounds and wires click, scroll and touch
 * listeners. Card data is loaded through the presenter field inherited from
 * MyWorkBenchChildBaseView, and the show* methods fill in the text, avatar, background image, up
 * to five impression labels and two app grids. Clicking the arrow opens an expanded app panel with
 * a scale animation and locks the view pager, and clickCancelView scales the panel back in.
 * finishPage clears the presenter and drops several view references, so methods that use those
 * fields see null afterwards.
 */
package com.syvero.toon.business.frame.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.frame.bean.WorkBenchIntentBean;
import com.syvero.toon.business.frame.config.WorkBenchSettingConfig;
import com.syvero.toon.business.frame.contract.MyWorkBenchCardContract;
import com.syvero.toon.business.frame.interfaces.WorkbenchDismissCallBack;
import com.syvero.toon.business.frame.utils.PluginClickListener;
import com.syvero.toon.business.frame.utils.ScaleAnimationHelper;
import com.syvero.toon.business.main.view.MainFunctionActivity;
import com.syvero.toon.common.toontnp.card.TNPUserCardSelfIntrolLabel;
import com.syvero.toon.common.ui.view.NoScrollGridView;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.AvatarUtils;
import com.syvero.toon.common.utils.ConvertImageUrlUtil;
import com.syvero.toon.core.utils.ScreenUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonImageScaleType;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyWorkBenchCardView extends MyWorkBenchChildBaseView implements View.OnClickListener {
    private View mView;
    private CustomScrollView rootView;
    private RelativeLayout layoutHead;
    private ShapeImageView sImageView;
    private ImageView ivBackgroundView;
    private ImageView ivLoading;
    private TextView setting_title;
    private TextView tvSubtitle;
    private TextView cardNo;
    private ImageView ivWorkBenchQR;
    private ImageView cardSetting;
    private NoScrollGridView billInfoSmall;
    private NoScrollGridView billInfoOriginal;
    private ImageView cardEdit;
    private ImageView cardAdd;
    private TextView cardAge;
    private TextView cardSex;
    private View cardLine;
    private ImageView cardArrows;
    private TextView cardConstellation;//星座
    private TextView cardImpression1;//印象1
    private TextView cardImpression2;//印象2
    private TextView cardImpression3;//印象3
    private TextView cardImpression4;//印象4
    private TextView cardImpression5;//印象5

    /**
     * The five impression labels in display order; showCardTable writes the i-th data label into
     * the i-th view here.
     */
    private List<TextView> tablesView;
    private RelativeLayout rlPanel;
    private LinearLayout rlPaneAnim;

    private CustomViewPager mViewPager;

    /**
     * The view handed to setViewStatus when the expanded app panel opens.
     */
    private View AnimView;
    private Context mContext;
    private String mFeedId;
    /**
     * The last plugin list and item listener given to showAppPluginData, kept so the arrow click
     * can rebuild the full grid without new data.
     */
    private List<?> mAppList;
    private AdapterView.OnItemClickListener mListener;
    private ImageView viewShadow;

    /**
     * Background image options: the same default drawable is shown while loading, for an empty URI
     * and on failure; images are cached in memory and on disk and decoded as RGB_565, at two bytes
     * per pixel with no alpha.
     */
    private ToonDisplayImageConfig options = new ToonDisplayImageConfig.Builder()
            .showImageOnLoading(R.drawable.bg_basic_info_default_background)
            .showImageForEmptyUri(R.drawable.bg_basic_info_default_background)
            .imageScaleType(ToonImageScaleType.EXACTLY)
            .showImageOnFail(R.drawable.bg_basic_info_default_background)
            .cacheInMemory(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .imageScaleType(ToonImageScaleType.EXACTLY)
            .build();
    /**
     * appList becomes the full-size app grid, and viewPager is the pager that gets locked while
     * the panel is open; mContext and mFeedId are set before initView because inflation and the
     * touch listener read them.
     */
    public MyWorkBenchCardView(Context context, NoScrollGridView appList, CustomViewPager viewPager,
                               String feedId, View view, TextView headLeftTv, View headView, ImageView smallImage) {
        super(context, headLeftTv, headView, smallImage);
        mContext = context;
        mFeedId = feedId;
        AnimView = view;
        mViewPager = viewPager;
        billInfoOriginal = appList;
        initView();
    }

    @Override
    public void initView() {
        mView = View.inflate(mContext, R.layout.fragment_workbeanch_view_new, null);
        rootView = (CustomScrollView) mView.findViewById(R.id.sv_root);
        layoutHead = (RelativeLayout) mView.findViewById(R.id.head_view);
        layoutHead.setFocusable(true);
        layoutHead.setFocusableInTouchMode(true);
        layoutHead.requestFocus();
        sImageView = (ShapeImageView) layoutHead.findViewById(R.id.siv_head_context);
        rlPanel = (RelativeLayout) layoutHead.findViewById(R.id.rl_panel);
        rlPaneAnim = (LinearLayout) layoutHead.findViewById(R.id.rl_panel_anim);
        viewShadow = (ImageView) layoutHead.findViewById(R.id.shadow_background);
        setting_title = (TextView) layoutHead.findViewById(R.id.workbench_card_name);
        tvSubtitle = (TextView) layoutHead.findViewById(R.id.workbench_card_subtitle);
        cardNo = (TextView) layoutHead.findViewById(R.id.workbench_card_no);
        ivBackgroundView = (ImageView) layoutHead.findViewById(R.id.iv_card_bg);
        ivLoading = (ImageView) layoutHead.findViewById(R.id.iv_workbench_loading);
        ivWorkBenchQR = (ImageView) layoutHead.findViewById(R.id.workbench_iv_rq);
        cardSetting = (ImageView) mView.findViewById(R.id.iv_workbench_setting);
        cardEdit = (ImageView) mView.findViewById(R.id.iv_workbench_table_edit);
        cardAdd = (ImageView) mView.findViewById(R.id.iv_workbench_table_add);
        cardAge = (TextView) mView.findViewById(R.id.iv_workbench_table_age);
        cardSex = (TextView) mView.findViewById(R.id.iv_workbench_table_sex);
        cardLine = mView.findViewById(R.id.line);
        cardArrows = (ImageView) mView.findViewById(R.id.iv_workbench_arrows);
        cardConstellation = (TextView) mView.findViewById(R.id.iv_workbench_table_constellation);
        cardImpression1 = (TextView) mView.findViewById(R.id.iv_workbench_table_sub_1);
        cardImpression2 = (TextView) mView.findViewById(R.id.iv_workbench_table_sub_2);
        cardImpression3 = (TextView) mView.findViewById(R.id.iv_workbench_table_sub_3);
        cardImpression4 = (TextView) mView.findViewById(R.id.iv_workbench_table_sub_4);
        cardImpression5 = (TextView) mView.findViewById(R.id.iv_workbench_table_sub_5);

        billInfoSmall = (NoScrollGridView) mView.findViewById(R.id.lv_horizontal_app);
        getScreenInit(ivBackgroundView);
        getScreenInit(viewShadow);
        setOnClickListener();
        setInitView();
    }

    /**
     * Sets the fixed label colours, hides the arrow until showAppPluginData finds more than three
     * apps, and hides every impression label until showCardTable fills it.
     */
    private void setInitView() {
        cardArrows.setVisibility(View.GONE);
        showLabelIcon(cardAdd, R.color.c3);
        showLabelIcon(cardAge, R.color.c17);
        showLabelIcon(cardSex, R.color.c13);
        showLabelIcon(cardConstellation, R.color.boy);
        cardImpression1.setVisibility(View.GONE);
        cardImpression2.setVisibility(View.GONE);
        cardImpression3.setVisibility(View.GONE);
        cardImpression4.setVisibility(View.GONE);
        cardImpression5.setVisibility(View.GONE);
        tablesView = new ArrayList<>();
        tablesView.add(cardImpression1);
        tablesView.add(cardImpression2);
        tablesView.add(cardImpression3);
        tablesView.add(cardImpression4);
        tablesView.add(cardImpression5);
        sImageView.setFrameStrokeWidth(ScreenUtil.dp2px(2));
        sImageView.setBorderColor(mContext.getResources().getColor(R.color.c20));
    }

    /**
     * Recolours the view's background in place; color is a colour resource id resolved through
     * mContext, and the background must be a GradientDrawable or the cast throws
     * ClassCastException.
     */
    private void showLabelIcon(View tv, int color) {
        GradientDrawable myGradCardImpression5 = (GradientDrawable) tv.getBackground();
        myGradCardImpression5.setColor(mContext.getResources().getColor(color));
    }

    /**
     * With isLocal true, color is already an ARGB value such as Color.parseColor returns, and the
     * view is also made visible; with false, it is treated as a resource id and visibility is left
     * unchanged.
     */
    private void showLabelIcon(View tv, int color, boolean isLocal) {
        if (isLocal) {
            GradientDrawable myGradCardImpression5 = (GradientDrawable) tv.getBackground();
            myGradCardImpression5.setColor(color);
            tv.setVisibility(View.VISIBLE);
        } else {
            showLabelIcon(tv, color);
        }
    }

    private void setOnClickListener() {
        ivWorkBenchQR.setOnClickListener(this);
        cardArrows.setOnClickListener(this);
        rlPanel.setOnClickListener(this);
        cardSetting.setOnClickListener(this);
        cardAdd.setOnClickListener(this);
        cardEdit.setOnClickListener(this);
        sImageView.setOnClickListener(this);
        rootView.setScrollViewListener(new vScrollViewFlingContract(getContext(), mHeadView, mHeadLeftTv, null, null));
        // The touch listener receives the feed id current at this point; a later updatePageData
        // reassigns mFeedId, but the listener keeps the value passed here.
        ViewOnTouchListener cardListener = new ViewOnTouchListener(getContext(), mFeedId, 1, ivLoading, ivBackgroundView, rootView, null, mHeadLeftTv, sImageView, mHeadView);
        rootView.setOnTouchListener(cardListener);
    }

    /**
     * Opens the expanded app panel: it tints the pane, scales it out, asks the host activity to
     * hide views and disables pager swiping. mContext must be a MainFunctionActivity or the cast
     * throws.
     */
    private void setPanelAnimation() {
        GradientDrawable myGradCardImpression5 = (GradientDrawable) rlPaneAnim.getBackground();
        myGradCardImpression5.setColor(mContext.getResources().getColor(R.color.c20));
        ScaleAnimationHelper.ScaleOutAnimation(rlPaneAnim, null);
        ((MainFunctionActivity) mContext).hideView(true);
        setViewStatus(1, AnimView, billInfoOriginal);
        mViewPager.setScrollble(false);
    }

    @Override
    public void updatePageData(String feedId, int viewType, WorkbenchDismissCallBack isRef, boolean isUpdateSmallImageView) {
        mFeedId = feedId;
        mMyWorkBenchCardViewPresenter.initCardData(feedId);
        mMyWorkBenchCardViewPresenter.updateCardData(feedId, viewType, isRef, isUpdateSmallImageView);
    }

    @Override
    public View getView() {
        return mView;
    }

    @Override
    public void setPresenter(MyWorkBenchCardContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public void showAvatar(String feedId, String avatarId) {
        if (mMyWorkBenchCardViewPresenter != null) {
            mMyWorkBenchCardViewPresenter.updateCardHeadInfo(avatarId);
        }
        AvatarUtils.showAvatar(mContext, "1", avatarId, sImageView, null, "_600_600_90_0");
    }

    @Override
    public void showTitle(String title) {
        setting_title.setText(title);
    }

    @Override
    public void showSubtitle(String title) {
        tvSubtitle.setText(title);
    }

    @Override
    public void showCardNo(String no) {
        // Prefixes a fixed card-number label, so "123" shows as "名片号 : 123"; a null number is
        // shown as "null".
        cardNo.setText("名片号 : " + no);
    }

    @Override
    public void showCardAge(String age) {
        // null uses INVISIBLE, so the view keeps its space and neighbouring labels do not shift;
        // any non-null string, even an empty one, is shown.
        if (age == null) {
            cardAge.setVisibility(View.INVISIBLE);
        } else {
            cardAge.setVisibility(View.VISIBLE);
            cardAge.setText(age);
        }
    }

    @Override
    public void showCardSex(String sex) {
        if (sex == null) {
            cardSex.setVisibility(View.INVISIBLE);
        } else {
            cardSex.setVisibility(View.VISIBLE);
            cardSex.setText(sex);
            // Only the exact string "女" gets the girl colour; every other non-null value,
            // including an empty string, gets the boy colour.
            if ("女".equals(sex)) {
                showLabelIcon(cardSex, R.color.girl);
            } else {
                showLabelIcon(cardSex, R.color.boy);
            }
        }
    }

    @Override
    public void showCardConstellation(String constellation) {
        if (constellation == null) {
            cardConstellation.setVisibility(View.INVISIBLE);
        } else {
            cardConstellation.setVisibility(View.VISIBLE);
            cardConstellation.setText(constellation);
        }
    }

    @Override
    public void showCardTable(List<TNPUserCardSelfIntrolLabel> tables) {
        // A null list leaves the labels as they are; an empty list hides all five.
        if (tables != null) {
            for (View view : tablesView) {
                view.setVisibility(View.GONE);
            }
            // Caps the count at the five label views: 8 labels show the first 5, and 3 labels show
            // 3 while the other two stay hidden.
            int size = tables.size() < 5 ? tables.size() : 5;
            for (int i = 0; i < size; i++) {
                // The label color arrives without a leading '#', so one is prepended before
                // parsing; Color.parseColor throws IllegalArgumentException if the result is not a
                // valid color string, and that label is skipped.
                int color;
                try {
                    color = Color.parseColor("#" + tables.get(i).getColor());
                } catch (IllegalArgumentException e) {
                    continue;
                }
                // A label whose colour failed to parse leaves its own slot hidden; later labels
                // keep their indexes and are not shifted up.
                showLabelIcon(tablesView.get(i), color, true);
                tablesView.get(i).setText(tables.get(i).getName());
            }
        }
    }

    @Override
    public void showCardPhone(HashMap<Integer, String> map) {

    }

    @Override
    public void showCardEmail(HashMap<Integer, String> map) {

    }

    @Override
    public void showBackground(String bg) {
        if (mMyWorkBenchCardViewPresenter != null) {
            mMyWorkBenchCardViewPresenter.updateCardBackgroundInfo(bg);
        }
        ToonImageLoader.getInstance().displayImage(ConvertImageUrlUtil.convertUrlByExpress(bg, "_700_700_90_0"), ivBackgroundView, options);
    }

    @Override
    public void showAuthSex(String sex) {

    }

    @Override
    public void showAuthBrith(String year, String month, String day) {

    }

    @Override
    public void showAuthNo(String no) {

    }

    @Override
    public void showAuthIntegral(String integral) {

    }

    @Override
    public void setAnimationStatus() {
        if (ivLoading != null) {
            ivLoading.setVisibility(View.GONE);
            if (ivLoading.getAnimation() != null) {
                ivLoading.getAnimation().cancel();
            }
        }
    }

    @Override
    public void showAppPluginData(List<?> plugins, AdapterView.OnItemClickListener listener) {
        mAppList = plugins;
        mListener = listener;
        billInfoOriginal.setAdapter(mMyWorkBenchCardViewPresenter.showAppPluginData(plugins, false));
        billInfoOriginal.setOnItemClickListener(listener);
        billInfoSmall.setAdapter(mMyWorkBenchCardViewPresenter.showAppPluginData(plugins, true));
        billInfoSmall.setOnItemClickListener(listener);
        // The arrow appears only with more than three plugins: 4 shows it, 3 hides it.
        if (plugins.size() > 3) {
            cardArrows.setVisibility(View.VISIBLE);
        } else {
            cardArrows.setVisibility(View.GONE);
        }
        setAnimationStatus();
    }

    @Override
    public void refresh(WorkBenchIntentBean bean) {
        mMyWorkBenchCardViewPresenter.refresh(bean);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.workbench_iv_rq:
                mMyWorkBenchCardViewPresenter.openQRCode();
                break;
            case R.id.iv_workbench_setting:
                mMyWorkBenchCardViewPresenter.openCardSetting(1);
                break;
            case R.id.iv_workbench_table_edit:
            case R.id.iv_workbench_table_add:
                mMyWorkBenchCardViewPresenter.openCardCompile();
                break;
            case R.id.iv_workbench_arrows:
                // Records an analytics event, opens the panel, then rebinds the full grid from the
                // stored list and listener, which both stay null if showAppPluginData has not run
                // yet.
                SensorsDataUtils.track("MyOpenAppMore");
                billInfoSmall.setVisibility(View.VISIBLE);
                setPanelAnimation();
                billInfoOriginal.setAdapter(mMyWorkBenchCardViewPresenter.showAppPluginData(mAppList, false));
                billInfoOriginal.setOnItemClickListener(mListener);
                break;
            case R.id.siv_head_context:
            case R.id.work_bench_card_data:
            // The head image, the card data area and the panel all open the same brief page.
            case R.id.rl_panel:
                mMyWorkBenchCardViewPresenter.openCardBrief();
                break;
            case R.id.iv_background:
                mMyWorkBenchCardViewPresenter.openImageBackground();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }


    /**
     * Binds the full grid to the given list, with a plugin click listener built from the inflated
     * view's context, which must be an Activity for the cast to succeed.
     */
    private void setOriginalListApp(List<?> showPluginData, String orgFeedId) {

        billInfoOriginal.setAdapter(mMyWorkBenchCardViewPresenter.showAppPluginData(showPluginData, false));
        billInfoOriginal.setOnItemClickListener(new PluginClickListener(
                (Activity) mView.getContext(),
                showPluginData,
                "1",
                "3",
                mFeedId,
                mFeedId,
                orgFeedId));
    }

    public void clickCancelView() {
        // Reverses setPanelAnimation's tint by restoring the pane background colour, then scales
        // the pane back in.
        GradientDrawable myGradCardImpression5 = (GradientDrawable) rlPaneAnim.getBackground();
        myGradCardImpression5.setColor(mContext.getResources().getColor(R.color.workbench_pane_bg));
        ScaleAnimationHelper.ScaleInAnimation(rlPaneAnim);
        // The small grid is shown again 500 ms later, posted so the calling (UI) thread is not
        // blocked while the panel scales in; the grid is held here since finishPage nulls the field.
        final View smallGrid = billInfoSmall;
        smallGrid.postDelayed(new Runnable() {
            @Override
            public void run() {
                smallGrid.setVisibility(View.VISIBLE);
            }
        }, 500);
    }

    @Override
    public void finishPage() {
        // The presenter clears its data before it is dropped; after this, getView and getHeadView
        // return null, and any method that calls the presenter throws NullPointerException.
        mMyWorkBenchCardViewPresenter.clearData();
        mMyWorkBenchCardViewPresenter = null;
        mContext = null;
        mView = null;
        layoutHead = null;
        setting_title = null;
        tvSubtitle = null;
        sImageView = null;
        billInfoSmall = null;
        mFeedId = null;
        mFeedId = null;
    }

    @Override
    public ShapeImageView getHeadView() {
        return sImageView;
    }

    @Override
    public ImageView getBackgroundView() {
        return ivBackgroundView;
    }

    @Override
    public ImageView getLoadingView() {
        return ivLoading;
    }

    /**
     * Returns the divider line's y position in window coordinates and also stores it in the static
     * WorkBenchSettingConfig.VIEWHEIGHT; the value reflects the layout only once the view is
     * attached and laid out.
     */
    public int getHeight() {
        int position[] = new int[2];
        cardLine.getLocationInWindow(position);
        WorkBenchSettingConfig.VIEWHEIGHT = position[1];
        return position[1];
    }
}
