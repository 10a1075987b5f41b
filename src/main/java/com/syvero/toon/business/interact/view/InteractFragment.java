/*
 * Shows a horizontal tab strip over a ViewPager of NewsFragment pages, with an underline that
 * slides to the selected tab and a publish button that opens a photo source menu. Tab loading is
 * requested when the content view is created. showTabs then builds one page per tab, measures the
 * titles to get the spacing and per-tab widths, and wires tab clicks and page changes together.
 * Tab clicks go through setCurrentItem, and the pager's page change handler updates the selected
 * tab, its colours and the underline. mCurPosition, mWidthMap, mMargin and mXOffset are shared by
 * the pager, the colouring and the underline maths, and getMargin must fill mWidthMap before any
 * underline position is computed. A tab code from onNewIntent is used at once or at the next tab
 * load, and the network error flag decides whether showing the fragment or tapping its tab again
 * reloads tabs or refreshes the current page.
 */
package com.syvero.toon.business.interact.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.syvero.toon.R;
import com.syvero.toon.business.interact.adapter.InteractAdapter;
import com.syvero.toon.business.interact.adapter.InteractTabAdapter;
import com.syvero.toon.business.interact.bean.InteractMainTabBean;
import com.syvero.toon.business.interact.bean.InteractMainTabItem;
import com.syvero.toon.business.interact.contract.InteractContract;
import com.syvero.toon.business.interact.listener.OnTabItemClickListener;
import com.syvero.toon.business.interact.presenter.InteractPresenter;
import com.syvero.toon.business.myfocusandshare.utils.OnClickListenerThrottle;
import com.syvero.toon.business.trends.util.BuriedPointUtil;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.ui.view.BottomPopMenu;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ThemeUtil;
import com.syvero.toon.core.utils.ScreenUtil;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the view side of InteractContract: it exposes showTabs, showNeterrView, the load dialog
 * methods and getCurrentActivity.
 */
public class InteractFragment extends BaseFragment implements InteractContract.View {
    private RecyclerView mTabRecyclerView;
    private View mDataView, mNeterrView;
    private LinearLayout mEditView;
    private ImageView mLineView;
    private ViewPager mViewpager;
    private int mScreenwidth;
    /**
     * Measured pixel width of each tab title by tab index, filled by getMargin; getWidthByPosition
     * unboxes these entries, so a position must be measured before it is asked for.
     */
    private Map<Integer, Integer> mWidthMap;
    /**
     * Tab title views by index as returned by the tab adapter, fetched again on every changeSkin
     * call.
     */
    private Map<Integer, TextView> mTabTitleMap;
    private List<TextView> titleList = new ArrayList<>();
    /**
     * Index of the first tab flagged selected; stays -1 until one is seen and, once set, is kept
     * across later tab reloads.
     */
    private int mFirstShowPage = -1;
    private boolean mIsDefaultTheme = true;
    /**
     * Gap in pixels before the first tab and between tabs; replaced by getMargin on each tab load.
     */
    private int mMargin = 50;
    /**
     * Total horizontal scroll of the tab strip, summed from onScrolled deltas and subtracted from
     * content positions to get on-screen positions for the underline.
     */
    private int mXOffset = 0;
    /**
     * True while the network error view is shown; onHiddenChanged and onTabClickAgain use it to
     * reload the tabs instead of refreshing a page.
     */
    private boolean mIsShowNetErrorView = false;

    private List<NewsFragment> mFragmentList;

    private InteractContract.Presenter mPresenter;

    private int mCurPosition;// 当前可视页面
    private InteractTabAdapter mTabAdapter;
    private List<InteractMainTabItem> mTabList;

    private BottomPopMenu selectPicPopupWindow;
    /**
     * Set from the data extra in onNewIntent and matched against tab codes; it is never cleared,
     * so each later tab load also opens this tab.
     */
    private String mTargetTabCode;//目标页面id

    @Override
    protected Header onCreateHeader(RelativeLayout container) {
        // The header is built with an empty title and then hidden.
        Header.Builder mBuilder = new Header.Builder(getActivity(), container);
        mBuilder.setTitle("");
        Header mHeader = mBuilder.build();
        mHeader.hideHeader();
        return mHeader;
    }

    @Override
    protected View onCreateContentView() {
        if (Build.VERSION.SDK_INT >= 19) {
            mViewTop.setVisibility(View.VISIBLE);
        }
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_interact_main_view, null);
        mEditView = (LinearLayout) view.findViewById(R.id.interact_main_thing_edits);

        mLineView = (ImageView) view.findViewById(R.id.interact_main_item_line);
        mViewpager = (ViewPager) view.findViewById(R.id.interact_main_item_viewpager);
        mTabRecyclerView = (RecyclerView) view.findViewById(R.id.interact_main_tab_rv);
        mDataView = view.findViewById(R.id.interact_main_data_view);
        mNeterrView = view.findViewById(R.id.interact_main_neterror_view);

        // The presenter is created before the click listener and the tab request below use it;
        // setPresenter can replace it later.
        mPresenter = new InteractPresenter(this);

        // 发布
        mEditView.setOnClickListener(new OnClickListenerThrottle() {

            @Override
            public void onClickBack(View v) {
                clickPic();
            }
        });

        // Tab loading starts as soon as the content view is created.
        mPresenter.getTabs();
        return view;
    }

    /**
     * 点击添加图片
     */
    private void clickPic() {
        // The menu is built once and reused; its entries are the camera option at index 0 and the
        // album option at index 1, matching the switch below.
        if (selectPicPopupWindow == null) {
            List<String> result = new ArrayList<>();
            result.add(getContext().getResources().getString(R.string.photograph));
            result.add(getContext().getResources().getString(R.string.group_selete_photo_from_the_album));
            selectPicPopupWindow = new BottomPopMenu(getContext(), result, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int tag, long arg3) {
                    NBSEventTraceEngine.onItemClickEnter(arg1, tag, this);
                    // The menu is dismissed before the chosen action runs; any index other than 0
                    // or 1 only closes it.
                    selectPicPopupWindow.dismiss();

                    switch (tag) {
                        case 0://拍照
                            mPresenter.takePhoto();
                            break;
                        case 1://从相册选择
                            mPresenter.openAlbum();
                            break;
                        default:
                            break;
                    }
                    NBSEventTraceEngine.onItemClickExit();
                }
            }, false);
        }
        selectPicPopupWindow.show();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On becoming visible the theme is reset to default and the colours are reapplied; tabs
        // are requested again only if the last load ended in the error view.
        if (!hidden) {
            mIsDefaultTheme = true;
            changeSkin();
            if (mIsShowNetErrorView) {
                if (mPresenter != null) {
                    mPresenter.getTabs();
                }
            }
        }
    }

    @Override
    public void onNewIntent(Intent it) {
        super.onNewIntent(it);
        if (it != null){
            // The data extra is read as JSON; a missing extra leaves json null and a malformed one
            // is logged, and in both cases the previous target tab code is kept.
            String params = it.getStringExtra("data");
            try {
                JSONObject json = params == null ? null : NBSJSONObjectInstrumentation.init(params);
                if (json != null && json.has("tabCode")) {
                    mTargetTabCode = json.getString("tabCode");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // With tabs already loaded the pager jumps to the matching tab after a 20 ms post;
            // otherwise showTabs applies the stored code at the next load. An unknown code keeps
            // the current page because getPositionByTabCode falls back to mCurPosition.
            if (mTabList != null && mTabList.size() > 0){
                mCurPosition = getPositionByTabCode(mTargetTabCode);
                if (mViewpager != null) {
                    mViewpager.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setCurrentItem(mCurPosition, false);
                        }
                    }, 20);
                }
            }
        }
    }

    @Override
    protected void onShow() {
        super.onShow();
        SensorsDataUtils.track("HomeInteraction");
    }

    @Override
    public void showTabs(InteractMainTabBean bean) {
        // A null bean changes nothing; a non-null one switches to the data view even if its tab
        // list turns out to be empty.
        if (bean != null){
            showDataView();
            titleList.clear();
            mTabList = bean.getTabList();
            if (mTabList != null && mTabList.size() > 0) {
                // A new page list is built on each load, one NewsFragment per tab carrying that
                // tab's code.
                mFragmentList = new ArrayList<>();
                for (int i = 0; i < mTabList.size(); i++) {
                    InteractMainTabItem item = mTabList.get(i);

                    // Only the first tab with the selected flag is remembered, and only while
                    // mFirstShowPage is still -1.
                    if (mFirstShowPage == -1 && item.isSelected()) {
                        mFirstShowPage = i;
                    }

                    NewsFragment fragment = new NewsFragment();
                    fragment.setTabCode(item.getTabCode());
                    mFragmentList.add(fragment);
                }

                // The start page is the remembered selected tab or 0; the next line keeps that
                // value when there is no target code or no tab matches, and otherwise replaces it
                // with the target's index.
                mCurPosition = mFirstShowPage == -1 ? 0 : mFirstShowPage;
                mCurPosition = getPositionByTabCode(mTargetTabCode);
                // The screen width and a fresh width map must be set before getMargin, which reads
                // the first and fills the second.
                mScreenwidth = ScreenUtil.getScreenInfo()[0];
                mWidthMap = new HashMap<>();

                mMargin = getMargin(mTabList);

                // initTabViews needs mMargin, mWidthMap and mCurPosition, so it runs after all
                // three are set.
                initTabViews(mTabList);

                mViewpager.setAdapter(new InteractAdapter(getActivity().getSupportFragmentManager(), mFragmentList));

                mViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int i) {
                        NBSEventTraceEngine.onPageSelectedEnter(i, this);

                        // The edit button and the tab colours are updated after mCurPosition
                        // changes, so changeSkin colours this page's tab.
                        mCurPosition = i;
                        showTab(i);

                        mTabAdapter.selectPosition(i);

                        moveto(mCurPosition);

                        // The size check guards the index; a page that has no data yet is asked to
                        // load on its first selection.
                        if (mFragmentList != null && mFragmentList.size() > mCurPosition) {
                            NewsFragment mCurrentFragment = mFragmentList.get(mCurPosition);
                            if (mCurrentFragment!=null&&!mCurrentFragment.isHasData()) {
                                mCurrentFragment.updateNewThings();
                            }
                        }
                        NBSEventTraceEngine.onPageSelectedExit();
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                // Sets the publish button for the start page without recolouring the tabs.
                initStatus(mCurPosition);

                // The jump to the start page is posted 20 ms later without scroll animation; it
                // goes through setCurrentItem, so the matching tracking event is sent too.
                mViewpager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setCurrentItem(mCurPosition, false);
                    }
                }, 20);
            }
        }
    }

    /**
     * Moves the pager and sends a tracking event for the tab; tab clicks, new intents and the
     * first load all use it, while the page change handler updates tab, colours and underline.
     */
    private void setCurrentItem(int position, boolean isSmooth) {
        mViewpager.setCurrentItem(position, isSmooth);
        SensorData(position);
    }

    /**
     * Maps a known tab code to a tracking event name, for example news gives IHomeInformationList;
     * positions outside the tab list and any other codes send nothing.
     */
    private void SensorData(int position) {
        if (mTabList != null && mTabList.size() > position) {
            String tabcode = mTabList.get(position).getTabCode();
            String eventName = "";
            switch (tabcode) {
                case "things":
                    eventName = "IHomeSideThingList";
                    break;
                case "subjects":
                    eventName = "IHomeTopicList";
                    break;
                case "news":
                    eventName = "IHomeInformationList";
                    break;
                default:
                    break;
            }
            if (!TextUtils.isEmpty(eventName)) {
                BuriedPointUtil.track(eventName);
            }
        }
    }

    /**
     * Returns the index of the first tab whose code equals tabCode, for example news in things,
     * subjects, news gives 2; an empty code, no tabs or no match return mCurPosition.
     */
    private int getPositionByTabCode(String tabCode){
        if (TextUtils.isEmpty(tabCode) || mTabList == null || mTabList.size() <= 0){
            return mCurPosition;
        } else {
            for (int i = 0; i < mTabList.size(); i++) {
                InteractMainTabItem item = mTabList.get(i);
                if (item != null && tabCode.equals(item.getTabCode())){
                    return i;
                }
            }
        }
        return mCurPosition;
    }

    /**
     * Spacing comes from at most the first four titles: the screen width left after their text,
     * split into one gap more than their count. Example: 1080 px and four 100 px titles give (1080
     * - 400) / 5 = 136. Every title, not only the first four, is measured into mWidthMap.
     */
    private int getMargin(List<InteractMainTabItem> list) {
        int sum = 0;
        if (list.size() > 4) {
            sum = 4;
        } else {
            sum = list.size();
        }
        // A spare tab item view is inflated only to borrow its text paint, so titles are measured
        // with that layout's text settings.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_interact_tab_view, null);
        TextView tv = (TextView) view.findViewById(R.id.item_interact_tab_title);
        Paint paint = tv.getPaint();//得到画笔对象

        int widthSum = 0;
        for (int i = 0; i < sum; i++) {
            // The float width is added and the running total is cast back to int by the compound
            // assignment.
            widthSum += paint.measureText(list.get(i).getTitle());                //测量字符串的总宽度
        }

        for (int i = 0; i < list.size(); i++) {
            int w = (int) paint.measureText(list.get(i).getTitle());
            mWidthMap.put(i, w);
        }

        // If the measured titles are wider than the screen, the result is negative.
        return (mScreenwidth - widthSum) / (sum + 1);
    }

    /**
     * Builds the horizontal tab strip with the computed margin and marks the start tab selected; a
     * tab click goes through setCurrentItem.
     */
    private void initTabViews(List<InteractMainTabItem> list) {

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mTabRecyclerView.setLayoutManager(manager);
        mTabAdapter = new InteractTabAdapter(list, getActivity(), mMargin, new OnTabItemClickListener() {
            @Override
            public void clickPosition(int position) {
                setCurrentItem(position, false);
            }
        });
        mTabAdapter.setSelected(mCurPosition);
        mTabRecyclerView.setAdapter(mTabAdapter);
        mTabRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dx is summed so the underline stays under the current tab while the strip
                // scrolls: its left margin is the tab's content start minus the total scroll.
                mXOffset += dx;

                RelativeLayout.LayoutParams pa = (RelativeLayout.LayoutParams) mLineView.getLayoutParams();
                pa.leftMargin = getStartX(mCurPosition) - mXOffset;
                pa.width = getWidthByPosition(mCurPosition);

                mLineView.setLayoutParams(pa);

                mLineView.setVisibility(View.VISIBLE);
            }
        });

        initLine(mCurPosition);
    }

    /**
     * Places the underline at the tab's start and width after 20 ms, with no animation and without
     * subtracting mXOffset, so the position is that of an unscrolled strip.
     */
    private void initLine(final int position) {
        mLineView.postDelayed(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams pa = (RelativeLayout.LayoutParams) mLineView.getLayoutParams();
                pa.leftMargin = getStartX(position);
                pa.width = getWidthByPosition(position);

                mLineView.setLayoutParams(pa);

                mLineView.setVisibility(View.VISIBLE);
            }
        }, 20);
    }

    /**
     * Starts a stepped slide of the underline from its current margin and width toward the given
     * tab's on-screen start and width.
     */
    private void moveto(final int position) {
        final RelativeLayout.LayoutParams pa = (RelativeLayout.LayoutParams) mLineView.getLayoutParams();
        // p is the width change needed and widthOffset a tenth of its size, for example going from
        // 100 px to 160 px gives p = 60 and steps of 6.
        int p = getWidthByPosition(position) - pa.width;
        final int widthOffset;
        if (p < 0) {
            widthOffset = -p / 10;
        } else {
            widthOffset = p / 10;
        }
        // lm is the distance from the line's current left margin to the target tab's on-screen
        // start. Its sign picks the direction in animMove, and a tenth of its size, at least one
        // pixel, is the step per frame.
        int lm = getStartX(position) - mXOffset - pa.leftMargin;

        final int moveOffset;
        if (lm < 0) {
            moveOffset = Math.max(1, -lm / 10);
        } else {
            moveOffset = Math.max(1, lm / 10);
        }
        // isPlus is true only for a positive distance; with a distance of zero neither branch of
        // animMove posts a step.
        animMove(moveOffset, widthOffset, mLineView, lm > 0, getStartX(position) - mXOffset, p, getWidthByPosition(position), pa);
    }

    /**
     * Moves the line one step per 1 ms post and calls itself until the left margin reaches
     * targetLeftMargin. Example: a distance of 95 px gives steps of 9, ten steps reach 90 and the
     * eleventh clamps to 95, ending the loop. isBigger is the sign of the width change, and the
     * width only changes while the margin still moves, stopping at targetWidth.
     */
    private void animMove(final int moveOffset, final int widthOffset, final ImageView line, final boolean isPlus, final int targetLeftMargin, final int isBigger, final int targetWidth, final RelativeLayout.LayoutParams pa) {
        if (isPlus) {
            if (pa.leftMargin < targetLeftMargin) {
                line.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (isBigger > 0) {
                            if (pa.width < targetWidth) {
                                pa.width += widthOffset;

                                if (pa.width > targetWidth) {
                                    pa.width = targetWidth;
                                }
                            }
                        } else if (isBigger < 0) {
                            if (pa.width > targetWidth) {
                                pa.width -= widthOffset;
                                if (pa.width < targetWidth) {
                                    pa.width = targetWidth;
                                }
                            }
                        }

                        // The margin is clamped to the target, so the check at the top of the next
                        // call ends the loop.
                        pa.leftMargin = pa.leftMargin + moveOffset;
                        if (pa.leftMargin > targetLeftMargin) {
                            pa.leftMargin = targetLeftMargin;
                        }

                        line.setLayoutParams(pa);

                        animMove(moveOffset, widthOffset, line, isPlus, targetLeftMargin, isBigger, targetWidth, pa);

                    }
                }, 1);
            }
        } else {
            // Mirror of the branch above for a move to the left: the margin shrinks and is clamped
            // from below.
            if (pa.leftMargin > targetLeftMargin) {
                line.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isBigger > 0) {
                            if (pa.width < targetWidth) {
                                pa.width += widthOffset;

                                if (pa.width > targetWidth) {
                                    pa.width = targetWidth;
                                }
                            }
                        } else if (isBigger < 0) {
                            if (pa.width > targetWidth) {
                                pa.width -= widthOffset;
                                if (pa.width < targetWidth) {
                                    pa.width = targetWidth;
                                }
                            }
                        }
                        pa.leftMargin = pa.leftMargin - moveOffset;
                        if (pa.leftMargin < targetLeftMargin) {
                            pa.leftMargin = targetLeftMargin;
                        }

                        line.setLayoutParams(pa);

                        animMove(moveOffset, widthOffset, line, isPlus, targetLeftMargin, isBigger, targetWidth, pa);
                    }
                }, 1);
            }


        }
    }

    /**
     * Returns the width measured by getMargin; a position missing from mWidthMap makes the
     * unboxing throw a NullPointerException.
     */
    public int getWidthByPosition(int position) {
        return mWidthMap.get(position);
    }

    /**
     * Content x of a tab: one margin before each of the first position + 1 tabs plus the widths of
     * all earlier tabs. With margin 136 and 100 px titles, position 0 gives 136 and position 2
     * gives 272 + 200 + 136 = 608.
     */
    public int getStartX(int position) {


        int sum = 0;
        for (int i = 0; i < position; i++) {
            sum += getWidthByPosition(i);
        }

        return mMargin * (position) + sum + mMargin;
    }

    /**
     * Requires the pages built by showTabs, since it indexes mFragmentList at mCurPosition
     * directly.
     */
    @Override
    public void updateNewThings() {
        NewsFragment mCurrentFragment = mFragmentList.get(mCurPosition);
        if (mCurrentFragment!=null) {
            mCurrentFragment.updateNewThings();
        }
    }

    /**
     * The error and data views are shown one at a time, and the flag records which one is up for
     * later reload decisions.
     */
    @Override
    public void showNeterrView() {
        if (mDataView != null)
            mDataView.setVisibility(View.GONE);
        if (mNeterrView != null)
            mNeterrView.setVisibility(View.VISIBLE);
        mIsShowNetErrorView = true;
    }

    /**
     * Runs at the start of showTabs for every non-null result.
     */
    private void showDataView() {
        if (mDataView != null)
            mDataView.setVisibility(View.VISIBLE);
        if (mNeterrView != null)
            mNeterrView.setVisibility(View.GONE);
        mIsShowNetErrorView = false;
    }

    @Override
    public void onTabClickAgain() {
        super.onTabClickAgain();
        if (mIsShowNetErrorView) {
            if (mPresenter != null) {
                mPresenter.getTabs();
            }
        } else {
            try {
                if (mFragmentList != null && mFragmentList.size() > mCurPosition) {
                    NewsFragment mCurrentFragment = mFragmentList.get(mCurPosition);
                    if (mCurrentFragment!=null) {
                        mCurrentFragment.updateNewThings();
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    private void initStatus(int position) {
        showEditView(mTabList.get(position).isPublish());
    }


    /**
     * Sets the publish button from the tab's publish flag and recolours the tab strip.
     */
    private void showTab(int position) {
        showEditView(mTabList.get(position).isPublish());
        changeSkin();
    }

    private void showEditView(boolean isPublish) {
        if (isPublish) {
            mEditView.setVisibility(View.VISIBLE);
        } else {
            mEditView.setVisibility(View.GONE);
        }
    }

    /**
     * 换肤
     */
    private void changeSkin() {
        // The strip background follows the theme's title colour in both branches below.
        if (mTabRecyclerView != null) {
            mTabRecyclerView.setBackgroundColor(ThemeUtil.getTitleBgColor());
        }
        if (mTabAdapter != null) {
            // Title views are fetched from the adapter on each call, so recolouring covers the
            // views it holds now.
            mTabTitleMap = mTabAdapter.getAllTextViewMap();
        }
        // In the default theme the current tab and the underline share one fixed colour and the
        // other tabs get another; otherwise every title and the underline take theme colours.
        if (mIsDefaultTheme) {
            if (mTabTitleMap != null && mTabTitleMap.size() > 0) {
                for (Map.Entry<Integer, TextView> entry : mTabTitleMap.entrySet()) {
                    if (entry != null) {
                        // The Integer key is unboxed for the comparison with mCurPosition.
                        if (entry.getKey() == mCurPosition) {
                            entry.getValue().setTextColor(Color.parseColor("#DF3031"));
                        } else {
                            entry.getValue().setTextColor(Color.parseColor("#5C5C5C"));
                        }
                    }
                }
            }
            if (mLineView != null) {
                mLineView.setBackgroundColor(Color.parseColor("#DF3031"));
            }
        } else {
            if (mTabTitleMap != null && mTabTitleMap.size() > 0) {
                for (Map.Entry<Integer, TextView> entry : mTabTitleMap.entrySet()) {
                    if (entry != null) {
                        entry.getValue().setTextColor(ThemeUtil.getTitleTxtColor());
                    }
                }
            }
            if (mLineView != null) {
                mLineView.setBackgroundColor(ThemeUtil.getTitleBarLeftTxtColor());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The presenter handles the result first, then, once the pages exist, it is passed to the
        // current page's fragment.
        mPresenter.onActivityResult(requestCode, resultCode, data);
        // Before the first tab load there are no pages, so only the presenter sees the result.
        if (mFragmentList == null) {
            return;
        }
        NewsFragment mCurrentFragment = mFragmentList.get(mCurPosition);
        if (mCurrentFragment!=null) {
            mCurrentFragment.onActivityResult(requestCode,resultCode,data);
        }
    }

    @Override
    public Activity getCurrentActivity() {
        return getActivity();
    }

    @Override
    public void showLoadDialog() {
        showLoadingDialog(true);
    }

    @Override
    public void dismissLoadDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void setPresenter(InteractContract.Presenter presenter) {
        // Replaces the presenter created in onCreateContentView.
        this.mPresenter = presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released and set to null, so the later reload paths guarded by null
        // checks do nothing.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }
}
