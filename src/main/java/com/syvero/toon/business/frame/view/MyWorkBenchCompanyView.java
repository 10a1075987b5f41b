/*
 * Builds and runs the company card page of the workbench. It inflates a scrolling layout with an
 * avatar, a background image, title, card number, phone and email, QR and settings buttons, and a
 * compact app strip. Show calls only write data into these views, while clicks and page updates go
 * to the card presenter. Plugins are bound twice: to the compact strip inflated here and to a full
 * grid passed in. The arrow button expands the full grid with a scale animation and locks the view
 * pager, and clickCancelView replays the pane animation inward and brings the strip back.
 */
package com.syvero.toon.business.frame.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.frame.bean.WorkBenchIntentBean;
import com.syvero.toon.business.frame.contract.MyWorkBenchCardContract;
import com.syvero.toon.business.frame.interfaces.WorkbenchDismissCallBack;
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

import java.util.HashMap;
import java.util.List;

/**
 * Work bench company card interface
 */

public class MyWorkBenchCompanyView extends MyWorkBenchChildBaseView implements View.OnClickListener {

    private TextView tvTitle;
    private TextView tvSubtitle;
    private TextView tvCardNo;
    private TextView tvCardPhone;
    private TextView tvCardEmail;
    private ImageView viewShadow;
    private ImageView ivWorkbenchArrows, ivLoading;
    private ImageView cardSetting;
    private Context mContext;
    private ShapeImageView sImageView;
    private ImageView ivBackgroundView;
    private ImageView ivWorkBenchQR;
    /**
     * Feed id of the card now shown; replaced by updatePageData and cleared by finishPage.
     */
    private String mFeedId;
    /**
     * Background image options: the default company background is shown while loading, for an
     * empty URL and on failure. Images are cached in memory and on disk and decoded as RGB_565,
     * which takes 2 bytes per pixel instead of the 4 of ARGB_8888.
     */
    private ToonDisplayImageConfig options;
    /**
     * billInfoSmall is the compact strip inflated here; billInfoOriginal is the full grid passed
     * to the constructor, which this view rebinds whenever it shows or expands its plugins.
     */
    private NoScrollGridView billInfoSmall, billInfoOriginal;
    private LinearLayout rlPaneAnim;
    private View rlPaneAnimBackground, pullView;
    /**
     * Passed with billInfoOriginal to setViewStatus when the plugin panel expands.
     */
    private View AnimView;
    private RelativeLayout rlPanel;
    private AdapterView.OnItemClickListener mListener;
    private CustomViewPager mViewPager;
    /**
     * Last non-empty plugin list and its item listener, kept so the arrow click can rebuild the
     * full grid.
     */
    private List<?> mAppList;
    private CustomScrollView rootView;
    private ScrollView mScrollView;

    /**
     * billInfoOriginal is assigned only after initView, which does not read it.
     */
    public MyWorkBenchCompanyView(Context context, NoScrollGridView billInfo, CustomViewPager viewPager, String feedId, View AnimView,
                                  TextView headLeftTv, View headView, ImageView smallImageView) {
        super(context, headLeftTv, headView, smallImageView);
        mContext = context;
        options = new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(R.drawable.workbench_company_bg_def)
                .showImageForEmptyUri(R.drawable.workbench_company_bg_def)
                .imageScaleType(ToonImageScaleType.EXACTLY)
                .showImageOnFail(R.drawable.workbench_company_bg_def).cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisk(true)
                .considerExifParams(true).imageScaleType(ToonImageScaleType.EXACTLY).build();
        mFeedId = feedId;
        mViewPager = viewPager;
        this.AnimView = AnimView;
        initView();
        billInfoOriginal = billInfo;
    }

    @Override
    public void initView() {
        pullView = View.inflate(mContext, R.layout.fragment_workbech_staff_view_new, null);
        rootView = (CustomScrollView) pullView.findViewById(R.id.sv_root);
        RelativeLayout layoutHead = (RelativeLayout) pullView.findViewById(R.id.head_view);
        // The head layout is made focusable in touch mode before requestFocus, because a view that
        // is not focusable cannot take focus.
        layoutHead.setFocusable(true);
        layoutHead.setFocusableInTouchMode(true);
        layoutHead.requestFocus();
        sImageView = (ShapeImageView) layoutHead.findViewById(R.id.siv_head);
        rlPanel = (RelativeLayout) layoutHead.findViewById(R.id.rl_panel);
        tvTitle = (TextView) layoutHead.findViewById(R.id.workbench_card_name);
        tvSubtitle = (TextView) layoutHead.findViewById(R.id.workbench_card_subtitle);
        tvCardNo = (TextView) layoutHead.findViewById(R.id.workbench_card_no);
        ivBackgroundView = (ImageView) layoutHead.findViewById(R.id.iv_card_bg);
        rlPaneAnim = (LinearLayout) layoutHead.findViewById(R.id.rl_panel_anim);
        rlPaneAnimBackground = layoutHead.findViewById(R.id.rl_base_info_anim);
        viewShadow = (ImageView) layoutHead.findViewById(R.id.shadow_background);
        ivLoading = (ImageView) layoutHead.findViewById(R.id.iv_workbench_loading);
        cardSetting = (ImageView) pullView.findViewById(R.id.iv_workbench_setting);
        tvCardPhone = (TextView) pullView.findViewById(R.id.tv_workbench_staff_phone);
        tvCardEmail = (TextView) pullView.findViewById(R.id.tv_workbench_staff_email);
        ivWorkBenchQR = (ImageView) pullView.findViewById(R.id.workbench_iv_rq);
        ivWorkbenchArrows = (ImageView) pullView.findViewById(R.id.iv_workbench_arrows);
        billInfoSmall = (NoScrollGridView) pullView.findViewById(R.id.lv_horizontal_app);

        getScreenInit(ivBackgroundView);
        viewShadow.setVisibility(View.GONE);
        // The arrow listener is set even though setInitView hides the arrow. It becomes reachable
        // once more than three plugins are shown.
        setListener();
        setInitView();
    }

    private void setInitView() {
        // The arrow stays hidden until showAppPluginData receives more than three plugins.
        ivWorkbenchArrows.setVisibility(View.GONE);
        // The 2 dp border is converted to pixels for the screen density, for example 4 px at
        // density 2.
        sImageView.setFrameStrokeWidth(ScreenUtil.dp2px(2.0F));
        sImageView.setBorderColor(mContext.getResources().getColor(R.color.c20));
        rootView.setScrollViewListener(new vScrollViewFlingContract(getContext(),
                mHeadView, mHeadLeftTv, null, null));
        // The touch listener gets the feed id that is current at construction. Later
        // updatePageData calls change mFeedId only, not the value this listener was given.
        rootView.setOnTouchListener(new ViewOnTouchListener(getContext(), mFeedId,
                3, ivLoading, ivBackgroundView, rootView, null,
                mHeadLeftTv, sImageView, mHeadView));
    }

    private void setListener() {
        rlPanel.setOnClickListener(this);
        ivWorkBenchQR.setOnClickListener(this);
        cardSetting.setOnClickListener(this);
        ivWorkbenchArrows.setOnClickListener(this);
    }

    @Override
    public View getView() {
        return pullView;
    }

    @Override
    public void showAvatar(String feedId, String avatarId) {
        // Loads the avatar by its id into the head image through AvatarUtils, with a fixed type
        // and size suffix.
        AvatarUtils.showAvatar(mContext, "2", avatarId, sImageView, null, "_600_600_90_0");
    }

    @Override
    public void showTitle(String title) {
        // A null title is shown as empty text rather than as the word null.
        tvTitle.setText(title == null ? "" : title);
    }

    @Override
    public void showSubtitle(String title) {
        tvSubtitle.setText("");
    }

    @Override
    public void showCardNo(String no) {
        tvCardNo.setText("名片号：" + no);
    }

    @Override
    public void showCardAge(String age) {

    }

    @Override
    public void showCardSex(String sex) {

    }

    @Override
    public void showCardConstellation(String constellation) {

    }

    @Override
    public void showCardTable(List<TNPUserCardSelfIntrolLabel> tables) {

    }

    @Override
    public void showCardPhone(HashMap<Integer, String> map) {
        // A null map leaves the previous text in place. A map without the key yields null, which
        // TextView shows as empty.
        if (map != null) {
            tvCardPhone.setText(map.get(58));  //工作电话
        }
    }

    @Override
    public void showCardEmail(HashMap<Integer, String> map) {
        // Same rule as showCardPhone: a null map keeps the old text.
        if (map != null) {
            tvCardEmail.setText(map.get(59)); //工作邮箱
        }
    }

    @Override
    public void showBackground(String bg) {
        // The URL is rewritten with a size suffix before loading. The options supply the default
        // background while loading, for an empty URL and on failure.
        ToonImageLoader.getInstance().displayImage(ConvertImageUrlUtil.convertUrlByExpress(bg, "_700_700_90_0"),
                ivBackgroundView, options);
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
        // Hides the loading indicator once plugin data is shown; the null guard covers a layout
        // that lacks this view.
        if (ivLoading != null) {
            ivLoading.setVisibility(View.GONE);
        }
    }

    public void clickCancelView() {
        // Undoes the pane effect of setPanelAnimation. The pane background, which must be a
        // GradientDrawable or the cast throws, gets its normal colour back, and both layers scale
        // in.
        GradientDrawable myGrad = (GradientDrawable) rlPaneAnim.getBackground();
        myGrad.setColor(mContext.getResources().getColor(R.color.workbench_pane_bg));
        ScaleAnimationHelper.ScaleLeftInAnimation(rlPaneAnimBackground);
        ScaleAnimationHelper.ScaleInAnimation(rlPaneAnim);
        // The small strip becomes visible again 500 ms later, posted so the calling (UI) thread
        // is not blocked while the panes scale in.
        billInfoSmall.postDelayed(new Runnable() {
            @Override
            public void run() {
                billInfoSmall.setVisibility(View.VISIBLE);
            }
        }, 500);
    }

    @Override
    public void showAppPluginData(List<?> plugins, AdapterView.OnItemClickListener listener) {
        // A null or empty list is ignored: the old adapters stay, and the loading indicator is not
        // hidden.
        if (plugins != null && plugins.size() > 0) {
            mAppList = plugins;
            mListener = listener;
            // The presenter builds two adapters from one list: the full one (false) for the
            // passed-in grid and the compact one (true) for the strip. Both share one item
            // listener.
            billInfoOriginal.setAdapter(mMyWorkBenchCardViewPresenter.showAppPluginData(plugins, false));
            billInfoOriginal.setOnItemClickListener(listener);
            billInfoSmall.setAdapter(mMyWorkBenchCardViewPresenter.showAppPluginData(plugins, true));
            billInfoSmall.setOnItemClickListener(listener);
            // The expand arrow appears only for more than three plugins: 4 shows it, while 3 or
            // fewer hide it.
            if (plugins.size() > 3) {
                ivWorkbenchArrows.setVisibility(View.VISIBLE);
            } else {
                ivWorkbenchArrows.setVisibility(View.GONE);
            }
            setAnimationStatus();
        }
    }

    @Override
    public void updatePageData(String feedId, int viewType, WorkbenchDismissCallBack isRef, boolean isUpdateSmallImageView) {
        mFeedId = feedId;
        mMyWorkBenchCardViewPresenter.initCardData(feedId);
        mMyWorkBenchCardViewPresenter.updateCardData(feedId, viewType, isRef, isUpdateSmallImageView);
    }

    @Override
    public void refresh(WorkBenchIntentBean bean) {
        mMyWorkBenchCardViewPresenter.refresh(bean);
    }

    @Override
    public void setPresenter(MyWorkBenchCardContract.Presenter presenter) {
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket the click for the tracing library; exit runs after
        // every branch, including default.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.siv_head:  //头像
            case R.id.rl_panel:  //名片基本信息
                // The head image and the info panel open the same brief, but setListener registers
                // only rl_panel.
                mMyWorkBenchCardViewPresenter.openCardBrief();
                break;
            case R.id.workbench_iv_rq:
                mMyWorkBenchCardViewPresenter.openQRCode();
                break;
            case R.id.iv_workbench_setting:
                mMyWorkBenchCardViewPresenter.openCardSetting(3);
                break;
            case R.id.iv_workbench_arrows: //更多应用点击事件
                SensorsDataUtils.track("MyOpenAppMore");
                // INVISIBLE keeps the strip's space in the layout while the full grid is shown, so
                // content below does not shift.
                billInfoSmall.setVisibility(View.INVISIBLE);
                setPanelAnimation();
                // The full grid is rebuilt from the list and listener stored by the last non-empty
                // showAppPluginData call.
                billInfoOriginal.setAdapter(mMyWorkBenchCardViewPresenter.showAppPluginData(mAppList, false));
                billInfoOriginal.setOnItemClickListener(mListener);
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Expands the plugin panel. The pane turns colour c20 and scales out, the activity's
     * hideView(true) is called, setViewStatus gets state 1 with AnimView and the full grid, and
     * the view pager stops swiping. The context must be a MainFunctionActivity or the cast throws.
     */
    private void setPanelAnimation() {
        //添加动画
        GradientDrawable myGrad = (GradientDrawable) rlPaneAnim.getBackground();
        myGrad.setColor(mContext.getResources().getColor(R.color.c20));
        ScaleAnimationHelper.ScaleLeftOutAnimation(rlPaneAnimBackground);
        ScaleAnimationHelper.ScaleOutAnimation(rlPaneAnim, null);
        ((MainFunctionActivity) mContext).hideView(true);
        setViewStatus(1, AnimView, billInfoOriginal);
        mViewPager.setScrollble(false);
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

    @Override
    public void finishPage() {
        // Presenter data is cleared before the reference is dropped. After this call, getView
        // returns null and handlers that use the presenter must not run.
        mMyWorkBenchCardViewPresenter.clearData();
        mMyWorkBenchCardViewPresenter = null;
        sImageView = null;
        mFeedId = null;
        pullView = null;
    }
}
