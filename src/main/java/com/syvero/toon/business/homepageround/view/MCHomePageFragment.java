/*
 * Shows the home page: an identity card area, a search header that fades as the page scrolls, and
 * a list of grouped service entries. onCreateContentView inflates the layout, builds an
 * MCHomePagePresenter, binds the views and click listeners, then calls presenter.onShow(). The
 * presenter answers through this class's view methods, such as setUserApproveStatus,
 * setHeadViewBack and setShowData, and taps on views and list items become presenter navigation
 * calls. statusCode, set by setUserApproveStatus, switches the fade logic on, and the two inner
 * listeners share the fields isFling, mFirstPosition and mScaling.
 */
package com.syvero.toon.business.homepageround.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toon.business.frame.view.CustomScrollView;
import com.syvero.toon.business.homepageround.adapter.MCHomePageAdapter;
import com.syvero.toon.business.homepageround.bean.AppGroupsBean;
import com.syvero.toon.business.homepageround.contract.MCHomePageContract;
import com.syvero.toon.business.homepageround.listener.OnClickServeItemListener;
import com.syvero.toon.business.homepageround.presenter.MCHomePagePresenter;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.dao.entity.FirstPageInfo;
import com.syvero.toon.common.interfaces.DialogViewListener;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.NoScrollListView;
import com.syvero.toon.common.utils.DialogUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.core.utils.AppContextUtils;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.log.TNLLogger;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;

import java.util.List;

public class MCHomePageFragment extends BaseFragment implements MCHomePageContract.View, View.OnClickListener, OnClickServeItemListener {


    private NoScrollListView homePageListView;

    private MCHomePageContract.Presenter presenter;



    //未实名认证视图

    private View rzView;
    private View rzsearchhead_view;
    private ImageView headview;
    private TextView nameText;
    private TextView tvToonNumber;
    private View mypapersView;
    private ImageView ivEcardChangeNotify;

    private View mycardView;
    private View mycreditView;
    /**
     * Starts empty, so the scroll and touch listeners leave the header alone until
     * setUserApproveStatus stores "L0".
     */
    private String statusCode = "";



    /**
     * Created lazily by whichever of setHeadViewBack or setUserApproveStatus runs first;
     * setHeadViewBack also reads null here as "background not loaded yet".
     */
    private ToonImageLoader mImageLoader;

    @Override
    public Header onCreateHeader(RelativeLayout relativeLayout) {

        // Hiding the container and returning null leaves the page without a base class header; the
        // layout's own search headers take its place.
        relativeLayout.setVisibility(View.GONE);
        return null;

    }


    private MCHomePageAdapter adapter;

    @Override
    public View onCreateContentView() {
        // On API 19 and above the inherited divider is hidden and the inherited mViewTop is shown.
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            mDivideLine.setVisibility(View.GONE);
            mViewTop.setVisibility(View.VISIBLE);
        }

        View view = View.inflate(getContext(), R.layout.activity_mc_homepage, null);
        // The presenter is built here and not through setPresenter, which is left empty.
        presenter = new MCHomePagePresenter(this, getActivity());
        scrollview = view.findViewById(R.id.scrollview);
        homePageListView = view.findViewById(R.id.lv_home);
        scrollview.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // approveSetupView and the two lookups below must run before initOnClick, which registers
        // listeners on every view they find.
        approveSetupView(view);
        searchhead_view = view.findViewById(R.id.searchhead_view);
        iv_background = view.findViewById(R.id.iv_background);
        initOnClick();
        // Runs last, so any view callback the presenter makes finds all fields already bound.
        if (presenter!=null){
            presenter.onShow();
        }
        return view;
    }

    @Override
    protected void onShow() {
        super.onShow();
        // Logs a page event and tracks "HomePage" with the sensors library each time the page is
        // shown.
        TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(),null,"1","ZY0001",null,
                null,"4");
        SensorsDataUtils.track("HomePage");
    }

    /*****************************************实名认证******************************************/
    private void approveSetupView(View view) {
        //未实名认证
        rzView = view.findViewById(R.id.rzView);
        rzsearchhead_view = view.findViewById(R.id.rzsearchhead_view);
        // Starts fully transparent; only setUserApproveStatus or the fade logic raises its alpha.
        rzsearchhead_view.setAlpha(0);
        headview = view.findViewById(R.id.headview);
        nameText = view.findViewById(R.id.nameText);
        tvToonNumber = view.findViewById(R.id.tv_toon_number);
        mypapersView = view.findViewById(R.id.mypapersView);
        ivEcardChangeNotify = view.findViewById(R.id.iv_ecard_change_notify);
        mycardView = view.findViewById(R.id.mycardView);
        mycreditView = view.findViewById(R.id.mycreditView);
        // The e-card notice dot starts hidden.
        showEcardStatusNotify(false);
    }

    private void initOnClick() {
        searchhead_view.setOnClickListener(this);
        iv_background.setOnClickListener(this);
        rzsearchhead_view.setOnClickListener(this);
        rzView.setOnClickListener(this);
        mypapersView.setOnClickListener(this);
        mycardView.setOnClickListener(this);
        mycreditView.setOnClickListener(this);
        // Both listeners get rzsearchhead_view as the view whose alpha they change.
        scrollview.setScrollViewListener(new vScrollViewFlingContract(getContext(),rzsearchhead_view));
        scrollview.setOnTouchListener(new ViewOnTouchListener(getContext(),scrollview,rzsearchhead_view));
    }



    @Override
    public void setPresenter(MCHomePageContract.Presenter presenter) {

    }


    /******************************* 业务接口 ********************************/

    /**
     * 显示e卡迁移小红点
     */
    private void showEcardStatusNotify(boolean isShowNotify) {
        ivEcardChangeNotify.setVisibility(isShowNotify ? View.VISIBLE : View.GONE);
    }

    private ImageView iv_background;
    @Override
    public void setHeadViewBack(String headPic) {
        // Loads the background only while mImageLoader is null. After the first load, or after
        // setUserApproveStatus has created the loader, later calls change nothing. An empty
        // headPic is ignored.
        if ((!TextUtils.isEmpty(headPic)) && mImageLoader == null) {
            mImageLoader = ToonImageLoader.getInstance();
            mImageLoader.displayImage(headPic,iv_background);

        }
    }

    @Override
    public void setUserApproveStatus(TNPUserNewAuditInfo approveinfo) {
        if (approveinfo!=null){
            // getData() is used without a check, so a non-null approveinfo must carry data.
            statusCode = approveinfo.getData().getStatusCode();
            // "L0" hides the identity area and lets the fade listeners act; any other code fills
            // the area and shows it.
            if ("L0".equals(statusCode))
                rzView.setVisibility(View.GONE);
                else {

                if (approveinfo != null) {
                    if (mImageLoader == null) {
                        mImageLoader = ToonImageLoader.getInstance();
                    }
                    if (!TextUtils.isEmpty(approveinfo.getData().getHeadPic())){
                        mImageLoader.displayImage(approveinfo.getData().getHeadPic(),headview);

                    }
                    // setTexts skips null or empty values, so earlier text stays in place.
                    setTexts(nameText, approveinfo.getData().getUserName());
                    setTexts(tvToonNumber,  approveinfo.getData().getToonNo());

                    // Forces the search header opaque and visible, whatever fade state it had.
                    rzsearchhead_view.setAlpha(1);
                    rzsearchhead_view.setVisibility(View.VISIBLE);
                    rzView.setVisibility(View.VISIBLE);
                }

            }
        }

    }

    @Override
    public void showReminderDialog() {
        DialogUtils.getInstance().dialogNoTitleOneBtnHaveCallBacks(getContext(), getString(R.string.approvereminder), new DialogViewListener() {
            @Override
            public void btnRightConfirm() {

            }

            @Override
            public void btnLeftCancel() {

            }
        });
    }

    @Override
    public void showLoadingDialogs(boolean isShow) {
        showLoadingDialog(isShow);

    }
    @Override
    public void dismissLoadingDialogs() {
        dismissLoadingDialog();
    }

    @Override
    public void ApproveingRemind() {
        DialogUtils.getInstance().dialogNoTitleOneBtnHaveCallBacks(getContext(), getString(R.string.statusb), new DialogViewListener() {
            @Override
            public void btnRightConfirm() {

            }

            @Override
            public void btnLeftCancel() {

            }
        });
    }

    @Override
    public void ShownetStatus() {
        ToastUtil.showTextViewPrompt(getString(R.string.net_error));
    }

    @Override
    public void setShowData(List<AppGroupsBean> beans) {
        // The first call creates the adapter and attaches it to the list; later calls only pass
        // the new list to refreshData.
        if (adapter==null){
            adapter = new MCHomePageAdapter(getActivity(),beans,this);
            homePageListView.setAdapter(adapter);
        }else{
            adapter.refreshData(beans);
        }
        // The group callback is set again on every call and passes the tapped group's type to
        // presenter.JumpmoreApp.
        adapter.setmCallBack(new MCHomePageAdapter.onClickCallBack() {
            @Override
            public void onClickcallback(AppGroupsBean appGroupsBean) {
                presenter.JumpmoreApp(appGroupsBean.getGroupType());
            }


        });



    }

    @Override
    public void showToast(String content) {
        ToastUtil.showTextViewPrompt(content);
    }

    private void setTexts(TextView view, String text) {
        if (view != null && !TextUtils.isEmpty(text))
            view.setText(text);
    }

    @Override
    public void onClick(View v) {
        // The click is wrapped in onClickEventEnter and onClickEventExit so the tracing engine
        // sees where it starts and ends.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            // Both search headers lead to the same search jump.
            case R.id.searchhead_view:
            case R.id.rzsearchhead_view:
                presenter.JumpSearch();
                break;
            case R.id.iv_background://查看详情 或者 点击头像
                if (presenter != null) {
                    presenter.JumpGoApprove();
                }
                break;
            case R.id.mypapersView://我的证件
                presenter.JumpToApprove(3);
                break;

            case R.id.mycardView://我的名片
                presenter.JumpToApprove(4);
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onClicServeItem(FirstPageInfo appsBean) {
        // A classifyId of 0 opens the entry's URL, passing its app id as a string or null if it
        // has none. Any other id opens a category fragment. A null or non-numeric classifyId makes
        // Integer.parseInt throw NumberFormatException.
        if (Integer.parseInt(appsBean.getClassifyId())==0) {
            presenter.jumpHtml(appsBean.getAppUrl(),appsBean.getAppId()!=null? appsBean.getAppId()+"":null,appsBean.getIsAuthentication());
        } else {
            presenter.JumpTypeFragment(appsBean.getClassifyId(), appsBean.getClassifyName());
        }


    }


    /**
     * isFling is used only by the scroll listener, and mFirstPosition and mScaling only by the
     * touch listener.
     */
    private boolean isFling = false;
    private float mFirstPosition = 0;
    private boolean mScaling = false;
    private CustomScrollView scrollview;
    private View searchhead_view;

    /**
     * Fades the search header while a finger drags. It acts only while statusCode is "L0".
     */
    protected class ViewOnTouchListener implements View.OnTouchListener {

        private Context context;
        private CustomScrollView svRoot;
        private View vHead;

        public ViewOnTouchListener(Context context, CustomScrollView svRoot, View vHead) {
            this.context = context;
            this.svRoot = svRoot;
            this.vHead = vHead;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:

                    if (TextUtils.equals(statusCode, "L0")) {

                        if (!mScaling) {
                            // Outside a pull, the anchor follows the finger while the page sits at
                            // the top, so distance is measured from where the pull began.
                            if (svRoot.getScrollY() == 0) {
                                mFirstPosition = event.getY();// 滚动到顶部时移动位置当前位置
                            }
                        }

                        // Example: with the anchor at 200, a finger at 250 gives (250 - 200) * 0.6
                        // = 30, a downward pull; a finger at 150 gives -30.
                        int distance = (int) ((event.getY() - mFirstPosition) * 0.6);// 滚动距离
                        int[] location = new int[2];
                        searchhead_view.getLocationInWindow(location);//获取在当前窗口内的绝对坐标
                        // The main search bar's window Y, not vHead's, drives the fade.
                        float y = location[1];

                        // An upward move, or any move while scrolled away from the top, fades the
                        // header by the search bar's window Y. A downward pull at the top hides the
                        // header and locks the anchor.
                        if (distance < 0 || (!mScaling && svRoot.getScrollY() != 0)) {
                            Log.e("skun", "distance---->" + distance);
                            setAnimData(y, vHead);
                        } else {
                            mScaling = true;
                            vHead.setAlpha(0);

                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Lifting the finger ends the pull, so the next move at the top sets a new
                    // anchor.
                    mScaling = false;
                    break;
                default:
                    break;
            }

            // Returning false leaves the event to the scroll view, so normal scrolling still
            // works.
            return false;
        }
    }

    /**
     * Shows or hides the search header by scroll offset, with a gap between the thresholds. It
     * hides below 60 and shows again only above 240, and offsets in between change nothing.
     * isFling records that the header is hidden. Example: after a hide, scrolling to 300 sets
     * alpha 1, moving back to 100 keeps it, and 50 sets it to 0.
     */
    protected class vScrollViewFlingContract implements com.syvero.toon.business.frame.contract.ScrollViewFlingContract {
        private Context context;
        private View vHead;

        public vScrollViewFlingContract(Context context, View vHead) {
            this.context = context;
            this.vHead = vHead;
        }

        @Override
        public void onScrollChanged(CustomScrollView customScrollView, final int x, final int y, final int oldx, final int oldy) {
            Log.e("skun", "onScrollChanged---->" + y);
            if (TextUtils.equals(statusCode, "L0")) {
                if (y < 60 && !isFling) {
                    isFling = true;
                    vHead.setAlpha(0);
                }
                if (y > 240 && isFling) {
                    isFling = false;
                    vHead.setAlpha(1);
                }
            }

        }

    }


    /**
     * Maps the search bar's window Y to the header's alpha. A Y of -120 or less gives 1, a Y above
     * 30 gives 0, and between those the alpha falls linearly. For example, y = -60 gives value 60
     * and alpha 1 - 60/120 = 0.5, and y = 0 gives 0.
     */
    private void setAnimData(final float y, View view) {
        Log.e("skun", "setAnimData---->" + y);
        if (y <= -120) {
            view.setAlpha(1);
        } else if (30 >= y && y >= -120) {

            float value = y - -120;
            float d = 1 - (value / 120);
            view.setAlpha(d);
        } else if (30 < y) {
            view.setAlpha(0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is dereferenced without a check, so onCreateContentView must have run before
        // the fragment is destroyed.
        presenter.onDestroyPresenter();
    }
}
