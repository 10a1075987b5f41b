/*
 * Builds and drives the staff white-card page of the workbench. The constructor stores the pager,
 * card id, slide-animation view and the full app grid, then inflates the layout, looks up its
 * views and attaches listeners. The presenter held by the base class fills the card through the
 * show* callbacks after updatePageData asks it to initialise and then update the card. The arrow
 * button opens a side panel: it hides the small app grid, plays the panel animation, locks the
 * pager and fills the full grid from the list saved by showAppPluginData, while clickCancelView
 * plays the reverse animation. finishPage clears the presenter and drops it, so calls that use it
 * must not come afterwards.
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
 * 员工白卡样式
 */
public class MyWorkBenchStaffView extends MyWorkBenchChildBaseView implements View.OnClickListener {
    //全局上下文
    private Context mContext;
    //其他页面传递过来的界面
    private View AnimView;
    //当前Card界面
    private CustomViewPager mViewPager;
    //当前名片视图容器
    private View pullView;
    //名片本体和我的名片
    private CustomScrollView rootView;
    //当前Card的Id
    private String mFeedId;
    //我的名片侧边栏
    private RelativeLayout rlPanel;
    //我的名片侧边栏
    private View rlPaneAnimBackground;
    //我的名片侧边栏
    private LinearLayout rlPaneAnim;
    //名片的头像View
    private ShapeImageView sImageView;
    //当前界面的加载动画
    private ImageView ivLoading;
    //我的名片箭头的View
    private ImageView ivWorkbenchArrows;
    //我的工作台名称
    private TextView tvTitle;
    //我的工作台副标题
    private TextView tvSubtitle;
    //我的工作台名片编号
    private TextView tvCardNo;
    //名片背景View
    private ImageView ivBackgroundView;
    //阴影背景View
    private ImageView viewShadow;
    //名片头部布局
    private RelativeLayout layoutHead;
    //我的白卡编辑View
    private ImageView cardSetting;
    //我的白卡的二维码View
    private ImageView ivWorkBenchQR;
    //我的白卡电话TV
    private TextView tvCardPhone;
    //我的白卡邮箱TV
    private TextView tvCardEmail;
    //名片背景
    private ToonDisplayImageConfig options = new ToonDisplayImageConfig.Builder()
            .showImageOnLoading(R.drawable.workbench_company_bg_def)
            .showImageForEmptyUri(R.drawable.workbench_company_bg_def)
            .imageScaleType(ToonImageScaleType.EXACTLY)
            .showImageOnFail(R.drawable.workbench_company_bg_def)
            .cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .imageScaleType(ToonImageScaleType.EXACTLY).build();
    //ListView的点击事件监听器
    private AdapterView.OnItemClickListener mListener;
    //应用列表集合
    private List<?> mAppList;
    //应用列表
    private NoScrollGridView billInfoOriginal;
    //收缩应用列表
    private NoScrollGridView billInfoSmall;

    /**
     * 构造方法
     *
     * @param mContext    上下文
     * @param appList     底部列表
     * @param viewPager   viewPagerContainer
     * @param feedId      名片id
     * @param animView    侧滑动画的视图
     * @param headLeftTv  头部左边的文字
     * @param headView    头部view
     * @param smallAvatar 头部小头像
     */
    public MyWorkBenchStaffView(Context mContext, NoScrollGridView appList,
                                CustomViewPager viewPager, String feedId, View animView, TextView headLeftTv, View headView, ImageView smallAvatar) {
        // The base class receives the header views first, because setListener later reads them
        // back as mHeadView and mHeadLeftTv.
        super(mContext, headLeftTv, headView, smallAvatar);
        this.mContext = mContext;
        // The card id and context must be stored before initView runs, since setListener passes
        // mFeedId to the touch listener and mContext is used to inflate the layout.
        this.mFeedId = feedId;
        this.mViewPager = viewPager;
        this.AnimView = animView;
        // The full app grid is supplied by the caller and lives outside this layout, while the
        // small grid is found inside the inflated layout; both are filled from the same list in
        // showAppPluginData.
        this.billInfoOriginal = appList;
        initView();
    }

    /***
     * 初始化组件
     */
    @Override
    public void initView() {
        // The layout is inflated without a parent, and pullView is what getView hands back so the
        // caller can attach it.
        pullView = View.inflate(mContext, R.layout.fragment_workbech_staff_view_new, null);
        rootView = (CustomScrollView) pullView.findViewById(R.id.sv_root);
        layoutHead = (RelativeLayout) pullView.findViewById(R.id.head_view);
        layoutHead.setFocusable(true);
        layoutHead.setFocusableInTouchMode(true);
        layoutHead.requestFocus();
        // Card header children are looked up under layoutHead, while the setting, phone, email,
        // QR, arrow and small-grid views are looked up under the whole page.
        sImageView = (ShapeImageView) layoutHead.findViewById(R.id.siv_head);
        rlPanel = (RelativeLayout) layoutHead.findViewById(R.id.rl_panel);
        tvTitle = (TextView) layoutHead.findViewById(R.id.workbench_card_name);
        tvSubtitle = (TextView) layoutHead.findViewById(R.id.workbench_card_subtitle);
        tvCardNo = (TextView) layoutHead.findViewById(R.id.workbench_card_no);
        rlPanel = (RelativeLayout) layoutHead.findViewById(R.id.rl_panel);
        viewShadow = (ImageView) layoutHead.findViewById(R.id.shadow_background);
        rlPaneAnim = (LinearLayout) layoutHead.findViewById(R.id.rl_panel_anim);
        rlPaneAnimBackground = layoutHead.findViewById(R.id.rl_base_info_anim);
        ivBackgroundView = (ImageView) layoutHead.findViewById(R.id.iv_card_bg);
        ivLoading = (ImageView) layoutHead.findViewById(R.id.iv_workbench_loading);
        cardSetting = (ImageView) pullView.findViewById(R.id.iv_workbench_setting);
        tvCardPhone = (TextView) pullView.findViewById(R.id.tv_workbench_staff_phone);
        tvCardEmail = (TextView) pullView.findViewById(R.id.tv_workbench_staff_email);
        ivWorkBenchQR = (ImageView) pullView.findViewById(R.id.workbench_iv_rq);
        ivWorkbenchArrows = (ImageView) pullView.findViewById(R.id.iv_workbench_arrows);
        billInfoSmall = (NoScrollGridView) pullView.findViewById(R.id.lv_horizontal_app);
        getScreenInit(ivBackgroundView);
        viewShadow.setVisibility(View.GONE);
        // Listeners are attached before setInitView hides the arrow, which only becomes visible
        // again in showAppPluginData.
        setListener();
        setInitView();
    }

    /**
     * 初始化视图
     */
    private void setInitView() {
        ivWorkbenchArrows.setVisibility(View.GONE);

        // The avatar gets a 2 dp border converted to pixels, in the same c20 colour that
        // setPanelAnimation gives the panel when it opens.
        sImageView.setFrameStrokeWidth(ScreenUtil.dp2px(2));
        sImageView.setBorderColor(mContext.getResources().getColor(R.color.c20));
    }


    /**
     * 页面设置监听
     */
    private void setListener() {
        ivWorkBenchQR.setOnClickListener(this);
        rlPanel.setOnClickListener(this);
        cardSetting.setOnClickListener(this);
        ivWorkbenchArrows.setOnClickListener(this);
        rootView.setScrollViewListener(new vScrollViewFlingContract(getContext(),mHeadView,mHeadLeftTv,null,null));
        // The touch listener receives the card id held at setup time; because a Java reference is
        // passed by value, a later reassignment of mFeedId in updatePageData does not change the
        // id this listener was given.
        rootView.setOnTouchListener(new ViewOnTouchListener(getContext(),mFeedId, 5,ivLoading,ivBackgroundView,rootView,null,mHeadLeftTv,sImageView,mHeadView));
    }

    /**
     * 更新当前显示数据(注册监听)
     *
     * @param feedId 名片id
     * @param colorPosition 名片视图类型
     * @param isUpdateSmallImageView 是否更新小头像
     */
    @Override
    public void updatePageData(String feedId, int colorPosition, WorkbenchDismissCallBack isRef, boolean isUpdateSmallImageView) {
        // The id is stored, then the presenter initialises card data before updateCardData runs
        // for that same id, so the initialisation step comes first.
        this.mFeedId = feedId;
        mMyWorkBenchCardViewPresenter.initCardData(feedId);
        mMyWorkBenchCardViewPresenter.updateCardData(feedId, colorPosition, isRef,isUpdateSmallImageView);
    }

    /***
     * 返回当前界面所持有的view
     */
    @Override
    public View getView() {
        return pullView;
    }

    /**
     * 显示头像数据源
     *
     * @param feedId 名片id
     * @param url    头像url
     */
    @Override
    public void showAvatar(String feedId, String url) {
        // The feedId argument is not used; the avatar is always loaded into sImageView with the
        // fixed arguments shown.
        AvatarUtils.showAvatar(mContext,"3",url,sImageView, null, "_600_600_90_0");
    }

    /**
     * 显示名称
     *
     * @param title 名称
     */
    @Override
    public void showTitle(String title) {
        // A null title is shown as empty text.
        if (title == null) {
            title = "";
        }
        tvTitle.setText(title);
    }

    /**
     * 显示头部副标题
     *
     * @param title 头部副标题
     */
    @Override
    public void showSubtitle(String title) {
        if (title == null) {
            title = "";
        }
        tvSubtitle.setText(title);
    }

    /**
     * 显示名片编号
     *
     * @param no 名片编号
     */
    @Override
    public void showCardNo(String no) {
        // The label prefix is joined to the number by string concatenation.
        tvCardNo.setText("名片号：" + no);
    }

    /**
     * Age, sex, constellation and label callbacks are empty, so this card style ignores those
     * fields.
     */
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

    /**
     * 显示电话
     *
     * @param userPhoneItem 电话数据
     */
    @Override
    public void showCardPhone(HashMap<Integer, String> userPhoneItem) {
        // The phone text is read from key 77 of the map; a missing key yields null, which a
        // TextView shows as empty text.
        tvCardPhone.setText(userPhoneItem.get(77));
    }

    /**
     * 显示邮箱
     *
     * @param userOtherItem 邮箱数据
     */
    @Override
    public void showCardEmail(HashMap<Integer, String> userOtherItem) {
        // A null map leaves whatever email text was already shown.
        if (userOtherItem != null) {
            tvCardEmail.setText(userOtherItem.get(78));
        }
    }


    /**
     * 显示背景
     *
     * @param bg 背景
     */
    @Override
    public void showBackground(String bg) {
        // The size suffix is applied to the URL before loading, and the options show the default
        // background while loading, for an empty URI and on failure.
        String backgroundUrl = ConvertImageUrlUtil.convertUrlByExpress(bg, "_700_700_90_0");
        ToonImageLoader.getInstance().displayImage(backgroundUrl, ivBackgroundView, options);
    }

    /**
     * The authentication callbacks are empty for this card style.
     */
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

    /**
     * 动画展示结束后的相关操作
     */
    @Override
    public void setAnimationStatus() {
        // The loading indicator is hidden here, and showAppPluginData calls this once a non-empty
        // app list arrives.
        if (ivLoading != null) {
            ivLoading.setVisibility(View.GONE);
        }
    }

    /**
     * 显示底部应用条数据源
     * @param list     底部信息的集合
     * @param listener listview的点击监听
     */
    @Override
    public void showAppPluginData(List<?> list, AdapterView.OnItemClickListener listener) {
        // With a null or empty list nothing changes: the grids keep their adapters, mAppList keeps
        // its old value and the loading indicator stays visible.
        if (list == null || list.size() <= 0) {
            return;
        }
        // The list and listener are kept so that the arrow click can rebuild the full grid later.
        this.mAppList = list;
        this.mListener = listener;
        // The same list feeds both grids, with false for the full grid and true for the small one,
        // and both share one item listener.
        billInfoOriginal.setAdapter(mMyWorkBenchCardViewPresenter.showAppPluginData(list,false));
        billInfoOriginal.setOnItemClickListener(listener);
        billInfoSmall.setAdapter(mMyWorkBenchCardViewPresenter.showAppPluginData(list,true));
        billInfoSmall.setOnItemClickListener(listener);
        setAnimationStatus();
        // The arrow appears only for more than three apps: four apps show it, three or fewer hide
        // it.
        if (list.size() > 3) {
            ivWorkbenchArrows.setVisibility(View.VISIBLE);
        } else {
            ivWorkbenchArrows.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新名片
     * @param engine 名片数据
     */
    @Override
    public void refresh(WorkBenchIntentBean engine) {
        mMyWorkBenchCardViewPresenter.refresh(engine);
    }

    /**
     * The passed presenter is ignored; every call goes through the presenter field from the base
     * class.
     */
    @Override
    public void setPresenter(MyWorkBenchCardContract.Presenter presenter) {
    }

    /**
     * 点击事件
     *
     * @param v 视图
     */
    @Override
    public void onClick(View v) {
        // The trace enter and exit calls wrap the switch, and since no case returns, exit is
        // reached on every path.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.work_bench_friend:
                mMyWorkBenchCardViewPresenter.openShareForMe();
                break;
            case R.id.iv_workbench_setting:
                mMyWorkBenchCardViewPresenter.openCardSetting(5);
                break;
            case R.id.workbench_iv_rq:
                mMyWorkBenchCardViewPresenter.openQRCode();
                break;
            case R.id.siv_head:
            // The avatar id and the panel id lead to the same card-brief screen.
            case R.id.rl_panel:
                mMyWorkBenchCardViewPresenter.openCardBrief();
                break;
            case R.id.iv_workbench_arrows:
                // The order is: record the event, hide the small grid, run the open animation,
                // then give the full grid a fresh adapter from the list saved by
                // showAppPluginData.
                SensorsDataUtils.track("MyOpenAppMore");
                billInfoSmall.setVisibility(View.INVISIBLE);
                setPanelAnimation();
                billInfoOriginal.setAdapter(mMyWorkBenchCardViewPresenter.showAppPluginData(mAppList,false));
                billInfoOriginal.setOnItemClickListener(mListener);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 设置主页所有具体动画内容
     */
    private void setPanelAnimation() {
        // The pane background has to be a GradientDrawable and mContext has to be a
        // MainFunctionActivity, or the casts in this method throw; the pane is recoloured c20
        // while open and set back to workbench_pane_bg in clickCancelView.
        GradientDrawable myGradCardImpression5 = (GradientDrawable) rlPaneAnim.getBackground();
        myGradCardImpression5.setColor(mContext.getResources().getColor(R.color.c20));//设置颜色
        ScaleAnimationHelper.ScaleLeftOutAnimation(rlPaneAnimBackground);
        ScaleAnimationHelper.ScaleOutAnimation(rlPaneAnim, null);
        ((MainFunctionActivity) mContext).hideView(true);
        // With the panel open, the pager stops scrolling so a swipe cannot change page under it.
        setViewStatus(1, AnimView, billInfoOriginal);
        mViewPager.setScrollble(false);
    }

    /**
     * This returns the context given to the constructor, which setListener passes on to both
     * scroll and touch listeners.
     */
    @Override
    public Context getContext() {
        return mContext;
    }

    /**
     * 获得头像容器
     */
    @Override
    public ShapeImageView getHeadView() {
        return sImageView;
    }

    /**
     * 获得背景容器
     */
    @Override
    public ImageView getBackgroundView() {
        return ivBackgroundView;
    }

    /**
     * 加载动画view
     */
    @Override
    public ImageView getLoadingView() {
        return ivLoading;
    }

    /**
     * 点击事件执行的动画（缩回去）
     */
    public void clickCancelView() {
        // The recolour and scale-in steps reverse the ones in setPanelAnimation.
        GradientDrawable myGradCardImpression5 = (GradientDrawable) rlPaneAnim.getBackground();
        myGradCardImpression5.setColor(mContext.getResources().getColor(R.color.workbench_pane_bg));//设置颜色
        ScaleAnimationHelper.ScaleLeftInAnimation(rlPaneAnimBackground);
        ScaleAnimationHelper.ScaleInAnimation(rlPaneAnim);
        // billInfoSmall is shown again 500 ms later, posted so the calling (UI) thread is not
        // blocked while the panes scale in.
        billInfoSmall.postDelayed(new Runnable() {
            @Override
            public void run() {
                billInfoSmall.setVisibility(View.VISIBLE);
            }
        }, 500);
    }

    /**
     * 回收数据
     */
    @Override
    public void finishPage() {
        // clearData must run before the field is set to null, because afterwards the presenter can
        // no longer be reached and any method that uses it would fail.
        mMyWorkBenchCardViewPresenter.clearData();
        mMyWorkBenchCardViewPresenter = null;
        sImageView = null;
        layoutHead = null;
        mFeedId = null;
        // Once this runs, getView returns null.
        pullView = null;
    }
}
