/*
 * Shows a pull-to-refresh list of nearby results, with a list header that holds search history and
 * a horizontal strip of type chips, plus a floating copy of that strip that appears once the
 * header scrolls away. The presenter, obtained in onCreateContentView, loads all data and calls
 * back through the contract methods here, such as setType, updateRoundListView,
 * updateHistoryListView and onRefreshComplete. The two GalleryAdapters are both handed the same
 * type list in setType, and every click handler keeps their focus flags and scroll offsets in
 * step. The selected type is kept in tempType, and loadRounDada passes it with a start offset to
 * presenter.loadData. The first onShow after the view is built starts a pull-down refresh, and
 * that leads to presenter.refresh.
 */
package com.syvero.toon.business.homepageround.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.homepageround.adapter.ANewHomePageRoundListAdapter;
import com.syvero.toon.business.homepageround.adapter.GalleryAdapter;
import com.syvero.toon.business.homepageround.adapter.HistoryHomePageRoundListAdapter;
import com.syvero.toon.business.homepageround.bean.OpenSearchResponse;
import com.syvero.toon.business.homepageround.bean.SearchOfAmbitusResponse;
import com.syvero.toon.business.homepageround.contract.ANewHomePageRoundContract;
import com.syvero.toon.business.homepageround.presenter.ANewHomePageRoundPresenter;
import com.syvero.toon.business.homepageround.widget.AllTypePopupWindow;
import com.syvero.toon.business.homepageround.widget.MyDialogStyle;
import com.syvero.toon.business.homepageround.widget.Tag;
import com.syvero.toon.business.homepageround.widget.TagListBean;
import com.syvero.toon.business.homepageround.widget.TagListView;
import com.syvero.toon.business.homepageround.widget.TagViews;
import com.syvero.toon.business.main.view.MainFunctionActivity;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.interfaces.DialogViewListener;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.NoScrollListView;
import com.syvero.toon.common.ui.view.dialog.DialogViewsTypeAsk;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshBase;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshListView;
import com.syvero.toon.common.utils.DialogUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.common.utils.ThemeUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.core.utils.log.ToonLog;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is itself the AdapterView item listener handed to AllTypePopupWindow, so its
 * onItemClick handles picks made in the all-type popup, while the chip strips and lists use the
 * inner listener classes.
 */
public class NewHomePageFragment extends BaseFragment implements ANewHomePageRoundContract.View,
        TagListView.OnTagClickListener, TagListView.OnLongItemClickListener, View.OnClickListener,
        android.widget.AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView> {

    private ListView listView;
    private NoScrollListView noScrollListView;
    private PullToRefreshListView pullToRefreshListView;
    /**
     * mRecyclerView sits inside the list header and top_recyclerview sits in the floating bar;
     * RecyclerViewScrollListener copies the scroll position of each one onto the other.
     */
    private RecyclerView mRecyclerView, top_recyclerview;
    /**
     * Both arrows toggle the history between expanded and collapsed; they start disabled and are
     * enabled again by updateList through setButtonEnable(true).
     */
    private ImageView dustbinBtn, tempdustbinBtn;
    private ANewHomePageRoundListAdapter adapter;
    private View lineView;
    private View parentView;
    /**
     * The two buttons open the all-type popup; they stay unclickable until setType has delivered
     * types, and a pull-down refresh disables them again.
     */
    protected View moveBtn, top_moveBtn;

    /**
     * The header strip and the floating strip use these two adapters; the click handlers index
     * both by the same position, so the two lists must keep the same order and length.
     */
    private GalleryAdapter mAdapter, top_mAdapter;
    private HistoryHomePageRoundListAdapter hisAdapter;
    private View typeview;
    protected View cityview;
    protected LinearLayout ll_search;
    private LinearLayout ll_round_header;
    private LinearLayout ll_history_header;

    private TextView CityText;
    private View ll_floating;
    private View searchhead_view;
    private View noNetView;
    private View commonView;
    /**
     * commonView lives in the scrolling header and tempcommonView lives outside the list;
     * setHistoryAllShow swaps which one is visible when history is expanded or collapsed.
     */
    private View tempcommonView;

    private View headView;

    /**
     * Set at the end of onCreateContentView, so that onShow does nothing before the views exist.
     */
    private boolean isCreateContentView;
    /**
     * Only the first onShow after the content view is created starts an automatic pull-down
     * refresh.
     */
    private boolean firstTime = false;
    private boolean isRemind = false;
    /**
     * Index of the last chip clicked in either strip; setType focuses that index again and falls
     * back to 0 when the new list is shorter.
     */
    private int currentTypePosition = 0;
    protected ANewHomePageRoundPresenter presenter;

    /**
     * The type whose results are shown; while it is null, loadRounDada sends no request.
     */
    private SearchOfAmbitusResponse tempType;
    private AllTypePopupWindow mAllAllTypePopu;
    private List<SearchOfAmbitusResponse> dataList;
    /**
     * A copy of dataList padded with empty entries up to a multiple of three, used to fill the
     * all-type popup; it is only filled when there are more than three types.
     */
    private List<SearchOfAmbitusResponse> allTypeList;
    /**
     * Screen height in pixels, used to place the popup and passed to its constructor.
     */
    private int screenH;
    private int screenW;

    @Override
    protected Header onCreateHeader(RelativeLayout headerLayout) {
        // The header is built so that the base class gets one, but it is hidden at once;
        // searchhead_view takes its place.
        headerLayout.setVisibility(View.GONE);
        Header.Builder builder = new Header.Builder(getActivity(), headerLayout);
        builder.setTitle(R.string.homepage_round_title_main);
        return builder.build();
    }

    @Override
    protected View onCreateContentView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // mViewTop comes from BaseFragment and is made visible only on API 19 and above.
            mViewTop.setVisibility(View.VISIBLE);
        }
        // These flags are reset on every content-view creation, so a rebuilt view refreshes again
        // on its next show.
        firstTime = true;
        isRemind = false;
        // The presenter must exist before InitHeadView runs, because that method reads the history
        // from it.
        presenter = (ANewHomePageRoundPresenter) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(ANewHomePageRoundPresenter.class, this);
        getWindowparameter();
        allTypeList = new ArrayList<>();
        View view = setCreateView();
        searchhead_view = view.findViewById(R.id.searchhead_view);
        parentView = view.findViewById(R.id.parentView);
        cityview = view.findViewById(R.id.cityview);
        // Hook for subclasses; it does nothing by default.
        setcityviewshow();
        CityText = (TextView) view.findViewById(R.id.CityText);
        ll_search = (LinearLayout) view.findViewById(R.id.ll_search);
        noNetView = view.findViewById(R.id.noNetView);//无网络布局
        noNetView.setOnClickListener(this);
        // Order matters: this sets listView, InitHeadView creates mAdapter, and both are used
        // below when the list adapter is wired up.
        InitPullToRefreshListView(view);
        InitTopView(view);
        InitHeadView();
        // The header is added before setAdapter; it takes list position 0, which is why
        // classifyDataItemListener subtracts one from the position.
        listView.addHeaderView(headView);
        List<OpenSearchResponse.DocsBean> roundData = presenter.getRoundData();
        adapter = (ANewHomePageRoundListAdapter) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(ANewHomePageRoundListAdapter.class);
        // mAdapter is passed into the round-list adapter, so it must already have been created by
        // InitHeadView.
        adapter.setAdapterData(getContext(), roundData, 2, presenter, mAdapter);
        listView.setAdapter(adapter);
        ToonLog.log_i("jpc", " onCreateContentView ");
        setListeners();
        isCreateContentView = true;
        return view;
    }

    protected View setCreateView() {
        return View.inflate(getContext(), R.layout.fragment_homepageround_new, null);
    }

    private void InitPullToRefreshListView(View view) {
        pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pullToRefreshListView);//下拉加载上拉刷新
        // Pull-down and pull-up gestures are both on, but loading on scroll is off, so more rows
        // arrive only through an explicit pull-up.
        pullToRefreshListView.setPullLoadEnabled(true);
        pullToRefreshListView.setPullRefreshEnabled(true);
        pullToRefreshListView.setScrollLoadEnabled(false);
        pullToRefreshListView.setOnRefreshListener(this);
        listView = pullToRefreshListView.getRefreshableView();  //滚动列表
        listView.setDividerHeight(0);
        listView.setBackgroundColor(getResources().getColor(R.color.c20));
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The list takes no taps until onRefreshComplete finds at least one row in the adapter.
        listView.setEnabled(false);
    }

    private void InitTopView(View view) {
        tempcommonView = view.findViewById(R.id.tempcommonView);//历史控件
        tempcommonView.setVisibility(View.GONE);
        tempdustbinBtn = (ImageView) view.findViewById(R.id.tempdustbinBtn);//垃圾桶箭头
        // Disabled until the first data load re-enables the history buttons.
        tempdustbinBtn.setEnabled(false);
        //置顶区域
        ll_floating = view.findViewById(R.id.ll_floating);
        top_moveBtn = view.findViewById(R.id.top_moveBtn);
        // Stays unclickable until setType has types to offer in the popup.
        top_moveBtn.setClickable(false);
        top_recyclerview = (RecyclerView) view.findViewById(R.id.top_recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        top_recyclerview.setLayoutManager(linearLayoutManager);
        // Floating copy of the chip strip; setType fills it with the same list as mAdapter.
        top_mAdapter = new GalleryAdapter(getContext(), getActivity());//位于置顶
        top_recyclerview.setAdapter(top_mAdapter);
    }

    private void InitHeadView() {
        // Unlike the round-list adapter, the history adapter is obtained through
        // getCurrentVersionView with a context.
        hisAdapter = (HistoryHomePageRoundListAdapter) SpecialStartActivitiesUtil.getInstance().getCurrentVersionView(HistoryHomePageRoundListAdapter.class, getContext());
        headView = View.inflate(getContext(), R.layout.fragment_homepageround_listview_header, null);
        commonView = headView.findViewById(R.id.commonView);//公共显示布局
        moveBtn = headView.findViewById(R.id.moveBtn);//下拉箭头
        moveBtn.setClickable(false);
        mRecyclerView = (RecyclerView) headView.findViewById(R.id.id_recyclerview_horizontal);//下拉图标
        noScrollListView = (NoScrollListView) headView.findViewById(R.id.noScrollListView);
        noScrollListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        noScrollListView.setAdapter(hisAdapter);
        typeview = headView.findViewById(R.id.typeview);//下拉item布局
        typeview.setVisibility(View.GONE);
        lineView = headView.findViewById(R.id.lineView);
        ll_history_header = (LinearLayout) headView.findViewById(R.id.ll_history);//历史的标签的布局
        ll_round_header = (LinearLayout) headView.findViewById(R.id.ll_round);//列表上面tab布局
        dustbinBtn = (ImageView) headView.findViewById(R.id.dustbinBtn);//垃圾桶箭头
        dustbinBtn.setEnabled(false);
        // The flag asks for the expanded history, as the toggles below use it, so startup loads
        // the collapsed set; the cast on the next line requires the presenter to return an
        // ArrayList.
        List<Tag> listtag = presenter.getHistoryData(false);  //历史记录
        hisAdapter.setList((ArrayList<Tag>) listtag);
        LinearLayoutManager linearLayoutManagers = new LinearLayoutManager(getContext());
        linearLayoutManagers.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManagers);
        // Created here because onCreateContentView passes it to the round-list adapter right after
        // this method returns.
        mAdapter = new GalleryAdapter(getContext(), getActivity());//位于下拉中
        mRecyclerView.setAdapter(mAdapter);
    }

    private void setListeners() {
        noNetView.setOnClickListener(this);
        ll_search.setOnClickListener(this);
        listView.setOnItemClickListener(new classifyDataItemListener());
        listView.setOnScrollListener(new ListViewScrollListener());
        cityview.setOnClickListener(this);
        top_moveBtn.setOnClickListener(this);
        top_mAdapter.setOnItemClickLitener(new TopTypeItemClick());
        // Each strip gets its own listener instance; the instance looks at the id of the strip
        // that scrolled and aligns the other strip.
        top_recyclerview.addOnScrollListener(new RecyclerViewScrollListener());
        mRecyclerView.addOnScrollListener(new RecyclerViewScrollListener());
        noScrollListView.setOnItemClickListener(new HistoryItemListener());
        noScrollListView.setOnItemLongClickListener(new HistoryLongItemListener());
        dustbinBtn.setOnClickListener(this);
        tempdustbinBtn.setOnClickListener(this);
        moveBtn.setOnClickListener(this);
        mAdapter.setOnItemClickLitener(new TypeItemClick());
    }

    /**
     * 获取屏幕宽高
     */
    private void getWindowparameter() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // Pixel size of the default display, read once when the content view is created.
        screenH = wm.getDefaultDisplay().getHeight();
        screenW = wm.getDefaultDisplay().getWidth();
    }

    /**
     * Left empty on purpose of this class's wiring: the presenter is assigned in
     * onCreateContentView instead.
     */
    @Override
    public void setPresenter(ANewHomePageRoundContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        // Returns the host activity, so it is null while the fragment is detached.
        return getActivity();
    }

    @Override
    protected void onShow() {
        super.onShow();
        // Skipped until onCreateContentView has finished, because the views used below would not
        // exist yet.
        if (isCreateContentView) {
            ToonLog.log_d("skun", " onShow ");
            setSearchHeadView();
            // The theme colors are applied again on every show, so a theme change is picked up.
            CityText.setTextColor(ThemeUtil.getTitleTxtColor());
            if (pullToRefreshListView != null && firstTime) {
                // The flag is cleared before refreshing, so later shows do not start another
                // refresh.
                firstTime = false;
                pullToRefreshListView.doPullRefreshing(true, 200);
            }
            presenter.onShow();
        }
    }

    /**
     * 点击Tab时埋点
     */
    @Override
    public void onTabClick() {
        super.onTabClick();
        // Records an analytics event each time the tab is clicked.
        SensorsDataUtils.track("HomePage");
    }

    /**
     * 赛风格头布局颜色 子类重写
     */
    protected void setSearchHeadView() {
        // Default header color taken from the theme; subclasses may override it.
        searchhead_view.setBackgroundColor(ThemeUtil.getTitleBgColor());
    }

    /**
     * 赛风格城市图片 子类重写
     */
    protected void setcityviewshow() {

    }

    /**
     * Left empty; the chip strips are filled through setType.
     */
    @Override
    public void updateTypeListView(List<SearchOfAmbitusResponse> data) {

    }

    /**
     * 刷新列表
     */
    @Override
    public void updateRoundListView() {
        // Only the first row decides the layout: a row of view type 1 named "openNet" swaps the
        // list for noNetView, any other view type 1 row keeps the list but turns off pull-up
        // loading, and other rows turn it on. If there is no first row, nothing changes and the
        // adapter is not notified.
        OpenSearchResponse.DocsBean item = adapter.getItem(0);
        if (item != null) {
            if (item.getViewType() == 1 && "openNet".equals(item.getName())) {
                // Visibility is compared before it is set, so calls that change nothing are
                // skipped.
                if (noNetView.getVisibility() != View.VISIBLE) {
                    noNetView.setVisibility(View.VISIBLE);
                }
                if (pullToRefreshListView.getVisibility() != View.GONE) {
                    pullToRefreshListView.setVisibility(View.GONE);
                }
            } else {
                if (item.getViewType() == 1) {
                    pullToRefreshListView.setPullLoadEnabled(false);
                } else {
                    pullToRefreshListView.setPullLoadEnabled(true);
                }
                if (noNetView.getVisibility() != View.GONE) {
                    noNetView.setVisibility(View.GONE);
                }
                if (pullToRefreshListView.getVisibility() != View.VISIBLE) {
                    pullToRefreshListView.setVisibility(View.VISIBLE);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * 更新历史列表
     */
    @Override
    public void updateHistoryListView(boolean hasHistory) {
        // The history section is shown or hidden by the flag alone, before the list is queried.
        if (hasHistory) {
            if (ll_history_header.getVisibility() != View.VISIBLE) {
                ll_history_header.setVisibility(View.VISIBLE);
            }
        } else {
            if (ll_history_header.getVisibility() != View.GONE) {
                ll_history_header.setVisibility(View.GONE);
            }
        }
        // More than three rows on screen means the history is expanded, so the query keeps the
        // current state; for example, five visible tags give true and the expanded list is loaded
        // again.
        boolean isExpanded = hisAdapter.getCount() > 3;
        List<Tag> getHistoryData = presenter.getHistoryData(isExpanded);
        if (getHistoryData != null && getHistoryData.size() > 0) {
            hisAdapter.setList((ArrayList<Tag>) getHistoryData);
            // The arrows follow the size of the returned list: more than three tags shows the up
            // arrow. A null or empty result leaves both the adapter and the arrows as they were.
            if (getHistoryData.size() > 3) {
                dustbinBtn.setImageResource(R.drawable.up_arrows);
                tempdustbinBtn.setImageResource(R.drawable.up_arrows);
            } else {
                dustbinBtn.setImageResource(R.drawable.down_arrows);
                tempdustbinBtn.setImageResource(R.drawable.down_arrows);
            }
        }
    }

    /**
     * 显示或隐藏列表上面tab布局
     */
    @Override
    public void showOrHideRoundHeader(boolean isShow) {
        if (isShow) {
            if (ll_round_header.getVisibility() != View.VISIBLE) {
                ll_round_header.setVisibility(View.VISIBLE);
            }
        } else {
            // The tab row is hidden only while the header strip has no types, so once types have
            // loaded it stays visible.
            if (ll_round_header.getVisibility() != View.GONE && mAdapter.getItemCount() == 0) {
                ll_round_header.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void NetworkAnomaly() {
        ToastUtil.showTextViewPrompt(R.string.network_anomaly);
    }

    @Override
    public void LoadCompleted() {
        ToastUtil.showTextViewPrompt(R.string.no_more_data);
    }

    @Override
    public void onRefreshComplete() {
        // Both completion calls are made, so whichever gesture was running is ended; the list is
        // tapped again only when it has rows.
        if (null != adapter && adapter.getCount() > 0) {
            listView.setEnabled(true);
        }
        pullToRefreshListView.onPullUpRefreshComplete();
        pullToRefreshListView.onPullDownRefreshComplete();
    }

    /**
     * 弹出打开GPS的对话框
     */
    @Override
    public void showOpenGpsDia() {
        // The left button only closes the dialog; the right button lets the presenter handle
        // opening GPS.
        DialogUtils.getInstance().dialogNoTitletTwoBtnHaveCallBack(getActivity(), getString(R.string.homepage_round_need_open_gps),
                getString(R.string.close), getString(R.string.homepage_round_to_open),
                new DialogViewListener() {
                    @Override
                    public void btnLeftCancel() {

                    }

                    @Override
                    public void btnRightConfirm() {
                        presenter.clickOpenGpsDialogSureClick();
                    }
                });
    }

    /**
     * 弹出打开GPS权限的对话框
     */
    @Override
    public void showOpenGpsPermissionDia() {
        // Same two-button dialog as above, but the confirm action goes to the presenter's
        // permission handler.
        DialogUtils.getInstance().dialogNoTitletTwoBtnHaveCallBack(getActivity(), getString(R.string.homepage_round_need_open_gps_permission),
                getString(R.string.close), getString(R.string.homepage_round_to_open),
                new DialogViewListener() {
                    @Override
                    public void btnLeftCancel() {

                    }

                    @Override
                    public void btnRightConfirm() {
                        presenter.clickOpenGpsPremissionDialogSureClick();
                    }
                });
    }

    /**
     * 弹出打开网络的对话框
     */
    @Override
    public void showOpenNetDia() {
        // Same dialog pattern; confirm lets the presenter open the network settings.
        DialogUtils.getInstance().dialogNoTitletTwoBtnHaveCallBack(getActivity(), getString(R.string.homepage_round_empty_open_net),
                getString(R.string.close), getString(R.string.homepage_round_to_open),
                new DialogViewListener() {
                    @Override
                    public void btnLeftCancel() {

                    }

                    @Override
                    public void btnRightConfirm() {
                        presenter.clickOpenNetDialogSureClick();
                    }
                });
    }

    /**
     * 处理OnActivityResult
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded to the presenter, which knows which request code belongs to
        // which action.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 请求权限
     */
    @Override
    public void requestPermissions(String... permission) {
        ((MainFunctionActivity) getActivity()).requestPermissions(permission);
    }

    @Override
    public void updateList() {
        // Called when new data has been applied; it also re-enables the history arrows disabled
        // during loading.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        setButtonEnable(true);
    }

    /**
     * 设置 展示是三类的 置顶
     */
    @Override
    public void setType(List<SearchOfAmbitusResponse> data, String distanceField) {
        // A null or empty list leaves the strips, tempType and the buttons unchanged.
        if (data != null && data.size() > 0) {
            if (currentTypePosition >= data.size()) {
                currentTypePosition = 0;
            }
            if (mAdapter != null) {
                // Reapplies focus to the type remembered from the last click, so a refresh keeps
                // the selection. A remembered position past the new list size falls back to the
                // first type.
                SearchOfAmbitusResponse sor = data.get(currentTypePosition);
                sor.setFocus(true);
                data.set(currentTypePosition, sor);
                tempType = sor;
            }
            if (top_mAdapter != null) {
                // Marks the same element as focused for the floating strip; the two adapters
                // receive the same list below.
                SearchOfAmbitusResponse sor = data.get(currentTypePosition);
                sor.setFocus(true);
                data.set(currentTypePosition, sor);
            }
            dataList = data;
            mAdapter.setList(data);
            top_mAdapter.setList(data);
            // A new type list always restarts the results at offset "0" for the focused type.
            loadRounDada("0", false);
            typeview.setVisibility(View.VISIBLE);
            top_moveBtn.setClickable(true);
            moveBtn.setClickable(true);
            if (dataList != null) {
                // Pads to a multiple of three; for example, 7 types give 7 % 3 = 1, count = 2, and
                // 9 entries. With 6 types the list is copied as is; with three or fewer,
                // allTypeList is left as it was, and while it is empty onClick opens no popup.
                if (dataList.size() > 3 && dataList.size() % 3 != 0) {
                    int count = 3 - dataList.size() % 3;
                    allTypeList.clear();
                    allTypeList.addAll(dataList);
                    for (int i = 0; i < count; i++) {
                        SearchOfAmbitusResponse emptyType = new SearchOfAmbitusResponse();
                        allTypeList.add(emptyType);
                    }
                } else if (dataList.size() > 3 && dataList.size() % 3 == 0) {
                    allTypeList.clear();
                    allTypeList.addAll(dataList);
                }
            }
        }
    }

    /**
     * 设置城市
     */
    @Override
    public void setCity(String city, boolean isGPS) {
        // Acts only when the city view is hidden or the label differs from the new city.
        if (cityview.getVisibility() != View.VISIBLE || !CityText.getText().equals(city)) {
            if (isGPS) {
                // While the label still holds the literal default text, a GPS city is shown at
                // once and saved without asking.
                if (CityText.getText().toString().equals("选择城市")) {
                    CityText.setText(city);
                    presenter.saveCityInfo();
                } else {
                    String beforeCity = SharedPreferencesUtil.getInstance().getrecoreTipCity();
                    // Asks to switch only if the label differs both from the city last asked about
                    // and from the GPS city, so the same label is not prompted twice.
                    if (!CityText.getText().toString().equals(beforeCity) && !CityText.getText().toString().equals(city)) {
                        transitionCity(city);
                    }
                }
            } else {
                // A non-GPS city replaces the label only when it is non-empty.
                if (!TextUtils.isEmpty(city)) {
                    CityText.setText(city);
                }
            }
        }
    }

    /**
     * 切换城市
     */
    private void transitionCity(String cityName) {
        String format = getContext().getResources().getString(R.string.transitionCity);
        // The format string takes the city name in both of its placeholders.
        String searchKEY = String.format(format, cityName, cityName);
        DialogViewsTypeAsk dialog = new DialogViewsTypeAsk(getContext(), true, new DialogViewsTypeAsk.DialogViews_ask() {
            @Override
            public void doOk() {
                // Confirming saves the city, switches the presenter to it and reloads the results
                // from offset "0".
                if (presenter != null) {
                    presenter.saveCityInfo();
                    presenter.transitionCity();
                    loadRounDada("0", false);
                }
            }

            @Override
            public void doCancel() {
            }

        }, searchKEY, getResources().getString(R.string.cut), getResources().getString(R.string.cancel),
                R.color.guide_blue, R.color.guide_blue);
        dialog.show();
        // The current label is stored as the prompted city, which setCity checks so that it will
        // not prompt again while the label stays the same.
        isRemind = true;
        SharedPreferencesUtil.getInstance().putRecoreTipCity(CityText.getText().toString());
    }

    /**
     * 设置buttonEnable
     */
    @Override
    public void setButtonEnable(boolean enable) {
        // The two history arrows are always enabled or disabled together.
        if (enable) {
            dustbinBtn.setEnabled(true);
            tempdustbinBtn.setEnabled(true);
        } else {
            dustbinBtn.setEnabled(false);
            tempdustbinBtn.setEnabled(false);
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showTextViewPrompt(getContext(), msg);
    }

    /**
     * 请求更多数据
     */
    private void loadRounDada(String startPos, boolean isGoOn) {
        // Pull-up passes the current row count as the offset with isGoOn true; all other callers
        // pass "0" and false. Without a selected type or an adapter, nothing is requested.
        if (tempType != null && adapter != null) {
            presenter.loadData(tempType, startPos, isGoOn);
        }
    }

    @Override
    public void onPermissionGranted(List<String> permission) {
        ToonLog.log_d("Home", " onPermissionGranted  当权限被授权 ");
        // Only a granted location permission triggers a refresh; other permissions are ignored.
        if (permission != null && (permission.contains(Manifest.permission.ACCESS_FINE_LOCATION) || permission
                .contains(Manifest.permission.ACCESS_COARSE_LOCATION)) && null != presenter) {
            presenter.refresh();
        }
    }

    @Override
    public void onPermissionDenied(List<String> permission) {
        ToonLog.log_d("Home", " onPermissionDenied  当权限被拒绝  ");
        // Only denials of location permissions are forwarded to the presenter.
        if (permission != null && (permission.contains(Manifest.permission.ACCESS_FINE_LOCATION) || permission
                .contains(Manifest.permission.ACCESS_COARSE_LOCATION)) && null != presenter) {
            presenter.onPermissionDenied(permission);
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
        ToonLog.log_d("HomePageRoundFragment", "onPullDownToRefresh ");
        // While the refresh runs, taps on the list, the popup buttons and the history arrows are
        // blocked; updateList and onRefreshComplete enable them again.
        listView.setEnabled(false);
        top_moveBtn.setClickable(false);
        moveBtn.setClickable(false);
        setButtonEnable(false);
        if (top_mAdapter != null && top_mAdapter.getItemCount() > 0) {
        }
        // Closes the popup and resets the history to its collapsed look before the data is
        // reloaded.
        if (mAllAllTypePopu != null)
            mAllAllTypePopu.isDismiss();
        dustbinBtn.setImageResource(R.drawable.down_arrows);
        tempdustbinBtn.setImageResource(R.drawable.down_arrows);
        commonView.setVisibility(View.VISIBLE);
        tempcommonView.setVisibility(View.GONE);
        presenter.refresh();
    }

    /**
     * 上拉加载
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
        ToonLog.log_d("HomePageRoundFragment", "onPullUpToRefresh ");
        listView.setEnabled(false);
        setButtonEnable(false);
        // The offset is the current row count; for example, with 20 rows the request starts at
        // "20".
        loadRounDada(adapter.getCount() + "", true);
    }

    @Override
    public void onClick(View view) {
        // Every click is wrapped in a tracing enter and exit pair; every branch falls through to
        // the exit call.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.ll_search:
                presenter.searchViewClick(tempType);
                break;
            case R.id.noNetView:
                presenter.refresh();
                break;
            case R.id.dustbinBtn:
            case R.id.tempdustbinBtn:
                setHistoryAllShow();
                break;
            case R.id.moveBtn:
            case R.id.top_moveBtn:
                if (allTypeList != null && allTypeList.size() > 0) {
                    // The popup is created once and refilled only if its data is empty.
                    if (mAllAllTypePopu == null) {
                        mAllAllTypePopu = new AllTypePopupWindow(getContext(), allTypeList, this, screenH);
                    }
                    if (mAllAllTypePopu.getDataSize() == 0) {
                        mAllAllTypePopu.setData(allTypeList);
                    }
                    int[] location = new int[2];
                    ll_round_header.getLocationOnScreen(location);
                    int y = location[1];
                    // 判断 ll_round_header 是否在屏幕上半部分
                    if ((screenH / 2) > y) {
                        mAllAllTypePopu.setWindowP(searchhead_view, true);
                    } else {
                        mAllAllTypePopu.setWindowP(parentView, false);
                    }
                }
                break;
            case R.id.cityview:
                presenter.jumpToSelectCity();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 设置history全显示，收起
     */
    private void setHistoryAllShow() {
        if (null != hisAdapter) {
            // The expanded state is read from the visible row count and inverted, so each tap
            // toggles: three or fewer rows ask for the expanded list, more than three ask for the
            // collapsed one.
            boolean isExpanded = hisAdapter.getCount() > 3;
            List<Tag> getHistoryData = presenter.getHistoryData(!isExpanded);
            if (getHistoryData != null && getHistoryData.size() > 0) {
                hisAdapter.setList((ArrayList<Tag>) getHistoryData);
                // When the header copy is showing, the expanded history moves to tempcommonView,
                // the tab row is hidden, both pull gestures are turned off, and the presenter
                // receives the current rows for setNullHeight.
                if (commonView.getVisibility() == View.VISIBLE) {
                    dustbinBtn.setImageResource(R.drawable.up_arrows);
                    tempdustbinBtn.setImageResource(R.drawable.up_arrows);
                    presenter.setNullHeight(adapter.getList());
                    ll_round_header.setVisibility(View.GONE);
                    commonView.setVisibility(View.GONE);
                    tempcommonView.setVisibility(View.VISIBLE);
                    pullToRefreshListView.setPullLoadEnabled(false);
                    pullToRefreshListView.setPullRefreshEnabled(false);
                } else {
                    // Collapsing restores the header copy and the tab row, turns both pull
                    // gestures back on, and passes null to setNullHeight.
                    dustbinBtn.setImageResource(R.drawable.down_arrows);
                    tempdustbinBtn.setImageResource(R.drawable.down_arrows);
                    presenter.setNullHeight(null);
                    ll_round_header.setVisibility(View.VISIBLE);
                    commonView.setVisibility(View.VISIBLE);
                    tempcommonView.setVisibility(View.GONE);
                    pullToRefreshListView.setPullLoadEnabled(true);
                    pullToRefreshListView.setPullRefreshEnabled(true);
                }
            } else if (getHistoryData != null && getHistoryData.size() == 0 && ll_round_header.getVisibility() == View.GONE &&
                    tempcommonView.getVisibility() == View.VISIBLE) {
                // If the history has become empty while it was expanded, the collapsed layout is
                // restored even though there are no tags to show.
                dustbinBtn.setImageResource(R.drawable.down_arrows);
                tempdustbinBtn.setImageResource(R.drawable.down_arrows);
                presenter.setNullHeight(null);
                ll_round_header.setVisibility(View.VISIBLE);
                commonView.setVisibility(View.VISIBLE);
                tempcommonView.setVisibility(View.GONE);
                pullToRefreshListView.setPullLoadEnabled(true);
                pullToRefreshListView.setPullRefreshEnabled(true);
            }
        }
    }

    @Override
    public void onTagClick(TagViews tagView, TagListBean tag) {

    }

    @Override
    public void onLongItemClickListener(TagViews tagView, TagListBean tag) {

    }

    private void AllTypeSetPosition(int position) {
        // Both strips scroll to the same index, so the popup pick is visible in each.
        mRecyclerView.smoothScrollToPosition(position);
        top_recyclerview.smoothScrollToPosition(position);
    }

    /**
     * AllType popu item Click
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        List<SearchOfAmbitusResponse> listtype = mAdapter.getLists();
        // Positions at or past the header strip's count are ignored; these are the empty entries
        // added as padding, for example the 8th and 9th cells when 7 types are padded to 9.
        if (position >= listtype.size()) {
            NBSEventTraceEngine.onItemClickExit();
            return;
        }
        if (listtype != null && listtype.size() > 0) {
            for (int i1 = 0; i1 < listtype.size(); i1++) {
                // Focus is decided by typeCode, so every entry sharing the picked code is focused
                // in both strips, which are indexed alike.
                if (listtype.get(i1).getTypeCode().equals(listtype.get(position).getTypeCode())) {
                    listtype.get(i1).setFocus(true);
                    top_mAdapter.getLists().get(i1).setFocus(true);
                    tempType = listtype.get(i1);
                } else {
                    listtype.get(i1).setFocus(false);
                    top_mAdapter.getLists().get(i1).setFocus(false);
                }
            }
            AllTypeSetPosition(position);
        }
        // The picked entry becomes the selected type and the results reload from "0"; the popup is
        // then closed.
        tempType = listtype.get(position);
        mAdapter.notifyDataSetChanged();
        top_mAdapter.notifyDataSetChanged();
        loadRounDada("0", false);
        if (mAllAllTypePopu != null) {
            mAllAllTypePopu.isDismiss();
        }
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    public void onStop() {
        super.onStop();
        // On stop, the popup is closed and the history is saved through the presenter.
        if (mAllAllTypePopu != null) {
            mAllAllTypePopu.isDismiss();
        }
        presenter.saveHistoryToFile();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the presenter release its resources after the fragment is destroyed.
        presenter.onDestroyPresenter();
    }

    /**
     * 主列表监听
     */
    private class ListViewScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Row 0 is the list header, so the floating strip appears once the first visible row
            // is 1 or later, that is, once the header has scrolled off.
            if (firstVisibleItem >= 1) {
                ll_floating.setVisibility(View.VISIBLE);
            } else {
                ll_floating.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 主列表 item 点击监听
     */
    private class classifyDataItemListener implements android.widget.AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            NBSEventTraceEngine.onItemClickEnter(view, position, this);
            // The header shifts rows by one, so list position n maps to adapter item n - 1; the
            // presenter still receives the raw list position.
            if (adapter.getItem(position - 1) == null) {
                NBSEventTraceEngine.onItemClickExit();
                return;
            } else {
                presenter.NewroundListViewItemClick(position, adapter.getItem(position - 1));
                NBSEventTraceEngine.onItemClickExit();
            }
        }
    }

    private class RecyclerViewScrollListener extends RecyclerView.OnScrollListener {

        /**
         * The first visible child's adapter position and left edge, recorded when the scroll state
         * changes.
         */
        private int lastPosition = 0;
        private int lastOffset = 0;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Copies the first visible chip and its left offset from the strip that scrolled onto
            // the other strip; for example, chip 4 at left -30 scrolls the other strip to position
            // 4 with offset -30.
            switch (recyclerView.getId()) {
                case R.id.id_recyclerview_horizontal:
                    View topView = mRecyclerView.getLayoutManager().getChildAt(0);
                    lastOffset = topView.getLeft();
                    lastPosition = mRecyclerView.getLayoutManager().getPosition(topView);
                    ((LinearLayoutManager) top_recyclerview.getLayoutManager()).scrollToPositionWithOffset(lastPosition, lastOffset);
                    break;
                case R.id.top_recyclerview:
                    View topViews = top_recyclerview.getLayoutManager().getChildAt(0);
                    lastOffset = topViews.getLeft();
                    lastPosition = top_recyclerview.getLayoutManager().getPosition(topViews);
                    ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(lastPosition, lastOffset);
                    break;
            }
        }
    }

    /**
     * 底下的类型
     */
    private class TypeItemClick implements GalleryAdapter.OnItemClickLitener {

        @Override
        public void onItemClick(View view, int position) {
            List<SearchOfAmbitusResponse> listtype = mAdapter.getLists();
            if (listtype != null && listtype.size() > 0) {
                // The clicked index is remembered, so setType can focus it again after a reload.
                currentTypePosition = position;
                for (int i1 = 0; i1 < listtype.size(); i1++) {
                    // Entries with an empty typeCode, or any entry when the clicked one has an
                    // empty code, keep their current focus flags.
                    if (!TextUtils.isEmpty(listtype.get(i1).getTypeCode()) && !TextUtils.isEmpty(listtype.get(position).getTypeCode())) {
                        if (listtype.get(i1).getTypeCode().equals(listtype.get(position).getTypeCode())) {
                            listtype.get(i1).setFocus(true);
                            top_mAdapter.getLists().get(i1).setFocus(true);
                            tempType = listtype.get(i1);
                        } else {
                            listtype.get(i1).setFocus(false);
                            top_mAdapter.getLists().get(i1).setFocus(false);
                        }
                    }
                }
                // The clicked entry becomes the selected type even if its code was empty, and the
                // results reload from offset "0".
                tempType = listtype.get(position);
                mAdapter.notifyDataSetChanged();
                top_mAdapter.notifyDataSetChanged();
                loadRounDada("0", false);
            }
        }
    }

    /**
     * 置顶的类型
     */
    private class TopTypeItemClick implements GalleryAdapter.OnItemClickLitener {

        @Override
        public void onItemClick(View view, int position) {
            List<SearchOfAmbitusResponse> listtype = top_mAdapter.getLists();
            if (listtype != null && listtype.size() > 0) {
                // Mirror of TypeItemClick with the roles of the two adapters swapped, so a tap in
                // either strip gives the same focus state.
                currentTypePosition = position;
                for (int i1 = 0; i1 < listtype.size(); i1++) {
                    if (!TextUtils.isEmpty(listtype.get(i1).getTypeCode()) && !TextUtils.isEmpty(listtype.get(position).getTypeCode())) {
                        if (listtype.get(i1).getTypeCode().equals(listtype.get(position).getTypeCode())) {
                            listtype.get(i1).setFocus(true);
                            mAdapter.getLists().get(i1).setFocus(true);
                            tempType = listtype.get(i1);
                        } else {
                            listtype.get(i1).setFocus(false);
                            mAdapter.getLists().get(i1).setFocus(false);
                        }
                    }
                }
                tempType = listtype.get(position);
                top_mAdapter.notifyDataSetChanged();
                mAdapter.notifyDataSetChanged();
                loadRounDada("0", false);
            }
        }
    }

    /**
     * 历史 item 长按监听
     */
    private class HistoryLongItemListener implements android.widget.AdapterView.OnItemLongClickListener {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // Builds a MyDialogStyle whose Confirm action deletes the pressed tag through the
            // presenter; Cancel does nothing.
            final List<Tag> list = hisAdapter.getList();
            if (null != list && list.size() > 0) {
                final Tag tag = list.get(position);
                if (null != tag) {
                    MyDialogStyle mds = new MyDialogStyle(getContext(),
                            getContext().getResources().getString(R.string.delete_history), "",
                            getContext().getResources().getString(R.string.beacon_scan_cancel),
                            getContext().getResources().getString(R.string.ok));
                    mds.SetMyDialogListener(new MyDialogStyle.myDialogStyleinter() {
                        @Override
                        public void Confirm() {
                            presenter.delHistory(tag);
                        }

                        @Override
                        public void Cancel() {

                        }
                    });
                }
            }
            // Returning true consumes the long press, so no item click follows it.
            return true;
        }
    }

    /**
     * history item 监听
     */
    private class HistoryItemListener implements android.widget.AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            NBSEventTraceEngine.onItemClickEnter(view, position, this);
            final List<Tag> list = hisAdapter.getList();
            if (null != list && list.size() > 0) {
                final Tag tag = list.get(position);
                // Only tags that carry a non-null getDb value are passed to the presenter; other
                // taps do nothing.
                if (tag != null && null != tag.getDb()) {
                    presenter.historyListViewItemClick(tag.getDb());
                }
            }
            NBSEventTraceEngine.onItemClickExit();
        }
    }
}
