/*
 * Shows a home page list inside a pull-to-refresh frame, with a search bar that fades in as the
 * list header scrolls toward the top of the screen. The presenter is created with this fragment
 * and the activity, loads data, and reports back through the view methods here, which either
 * update views directly or pass the data to the auth and life layout operators. The click flags
 * set by the search bar and list callbacks are read in onShow. When the fragment shows again, they
 * decide whether the presenter reloads, updates auth status, or does nothing.
 */
package com.syvero.toonlib.business.homepageround.view;

import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.log.TNLLogger;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;
import com.syvero.toon.business.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toon.business.authentication.bean.TNPUserNewAuditStatus;
import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.adapter.HomepageDataRAdapter;
import com.syvero.toonlib.business.homepageround.bean.AppGroupsBean;
import com.syvero.toonlib.business.homepageround.bean.BackgroundBean;
import com.syvero.toonlib.business.homepageround.bean.HomePageResponse;
import com.syvero.toonlib.business.homepageround.bean.LifeBean;
import com.syvero.toonlib.business.homepageround.bean.ScrollContentBean;
import com.syvero.toonlib.business.homepageround.bean.ToplineBean;
import com.syvero.toonlib.business.homepageround.contract.CustomHomePageContract;
import com.syvero.toonlib.business.homepageround.listener.OnItemClickAPP;
import com.syvero.toonlib.business.homepageround.presenter.CustomHomePagePresenter;
import com.syvero.toonlib.business.homepageround.util.DensityUtil;
import com.syvero.toonlib.business.homepageround.util.ViewUtil;
import com.syvero.toonlib.business.homepageround.widget.BetterRecyclerView;
import com.syvero.toonlib.business.homepageround.widget.HeaderAndFooterRecyclerViewAdapter;
import com.syvero.toonlib.business.homepageround.widget.HomePtrClassicFrameLayout;
import com.syvero.toon.common.dao.entity.FirstPageInfo;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

@NBSInstrumented
public class CustomHomePageFragment extends BaseFragment implements CustomHomePageContract.View, View.OnClickListener {

    /**
     * Assigned in initView, so it is null until onCreateContentView has run; refreshComplete
     * checks for this.
     */
    private HomePtrClassicFrameLayout mPtrFrame;
    //背景图片
    private ImageView iv_background;
    //头部的View
    private View topview;
    //搜索栏
    private TextView tv_Search;
    //城市名称
    private TextView cityText;
    //天坛图片
    private RelativeLayout tiantanRl;
    //背景
    private View searchRlBg;
    //背景（含渐变）
    private View searchBarBg;
    //背景（色块）
    private View searchRl;
    //背景（白色）
    private View search_view;
    //背景(分割线)
    private View searchLineview;
    //搜索按钮
    private ImageView searchIcon;

    /**
     * The adapter is wrapped by a HeaderAndFooterRecyclerViewAdapter, so position 0 of the list is
     * the inflated header and not adapter data.
     */
    private HomepageDataRAdapter hpAdapter;
    private BetterRecyclerView mc_hplist;
    private LinearLayoutManager hpLayoutManager;
    private ImageView ivLightBar;

    private CustomHomePageContract.Presenter presenter;
    private AuthLayoutOperator authLayoutOperator;
    private LifeLayoutOperator lifeLayoutOperator;

    /**
     * Set by the presenter or by click handlers and consumed once by onShow; each flag is cleared
     * there except isNormalClick's siblings as shown in each branch.
     */
    private boolean isFromH5ForAuth=false;
    private boolean isNormalClick=false;
    private boolean isAllServerClick=false;
    private boolean isRefush = true;
    /**
     * Starts true so onShow does nothing until the content view has been built;
     * onCreateContentView clears it and onHiddenChanged keeps it in step with tab switches.
     */
    private boolean isHideFragment = true;

    @Override
    public Header onCreateHeader(RelativeLayout headerView) {
        // Returning null with the header hidden leaves the base header unused; the search bar in
        // the content layout takes its place.
        headerView.setVisibility(View.GONE);
        return null;
    }

    @Override
    public View onCreateContentView() {
        //如果在4.4以上的版本等其他版本需要把分割线隐藏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mDivideLine.setVisibility(View.GONE);
            setTopOverlayVisibility(View.GONE);
        }
        // The presenter must exist before initView, because AuthLayoutOperator receives it there.
        presenter = new CustomHomePagePresenter(this, getActivity());
        View view = View.inflate(getContext(), R.layout.activity_custom_newhomepage, null);
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.item_custom_header, mc_hplist, false);
        mc_hplist = (BetterRecyclerView) view.findViewById(R.id.mc_hplist);
        hpLayoutManager = new LinearLayoutManager(getContext());
        hpLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mc_hplist.setLayoutManager(hpLayoutManager);
        hpAdapter = new HomepageDataRAdapter(getContext(), onItemClickAPP);
        // The header is added after setAdapter on the wrapping adapter, so the header row sits
        // above every data row.
        HeaderAndFooterRecyclerViewAdapter headerAdapter = new HeaderAndFooterRecyclerViewAdapter(hpAdapter);
        mc_hplist.setAdapter(headerAdapter);
        headerAdapter.addHeaderView(headView);
        initView(view, headView);
        initOnClick();
        // Must run after initView, because the pull handler and scroll listener use mPtrFrame,
        // topview and the search views assigned there.
        refreshView();
        presenter.setRefreshFrameReceiver();
        // Marks the fragment visible so the next onShow call can trigger loading.
        isHideFragment = false;
        return view;
    }

    private void initView(View rootView, View headView) {
        tv_Search = (TextView) rootView.findViewById(R.id.search_text);
        search_view = rootView.findViewById(R.id.search_view);
        searchLineview = rootView.findViewById(R.id.lineview);
        searchRlBg = rootView.findViewById(R.id.search_rl_bg);
        searchBarBg = rootView.findViewById(R.id.search_bar_bg);
        searchRl = rootView.findViewById(R.id.searh_rl);
        searchIcon = (ImageView) rootView.findViewById(R.id.search_icon);
        cityText = (TextView) rootView.findViewById(R.id.city_text);
        iv_background = (ImageView) rootView.findViewById(R.id.iv_background);
        tiantanRl = (RelativeLayout) rootView.findViewById(R.id.tiantan_rl);
        mPtrFrame = (HomePtrClassicFrameLayout) rootView.findViewById(R.id.rotate_header_web_view_frame);

        topview = headView.findViewById(R.id.topview);
        //把焦点放在这个View上
        topview.setFocusable(true);
        topview.setFocusableInTouchMode(true);
        topview.requestFocus();

        ivLightBar = (ImageView) rootView.findViewById(R.id.auth_lightbar);
        // Both operators keep references to views inflated here, so they must be created after
        // those views are found.
        authLayoutOperator = new AuthLayoutOperator(getActivity(), presenter, this, headView, ivLightBar);
        lifeLayoutOperator = new LifeLayoutOperator(getActivity(), rootView, headView, mPtrFrame, iv_background, tiantanRl);

        //状态栏背景高度设为状态栏高度，初始透明
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) searchBarBg.getLayoutParams();
        layoutParams.height = DensityUtil.getStatusBarHeight(getContext());
        searchBarBg.setLayoutParams(layoutParams);
        // The status bar strip and search background start fully transparent; the scroll listener
        // raises their alpha later.
        searchBarBg.setAlpha(0);
        searchRlBg.setAlpha(0);
    }

    private void refreshView() {
        // Upper bound for the parallax: once the header is more than 273dp above the screen top,
        // the listener stops moving the background.
        int bgHeight = DensityUtil.dip2px(getContext(), 273);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Checks the RecyclerView rather than the frame's content view, so a pull starts a
                // refresh only when the list itself is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mc_hplist, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                isRefush = false;
                // A pull refresh calls onShow with both flags false, unlike onShow from the
                // fragment, which passes true, true.
                presenter.onShow(false, false);
            }
        });


        // Header distance from the screen top, in pixels, at which the search bar begins to fade
        // in; the fade uses the whole 67dp.
        final int oldY = DensityUtil.dip2px(getContext(), 67);
        mc_hplist.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // 1 means the fade may still need resetting, 0 means the resting state has been
            // applied; starting at 1 lets the first scroll above the threshold reset the views
            // once.
            int alpha = 1;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int[] location = new int[2];
                topview.getLocationOnScreen(location);
                int locY = location[1];

                // locY is the header's on-screen top. Zero is skipped, and nothing changes until
                // the header has moved up to within 67dp of the screen top, except a pending reset.
                if (locY != 0 && (locY <= oldY || alpha == 1)) {
                    //设置状态栏移动（渐变）
                    if (locY >= oldY || locY >= -bgHeight) {
                        if (locY < oldY) {
                            // Example at density 3: oldY is 201px; with locY 100 progress is
                            // 101/201, about 0.50; with locY 50 it is 151/201, about 0.75.
                            float progress = new Float(oldY - locY) / new Float(oldY);
                            searchRlBg.setAlpha(progress);
                            searchBarBg.setAlpha(progress);
                            //设置文字和图片的改变
                            ViewUtil.turnWhiteToBlaceColor(cityText, searchLineview, tv_Search,
                                    searchIcon, progress);
                            if(alpha == 0){
                                alpha = 1;
                            }
                            //设置搜索栏的白色背景（透明度）
                            if (progress > 0.5f) {
                                searchRl.setBackgroundResource(R.drawable.custom_notapprove_move_bg);
                            } else {
                                searchRl.setBackgroundResource(R.drawable.custom_notapprove_bg);
                            }
                        } else {
                            // The reset runs only on the change from 1 to 0, so repeated scrolls
                            // above the threshold do not reapply the same alpha and drawable.
                            if(alpha == 1){
                                alpha = 0;
                                //设置搜索栏的白色背景
                                searchRl.setBackgroundResource(R.drawable.custom_notapprove_bg);
                                searchRlBg.setAlpha(0);
                                searchBarBg.setAlpha(0);
                                //设置文字和图片的改变
                                ViewUtil.turnWhiteToBlaceColor(cityText, searchLineview, tv_Search,
                                        searchIcon, 0f);
                            }
                        }
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_background.getLayoutParams();
                        // Moves the background up with the header. With oldY 201 and locY 100 the
                        // top margin is -101; at or below the threshold it stays 0.
                        params.setMargins(0, Math.min(0, locY - oldY), 0, 0);
                        iv_background.setLayoutParams(params);

                        RelativeLayout.LayoutParams paramsT = (RelativeLayout.LayoutParams) tiantanRl.getLayoutParams();
                        // The landmark layer gets the same margin as the background so the two
                        // move together.
                        paramsT.setMargins(0, Math.min(0, locY - oldY), 0, 0);
                        tiantanRl.setLayoutParams(paramsT);
                    }
                }
            }
        });
    }

    //记录当前是否被隐藏（如tab切换）
    @Override
    public void onHiddenChanged(boolean hidden) {
        isHideFragment = hidden;
    }

    @Override
    protected void onShow() {
        super.onShow();
        // Nothing runs while the fragment is hidden by a tab switch or before its content view
        // exists.
        if(!isHideFragment) {
            if (presenter != null) {
                // After returning from an auth page, only the auth status and approval info are
                // fetched, not the whole page.
                if (isFromH5ForAuth) {
                    isFromH5ForAuth = false;
                    isRefush = false;
                    presenter.updateAuthStatus();
                    presenter.getUserApproveInfo();
                } else if (isNormalClick) {
                    isNormalClick = false;
                } else if(isAllServerClick){
                    presenter.onShow(true, true);
                    isAllServerClick = false;
                }else{
                    presenter.onShow(true, true);
                }
            }
            // Page-view logging and analytics run on every visible onShow, whichever branch was
            // taken above.
            TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), null, "1", "ZY0001", null, null, "4");
            SensorsDataUtils.track("HomePage");
            // Called with true on each visible onShow, so the auth operator gets this state again
            // every time the page is shown.
            authLayoutOperator.isQrCodeClick(true);
        }
    }

    private void initOnClick() {
        search_view.setOnClickListener(this);
    }

    @Override
    public void setPresenter(CustomHomePageContract.Presenter presenter) {

    }

    @Override
    public void setHeadViewBack(BackgroundBean back) {
        lifeLayoutOperator.setHeadViewBack(back);
    }

    @Override
    public void onTabClick() {
        super.onTabClick();
        SensorsDataUtils.track("HomePage");
    }

    @Override
    public void setUserApproveStatus(TNPUserNewAuditInfo approveinfo) {
        authLayoutOperator.setUserApproveStatus(approveinfo);
    }

    @Override
    public void setUserApproveUpgrade(TNPUserNewAuditStatus userstatus) {
        authLayoutOperator.setUserApproveUpgrade(userstatus);
    }

    /**
     * 设置首页的类型
     *
     * @param data
     */
    @Override
    public void setFirstPageInfo(HomePageResponse data) {
        List<AppGroupsBean> list = data.getAppGroups();
        if (list != null && list.size() > 0) {
            // Only the first group with style "1000" is removed, and the loop stops at once. This
            // way the iterator is not advanced again over the list it just changed.
            for (AppGroupsBean agb:list) {
                if ("1000".equals(agb.getStyle())) {
                    list.remove(agb);
                    break;
                }
            }
            // A null or empty group list leaves the adapter as it was, so the previous page stays
            // on screen.
            hpAdapter.setList(list, data.getSpecialGroups(), data.getToplinelist());
        }
    }

    /**
     * 设置天气
     *
     * @param lifeBean
     */
    @Override
    public void setWeatherInfo(LifeBean lifeBean) {
        lifeLayoutOperator.setWeatherInfo(lifeBean);
    }

    @Override
    public void userRegister(String toonNum) {

    }

    @Override
    public void setFromH5ForAuth(boolean isAuth) {
        isFromH5ForAuth = isAuth;
    }

    @Override
    public void setRefush(boolean isRefush) {
        this.isRefush = isRefush;
    }

    @Override
    public void showLoadingDialogs(boolean isshow) {
        showLoadingDialog(isshow);
    }

    /**
     * 消失的显示
     */
    @Override
    public void dismissLoadingDialogs() {
        dismissLoadingDialog();
    }

    /**
     * 审核失败，待升级
     */
    @Override
    public void ApproveingRemind() {
        ToastUtil.showTextViewPrompt(getString(R.string.statusb));
    }

    /**
     * 显示网络异常
     */
    @Override
    public void ShownetStatus() {
        ToastUtil.showTextViewPrompt(getString(R.string.net_error));
    }

    /**
     * 设置搜索提示条信息
     *
     * @param hint
     */
    @Override
    public void setNavSearchHint(String hint) {
        // An empty or null hint keeps the text already in the search field.
        if (!TextUtils.isEmpty(hint)) {
            tv_Search.setText(hint);
        }
    }

    /**
     * 刷新完成
     */
    @Override
    public void refreshComplete() {
        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
        }
    }

    @Override
    public void showToast(String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.showTextViewPrompt(message);
        }
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket all the handling, so each click is measured as one
        // action.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.search_view) {
            presenter.JumpSearch();
            // Makes the next onShow skip reloading when the user comes back from search.
            isNormalClick = true;
            isRefush = false;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released here. This stops work it started, such as the receiver set up
        // in onCreateContentView, from reaching this fragment after it is destroyed.
        if (presenter != null) {
            presenter.onDestroyPresenter();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Built at field initialization, so it exists before onCreateContentView hands it to the
     * adapter.
     */
    OnItemClickAPP onItemClickAPP = new OnItemClickAPP() {
        @Override
        public void onitemClick(FirstPageInfo fpi) {
            if (null != fpi) {
                isRefush = false;
                // The tile titled "全部" opens the more-apps page with group 0 and marks a reload on
                // return; any other tile is opened directly and marks no reload.
                if(!TextUtils.isEmpty(fpi.getAppTitle()) && fpi.getAppTitle().equals("全部")){
                    presenter.JumpmoreApp(0);
                    isAllServerClick = true;
                }else{
                    presenter.ListViewItemClick(fpi);
                    isNormalClick = true;
                }
            }
        }

        @Override
        public void onitemLongClick() {

        }

        @Override
        public void OnClickMyCard() {

        }

        @Override
        public void scrollContentClick(ScrollContentBean item) {
            // The id is turned into a string, or passed as null when the item has none.
            presenter.jumpHtml("" + item.getUrl(),
                    null != item.getId() ? "" + item.getId() : null, 0, item.getTitle());
        }

        @Override
        public void onItemMore(int groupId) {
            presenter.JumpmoreApp(groupId);
        }

        @Override
        public void onToplineClick(ToplineBean bean) {
            // Set before the jump so the return to this page does not reload the list.
            isNormalClick = true;
            presenter.jumpToplineClick(bean);
        }
    };
}
