/*
 * Runs a workbench home screen: a swipeable pager of cards with page dots, a personal-center list
 * that can swap with an app grid, and a header sized for a translucent status bar.
 * onCreateContentView finds the views and calls initViewListener, which builds the presenter and
 * registers the receivers, then setData schedules the first refresh, and finally the presenter
 * fills the personal list. Refreshes come from the timer or the "broadcast_work_bench_refresh"
 * broadcast and go through onReFreshView, which rebuilds the pager in setViewPagerInit. The
 * presenter calls back into this fragment as its view, and onDestroy unregisters the receiver,
 * tears down the presenter and drops the view references.
 */
package com.syvero.toon.business.frame.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.BasicProvider;
import com.syvero.toon.business.basicmodule.card.contract.ICardProvider;
import com.syvero.toon.business.frame.adapter.MyWorkBenchViewPageAdapter;
import com.syvero.toon.business.frame.adapter.WorkBenchPersonalCenterAdapter;
import com.syvero.toon.business.frame.bean.WorkBenchIntentBean;
import com.syvero.toon.business.frame.bean.WorkBenchPersonalBean;
import com.syvero.toon.business.frame.config.WorkBenchSettingConfig;
import com.syvero.toon.business.frame.contract.MyWorkBenchContract;
import com.syvero.toon.business.frame.presenter.MyWorkBenchPresenter;
import com.syvero.toon.business.frame.utils.WorkBenchAnimationUtils;
import com.syvero.toon.business.main.view.MainFunctionActivity;
import com.syvero.toon.business.toonpay.contract.IPayProvider;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.dao.entity.AuthCardInfo;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.NoScrollGridView;
import com.syvero.toon.common.ui.view.NoScrollListView;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.AvatarUtils;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ThemeUtil;
import com.syvero.toon.core.utils.AppContextUtils;
import com.syvero.toon.core.utils.ScreenUtil;
import com.syvero.toon.core.utils.log.ToonLog;
import com.syvero.toon.log.TNLLogger;
import com.syvero.toon.taf.beacon.activity.DoorGuardSettingActivity;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;
import com.syvero.toon.user.setting.interfaces.ISettingProvider;
import com.syvero.toon.user.setting.mutual.OpenSettingAssist;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class WorkBenchHomeFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener, MyWorkBenchContract.View, AdapterView.OnItemClickListener {


    private View mClickViewScope;
    private TextView tvConnect;
    private CustomViewPager mViewPager;
    public NoScrollListView mWorkbenchList;
    private LinearLayout mPoint;
    private MyWorkBenchViewPageAdapter mAdapter;
    private WorkBenchPersonalCenterAdapter listAdapter;
    private MyWorkBenchPresenter mMyWorkBenchPresenter;
    private BroadcastReceiver mBroadcastReceiver;
    private int mCurrentIndex;
    private View mHeadView;
    private View mViewHead;
    private ArrayList<Object> mCards;

    private NoScrollGridView appList;
    private int mCardSize;
    private ShapeImageView mSivHeadSmall;
    private ScrollView svRoot;

    public WorkBenchHomeFragment() {
        // Built in the constructor so it exists before registerBroadcastReceiver runs. It
        // dereferences mMyWorkBenchPresenter, which initViewListener creates before registering,
        // and rebuilds the pager only when checkDateUpdate returns false.
        this.mBroadcastReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                if(!mMyWorkBenchPresenter.checkDateUpdate()){
                    onReFreshView();
                }
                ToonLog.log_i("info", "onReceive");
            }
        };
    }

    @Override
    protected android.view.View onCreateContentView() {
        View mView = View.inflate(getActivity(), R.layout.workbench_home_fragment_view, null);
        mHeadView = mView.findViewById(R.id.rl_head);
        mClickViewScope = (View) mView.findViewById(R.id.viewAdd);
        svRoot=(ScrollView)mView.findViewById(R.id.sv_root);
        tvConnect = (TextView) mView.findViewById(R.id.work_bench_title_value);
        mSivHeadSmall = (ShapeImageView) mView.findViewById(R.id.workbench_siv_head_small);
        mViewPager = (CustomViewPager) mView.findViewById(R.id.mViewPager);
        mWorkbenchList = (NoScrollListView) mView.findViewById(R.id.workbench_list);
        appList = (NoScrollGridView) mView.findViewById(R.id.lv_apps_bill_info2);
        mViewHead = mView.findViewById(R.id.workbench_title);
        mPoint = (LinearLayout) mView.findViewById(R.id.ll_point);

        // Must come before setData and setWorkBenchPersonalList, because initViewListener is what
        // creates mMyWorkBenchPresenter.
        initViewListener();
        setData();

        mMyWorkBenchPresenter.setWorkBenchPersonalList();
        return mView;
    }

    @Override
    protected Header onCreateHeader(RelativeLayout parent) {
        return null;
    }

    private void setData(){
        showLoadingNoData(true);
        // The unit is nanoseconds, so the wait is negligible. The effect is that the refresh runs
        // later on the main thread, after onCreateContentView has returned its view, and the
        // loading state is cleared right after it.
        Observable.timer(500, TimeUnit.NANOSECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        onReFreshView();
                        showLoadingNoData(false);
                    }
                });
        // Runs at once, before the timer callback fires.
        mMyWorkBenchPresenter.workBenchShow();
    }

    private void initViewListener() {
        hideTitleView();
        // API 19 is the first level with FLAG_TRANSLUCENT_STATUS. Content then draws under the
        // status bar, so the header views are pushed down by its height.
        if (Build.VERSION.SDK_INT >= 19) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            invalidateHeadLayout(tvConnect, mViewHead, mHeadView, mSivHeadSmall);
        }
        // The header background starts fully transparent and the small avatar starts hidden.
        // setSmallImageVis and the scroll touch listener built in setViewPagerInit receive these
        // views later.
        mHeadView.setAlpha(0.0f);
        mSivHeadSmall.setVisibility(View.GONE);
        // Order matters: the presenter needs its view set before its receiver is registered. This
        // fragment's own receiver also needs the presenter to exist before any broadcast arrives.
        mMyWorkBenchPresenter = new MyWorkBenchPresenter();
        mMyWorkBenchPresenter.setView(this);
        mMyWorkBenchPresenter.registerRefreshReceiver();
        registerBroadcastReceiver();
        mClickViewScope.setOnClickListener(this);
        tvConnect.setOnClickListener(this);
        mViewPager.addOnPageChangeListener(this);
        mWorkbenchList.setOnItemClickListener(this);
        mViewPager.setScrollble(true);//控制滑动
        // makeInAnimation with false slides the view in from the right.
        mWorkbenchList.setAnimation(AnimationUtils.makeInAnimation(getActivity(), false));
        appList.setAnimation(AnimationUtils.makeInAnimation(getActivity(), false));
        // The app grid starts hidden. setViewStatus swaps it with the personal list.
        appList.setVisibility(View.GONE);
    }

    /**
     * 改变表头的布局
     *
     * @param ivBack         表头标题view
     * @param causeHead      表头view
     * @param vHeadBg        表头背景view
     * @param mSivHeadSmall
     */

    private void invalidateHeadLayout(TextView ivBack, View causeHead, View vHeadBg, ImageView mSivHeadSmall) {
        // Worked example: with a 72 px status bar and dp2px(10) giving 30 px, the title's top
        // margin becomes 102 px and the small avatar's becomes the same, so the two line up.
        int statusBarHeight = ScreenUtil.getStatusBarHeight();
        int dis = ScreenUtil.dp2px(10f);
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) ivBack.getLayoutParams();
        layoutParams1.setMargins(dis, dis+statusBarHeight, 0, 0);
        ivBack.setLayoutParams(layoutParams1);

        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) vHeadBg.getLayoutParams();
        // A fresh params object replaces the old one, keeping only the old height plus the status
        // bar and a width of -1 (MATCH_PARENT). Any margins or rules on the old params are not
        // carried over. The same object is given to both the background and the header view.
        layoutParams2 = new RelativeLayout.LayoutParams(-1, layoutParams2.height + statusBarHeight);
        vHeadBg.setLayoutParams(layoutParams2);
        causeHead.setLayoutParams(layoutParams2);

        RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) mSivHeadSmall.getLayoutParams();
        layoutParams4.setMargins(0, dis+statusBarHeight, 0, 0);
        mSivHeadSmall.setLayoutParams(layoutParams4);
    }

    public void registerBroadcastReceiver() {
        // Unregistered in onDestroy. The receiver field is nulled there so that it is never
        // unregistered twice.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("broadcast_work_bench_refresh");
        getActivity().registerReceiver(this.mBroadcastReceiver, myIntentFilter);
    }

    /**
     * If no checked feed id is stored, the pager is rebuilt at the presenter's current index.
     * Otherwise the presenter checks whether the card list holds that feed, and the pager is
     * rebuilt only if the check left IS_HAVE_SAVE false. After onDestroy the presenter is null, so
     * a late timer or broadcast does nothing.
     */
    public synchronized void onReFreshView() {
        if (mMyWorkBenchPresenter != null) {
            mMyWorkBenchPresenter.setChoiceData();
            if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getWorkBenchCheckedFeedId())) {
                setViewPagerInit(mMyWorkBenchPresenter.getIndexForCurrent());
            } else {
                // IS_HAVE_SAVE is a static flag that cardListHaveTheFeed may set. It is reset
                // first so a result from an earlier check can't skip the rebuild.
                WorkBenchSettingConfig.IS_HAVE_SAVE = false;
                mMyWorkBenchPresenter.cardListHaveTheFeed(SharedPreferencesUtil.getInstance().getWorkBenchCheckedFeedId());
                if (!WorkBenchSettingConfig.IS_HAVE_SAVE) {
                    setViewPagerInit(mMyWorkBenchPresenter.getIndexForCurrent());
                }
            }
        }
    }

    @Override
    public void setViewPagePoint(int cardNum) {
        // Dots are capped at 7. For example, 12 cards give 7 dots. The highlighted dot is
        // mCurrentIndex, so callers set that before calling here. Sizes and margins are raw
        // pixels, not dp.
        mPoint.removeAllViews();
        if (cardNum >= 7)
            cardNum = 7;
        for (int i = 0; i < cardNum; i++) {
            ImageView iv = new ImageView(getActivity());
            if (i == mCurrentIndex)
                iv.setImageResource(R.drawable.workbench_viewpage_ponint_selected);
            else
                iv.setImageResource(R.drawable.workbench_viewpage_point);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(10, 10);
            if (i > 0)
                params.leftMargin = 10;
            iv.setLayoutParams(params);
            mPoint.addView(iv);
        }
    }

    public void onClick(View view) {
        // Every enter call is paired with the exit at the end of the method. That is why the
        // switch uses break rather than return.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // Only the title is handled. Clicks on mClickViewScope reach the default branch and do
        // nothing.
        switch (view.getId()) {
            default:
                break;
            case R.id.work_bench_title_value:
                // Needs setViewPagerInit to have created mAdapter. The current page is asked to
                // cancel its state, then the personal list is restored, swiping is re-enabled and
                // the host activity is told to show its views again. The host must be a
                // MainFunctionActivity for the cast to succeed.
                MyWorkBenchChildBaseView baseView = mAdapter.getPrimaryItem();
                if (baseView instanceof MyWorkBenchCardView) {
                    MyWorkBenchCardView cardView = (MyWorkBenchCardView) baseView;
                    cardView.clickCancelView();
                } else if (baseView instanceof MyWorkBenchCompanyView) {
                    MyWorkBenchCompanyView cardView = (MyWorkBenchCompanyView) baseView;
                    cardView.clickCancelView();
                } else if (baseView instanceof MyWorkBenchStaffView) {
                    MyWorkBenchStaffView cardView = (MyWorkBenchStaffView) baseView;
                    cardView.clickCancelView();
                }

                setViewStatus(2, mWorkbenchList, appList);
                mViewPager.setScrollble(true);
                ((MainFunctionActivity) getActivity()).hideView(false);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }


    /**
     * A state of 1 shows secondView and the title, and any other value shows firstView and hides
     * the title. In both cases the outgoing view animates toward the bottom and the incoming one
     * into place.
     */
    public void setViewStatus(int state, View firstView, View secondView) {
        if (1 == state) {
            firstView.setVisibility(View.GONE);
            secondView.setVisibility(View.VISIBLE);
            firstView.setAnimation(WorkBenchAnimationUtils.moveToViewBottom());
            secondView.setAnimation(WorkBenchAnimationUtils.moveToViewLocation());
            tvConnect.setVisibility(View.VISIBLE);
        } else {
            secondView.setVisibility(View.GONE);
            firstView.setVisibility(View.VISIBLE);
            secondView.setAnimation(WorkBenchAnimationUtils.moveToViewBottom());
            firstView.setAnimation(WorkBenchAnimationUtils.moveToViewLocation());
            tvConnect.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onShow() {
        // Reapplies the theme title color each time the fragment is shown. The null check covers
        // calls before the view exists or after onDestroy.
        super.onShow();
        if (mHeadView != null) {
            mHeadView.setBackgroundColor(ThemeUtil.getTitleBgColor());
        }
    }

    @Override
    public  void   onTabClick(){
        super.onTabClick();
        SensorsDataUtils.track("HomeMy");
    }


    /**
     * Returns null before the first setViewPagerInit and after onDestroy. Every caller below
     * checks for that.
     */
    private MyWorkBenchChildBaseView getChildPrimaryView() {
        if (mAdapter != null) {
            return mAdapter.getPrimaryItem();
        }
        return null;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        NBSEventTraceEngine.onPageSelectedEnter(position,this);
        SensorsDataUtils.track("MySwitchCard");
        // The presenter gets the raw page position, before it is mapped to a dot index.
        mMyWorkBenchPresenter.onPageCurrentScrolled(position);
        // With more than 6 cards there are only 7 dots. Pages 0 to 5 map to themselves, the last
        // page maps to dot 6, and every page between maps to dot 5. For example, with 10 cards,
        // positions 6, 7 and 8 give dot 5 and position 9 gives dot 6.
        if(mCardSize>6){
            if(position>=6 && position<mCardSize-1){
                position=5;
            }else if(position==mCardSize-1){
                position=6;
            }
        }
        // Past six cards this holds the dot index, not the page index, and setViewPagePoint
        // highlights by this value.
        mCurrentIndex = position;
        for (int i = 0; i < mPoint.getChildCount(); i++) {
            ImageView imageView = (ImageView) mPoint.getChildAt(i);
            if (i == position)
                imageView.setImageResource(R.drawable.workbench_viewpage_ponint_selected);
            else
                imageView.setImageResource(R.drawable.workbench_viewpage_point);
        }
        NBSEventTraceEngine.onPageSelectedExit();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void refreshView(WorkBenchIntentBean intent) {
        // Forwarded to whichever page is currently primary in the pager. Nothing happens if there
        // is none.
        MyWorkBenchChildBaseView childView = getChildPrimaryView();
        if (childView != null) {
            childView.refresh(intent);
        }
    }

    @Override
    public void showViewBackground(String url) {
        MyWorkBenchChildBaseView childView = getChildPrimaryView();
        if (childView != null) {
            childView.showBackground(url);
        }
    }

    private ShapeImageView getHeadView() {
        MyWorkBenchChildBaseView childView = getChildPrimaryView();
        ShapeImageView headView = null;
        if (childView != null) {
            headView = childView.getHeadView();
        }
        return headView;
    }

    private ImageView getBackgroundView() {
        MyWorkBenchChildBaseView childView = getChildPrimaryView();
        ImageView backgroundView = null;
        if (childView != null) {
            backgroundView = childView.getBackgroundView();
        }
        return backgroundView;
    }

    private ImageView getLoadingView() {
        MyWorkBenchChildBaseView childView = getChildPrimaryView();
        ImageView loadingView = null;
        if (childView != null) {
            loadingView = childView.getLoadingView();
        }
        return loadingView;
    }

    @Override
    public void showSmallImage(String feedId, String icon) {
        AvatarUtils.showAvatar(getActivity(), feedId, null, icon, mSivHeadSmall);
    }

    @Override
    public void setSmallImageVis(boolean isVis) {
        // Only alpha changes here, so a visibility of GONE set elsewhere still hides the avatar.
        mSivHeadSmall.setAlpha(isVis ? 1 : 0);
    }

    @Override
    public void setCurrentPage(int index, boolean isAnim) {
        mViewPager.setCurrentItem(index, isAnim);
    }

    @Override
    public void showGuidePage() {
        MyGuidePageDialog myGuidePageDialog = new MyGuidePageDialog(getActivity(), 0);
        myGuidePageDialog.show();
    }

    @Override
    public void setViewPagerInit(int index) {
        // Builds the page list in a fixed order: the user's own cards, then the auth cards if a
        // card provider is registered, then one TNPFeed with the CREATE_CARD id as the last page.
        // For example, 3 cards and 2 auth cards give mCardSize 6 and 6 dots.
        mViewPager.removeAllViewsInLayout();
        if (mCards == null) {
            mCards = new ArrayList<Object>();
        }else{
            mCards.clear();
        }

        List<TNPFeed> allMyCards = BasicProvider.getInstance().getAllMyCards(true);
        mCards.addAll(allMyCards);
        ICardProvider cardProvider = PublicProviderUtils.getProvider(ICardProvider.class);
        if(cardProvider!=null){
            List<AuthCardInfo> auth=cardProvider.getMyAllAuthCardInfos();
            mCards.addAll(auth);
        }
        //添加最后一张
        TNPFeed tnpFeed = new TNPFeed();
        tnpFeed.setFeedId(WorkBenchSettingConfig.CREATE_CARD);
        mCards.add(tnpFeed);

        mCardSize=mCards.size();
        // Set before setViewPagePoint so the right dot is highlighted on the rebuilt row.
        mCurrentIndex = index;
        setViewPagePoint(mCardSize);
        mMyWorkBenchPresenter.setSmallImage(index);
        // The adapter gets a separate list, so clearing mCards on the next rebuild or in onDestroy
        // leaves its data untouched.
        List<Object> allCards = new ArrayList<>();
        allCards.addAll(mCards);
        // The adapter is created once and refilled with setData afterwards. Setting it on the
        // pager again makes the pager lay out the new pages.
        if (mAdapter == null)
            mAdapter = new MyWorkBenchViewPageAdapter(getActivity(), allCards, mViewPager, appList, mWorkbenchList, tvConnect, mHeadView, mSivHeadSmall);
        else
            mAdapter.setData(getActivity(), allCards, mViewPager, appList, mWorkbenchList, tvConnect, mHeadView, mSivHeadSmall);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(index);
        // Recreated on every rebuild because it captures the loading, background and head views of
        // the page that is primary at this moment. Those getters return null when there is no
        // primary page.
        svRoot.setOnTouchListener(new WorkbenchViewOnTouchListener(getContext(), getLoadingView(),
                getBackgroundView(), svRoot, mSivHeadSmall,tvConnect,getHeadView(),mHeadView));

    }


    @Override
    public void showWorkBenchPersonal(List<WorkBenchPersonalBean> list) {
        // The list adapter is created on the first call and updated in place after that.
        if (listAdapter == null) {
            listAdapter = new WorkBenchPersonalCenterAdapter(getActivity(), list);
            mWorkbenchList.setAdapter(listAdapter);
        } else {
            listAdapter.updateData(list);
        }
    }

    /**
     * Left empty because initViewListener builds the presenter and passes this view to it
     * directly.
     */
    @Override
    public void setPresenter(MyWorkBenchContract.Presenter presenter) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // Rows are told apart by display name, compared with WorkBenchPersonalName entries 0 to 4.
        // A name matching none of them does nothing.
        if (parent.getItemAtPosition(position) instanceof WorkBenchPersonalBean) {
            WorkBenchPersonalBean bean = (WorkBenchPersonalBean) parent.getAdapter().getItem(position);

            if (TextUtils.equals(WorkBenchSettingConfig.WorkBenchPersonalName[0], bean.getName())) {//我的收藏
                new OpenSettingAssist().openMyCollection(getActivity());
                SensorsDataUtils.track("MyCollection");
            } else if (TextUtils.equals(WorkBenchSettingConfig.WorkBenchPersonalName[1], bean.getName())) {//我的钱包
                // Records an operation log before the wallet opens. The wallet screen opens only
                // if a pay provider is registered.
                TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), null, "1", "GZ0003", null, null, "4");
                SensorsDataUtils.track("MyWallet");
                IPayProvider mPayProvider = PublicProviderUtils.getProvider(IPayProvider.class);
                if (mPayProvider != null) {
                    mPayProvider.openWalletActivityNew(getActivity(),null,null);
                }
            } else if (TextUtils.equals(WorkBenchSettingConfig.WorkBenchPersonalName[2], bean.getName())) {//门禁设置
                Intent intent =new Intent(getActivity(),DoorGuardSettingActivity.class);
                getActivity().startActivity(intent);
            } else if (TextUtils.equals(WorkBenchSettingConfig.WorkBenchPersonalName[3], bean.getName())) {//设置
                SensorsDataUtils.track("MySetUp");
                // The settings screen opens only when a settings provider is registered.
                ISettingProvider setting = PublicProviderUtils.getProvider(ISettingProvider.class);
                if (setting != null) {
                    setting.openSetting(getActivity(), true, "");
                }
            } else if (TextUtils.equals(WorkBenchSettingConfig.WorkBenchPersonalName[4], bean.getName())) {//实名认证
                mMyWorkBenchPresenter.openAuthenticationInfo(getActivity());
            }
        }
        NBSEventTraceEngine.onItemClickExit();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1001 with RESULT_OK is passed on to the presenter. The null check covers
        // results that arrive after onDestroy.
        if ((requestCode == 1001) && (resultCode == Activity.RESULT_OK) && (mMyWorkBenchPresenter != null)) {
            mMyWorkBenchPresenter.setActivityForResult(requestCode);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        if (mMyWorkBenchPresenter != null) {
            // Asks the presenter to save the feed id each time the fragment stops. This is skipped
            // once onDestroy has cleared the presenter.
            mMyWorkBenchPresenter.saveFeedId();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The receiver is removed first because its onReceive dereferences the presenter, which is
        // nulled next. Nulling the field also prevents a second unregister.
        if (this.mBroadcastReceiver != null) {
            getActivity().unregisterReceiver(this.mBroadcastReceiver);
            this.mBroadcastReceiver=null;
        }
        if (mMyWorkBenchPresenter != null) {
            mMyWorkBenchPresenter.onDestroyPresenter();
            mMyWorkBenchPresenter=null;
        }
        if(mAdapter!=null){
            mAdapter.clear();
        }
        // Drops view references so the views can be collected. The null checks in onReFreshView,
        // onShow and getChildPrimaryView guard the paths that can still run after this.
        mClickViewScope=null;
        tvConnect=null;
        mSivHeadSmall = null;
        mViewPager=null;
        mWorkbenchList=null;
        mAdapter=null;
        mHeadView=null;
        mPoint=null;
        mViewHead=null;
        appList=null;
        svRoot=null;
        if(mCards!=null) {
            mCards.clear();
            mCards = null;
        }
    }
}
