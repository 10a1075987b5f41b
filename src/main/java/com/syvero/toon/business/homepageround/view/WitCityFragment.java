/*
 * Shows a titled pull-to-refresh list of entries for one category code and hands every user action
 * to a SmartCityPresenter. The fragment creates that presenter itself, and the presenter calls
 * back through the SmartCityContract.View methods. The adapter is built over the list returned by
 * presenter.getRoundData(), so changes to that list appear only after the presenter calls
 * updateTypeListView or updateList, which trigger notifyDataSetChanged. Each onShow and each pull
 * down reloads from offset "0", while pull up continues from the current item count. The list
 * stays unclickable while a load is pending, until onRefreshComplete runs. GPS, permission and
 * network prompts are dialogs whose confirm button reports back to the presenter.
 */
package com.syvero.toon.business.homepageround.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.homepageround.adapter.TypeDataListAdapter;
import com.syvero.toon.business.homepageround.bean.OpenSearchResponse;
import com.syvero.toon.business.homepageround.contract.SmartCityContract;
import com.syvero.toon.business.homepageround.presenter.SmartCityPresenter;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.interfaces.DialogViewListener;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.SingleFragmentActivity;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshBase;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshListView;
import com.syvero.toon.common.utils.DialogUtils;
import com.syvero.toon.common.utils.ThemeUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.core.utils.log.ToonLog;

import java.util.List;

public class WitCityFragment extends BaseFragment implements SmartCityContract.View,
        View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView> {

    private LinearLayout ll_search;
    private View noNetView;
    /**
     * Category code from the arguments, passed unchanged to presenter.onShow and
     * presenter.searchViewClick.
     */
    private String typeCode;
    private String title;
    /**
     * Wraps the presenter's own data list; the fragment never copies items and only asks it to
     * redraw.
     */
    private TypeDataListAdapter adapter;
    private ListView listView;
    private PullToRefreshListView pullToRefreshListView;
    private SmartCityContract.Presenter presenter;
    private View searchhead_view;
    private boolean firstTime = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // With no arguments, both typeCode and title stay null; with arguments but a missing key,
        // getString falls back to "".
        if (arguments != null) {
            typeCode = arguments.getString("typeCode", "");
            title = arguments.getString("title", "");
        }
    }

    @Override
    protected Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(getActivity(), container);
        builder.setTitle(title);
        // The back button finishes the whole host activity, not just this fragment; the trace
        // enter and exit calls bracket the click as in the other listeners.
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                getActivity().finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return builder.build();
    }

    @Override
    protected View onCreateContentView() {
        firstTime = true;
        // The presenter must exist before the adapter, because the adapter is built on
        // presenter.getRoundData(). onShow, the listeners and onDestroy all rely on this method
        // having run.
        presenter = new SmartCityPresenter(this);
        View view = View.inflate(getContext(), R.layout.fragment_selectcommunity, null);
        searchhead_view = view.findViewById(R.id.searchhead_view);
        ll_search = (LinearLayout) view.findViewById(R.id.ll_search);
        noNetView = view.findViewById(R.id.noNetView);
        noNetView.setOnClickListener(this);
        // Must come before setAdapter, because it is what assigns listView from the
        // pull-to-refresh wrapper; the reverse order would call setAdapter on a null field.
        InitPullToRefreshListView(view);
        List<OpenSearchResponse.DocsBean> roundData = presenter.getRoundData();
        adapter = new TypeDataListAdapter(getContext(), roundData, 2);
        listView.setAdapter(adapter);
        ToonLog.log_i("jpc", " onCreateContentView ");
        setListeners();
        return view;
    }

    private void InitPullToRefreshListView(View view) {
        pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pullToRefreshListView);
        // Pull-up loading starts enabled, but updateTypeListView turns it off when the first item
        // has view type 1. Scroll loading stays off, so more data loads only on an explicit pull.
        pullToRefreshListView.setPullLoadEnabled(true);
        pullToRefreshListView.setPullRefreshEnabled(true);
        pullToRefreshListView.setScrollLoadEnabled(false);
        pullToRefreshListView.setOnRefreshListener(this);
        listView = pullToRefreshListView.getRefreshableView();
        // The list starts hidden and disabled; updateTypeListView later shows either it or
        // noNetView, and onRefreshComplete re-enables clicks once items exist.
        pullToRefreshListView.setVisibility(View.GONE);
        listView.setDividerHeight(0);
        listView.setBackgroundColor(getResources().getColor(R.color.c20));
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.setEnabled(false);
    }

    private void setListeners() {
        noNetView.setOnClickListener(this);
        ll_search.setOnClickListener(this);
        listView.setOnItemClickListener(new classifyDataItemListener());
    }


    @Override
    public void setPresenter(SmartCityContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    protected void onShow() {
        super.onShow();
        ToonLog.log_d("skun", " onShow ");

        // Runs on every show, so the header follows the current theme colour and the presenter
        // reloads from offset "0" each time the fragment becomes visible.
        searchhead_view.setBackgroundColor(ThemeUtil.getTitleBgColor());
        presenter.onShow(typeCode, "0", false);

    }

    private class classifyDataItemListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            NBSEventTraceEngine.onItemClickEnter(view, position, this);
            // A null item ends the click without calling the presenter, but still closes the trace
            // opened above so enter and exit stay paired.
            if (adapter.getItem(position) == null) {
                NBSEventTraceEngine.onItemClickExit();
                return;
            }
            presenter.NewroundListViewItemClick(position, adapter.getItem(position));
            NBSEventTraceEngine.onItemClickExit();
        }
    }

    @Override
    public void updateTypeListView() {
        //处理无网时如果第一条时开网的情况
        OpenSearchResponse.DocsBean item = adapter.getItem(0);
        // Only the first item decides the layout; when it is null, nothing changes and
        // notifyDataSetChanged is skipped too. Examples: view type 1 named "openNet" shows
        // noNetView and hides the list; view type 1 with any other name shows the list with
        // pull-up loading off; any other type shows the list with pull-up loading on.
        if (item != null) {
            if (item.getViewType() == 1 && ("openNet").equals(item.getName())) {
                // The visibility checks here and below only set a value when it differs from the
                // current one.
                if (noNetView.getVisibility() != View.VISIBLE)
                    noNetView.setVisibility(View.VISIBLE);
                if (pullToRefreshListView.getVisibility() != View.GONE)
                    pullToRefreshListView.setVisibility(View.GONE);
            } else {
                //当第一条是无网络时，关闭加载更多功能
                if (item.getViewType() == 1) {
                    pullToRefreshListView.setPullLoadEnabled(false);
                } else {
                    pullToRefreshListView.setPullLoadEnabled(true);
                }
                if (noNetView.getVisibility() != View.GONE)
                    noNetView.setVisibility(View.GONE);
                if (pullToRefreshListView.getVisibility() != View.VISIBLE)
                    pullToRefreshListView.setVisibility(View.VISIBLE);
            }

            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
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
        // Clicks return only when the adapter holds at least one item, so after an empty result
        // the list stays disabled. Both pull directions are closed because this callback does not
        // say which one finished.
        if (adapter != null && adapter.getCount() > 0) {
            listView.setEnabled(true);
        }
        pullToRefreshListView.onPullUpRefreshComplete();
        pullToRefreshListView.onPullDownRefreshComplete();
    }

    @Override
    public void showOpenGpsDia() {
        // Only the right button does anything: it passes the choice to the presenter. The left
        // cancel callback is empty, so nothing further happens here on close.
        DialogUtils.getInstance().dialogNoTitletTwoBtnHaveCallBack(getActivity(),
                getString(R.string.homepage_round_need_open_gps),
                getString(R.string.close),
                getString(R.string.homepage_round_to_open),
                new DialogViewListener() {
                    @Override
                    public void btnRightConfirm() {
                        presenter.clickOpenGpsDialogSureClick();
                    }

                    @Override
                    public void btnLeftCancel() {

                    }
                });

    }

    @Override
    public void showOpenGpsPermissionDia() {
        // Same two-button layout as the GPS dialog, but confirming goes to the presenter's
        // location-permission handler.
        DialogUtils.getInstance().dialogNoTitletTwoBtnHaveCallBack(getActivity(),
                getString(R.string.homepage_round_need_open_gps_permission),
                getString(R.string.close),
                getString(R.string.homepage_round_to_open),
                new DialogViewListener() {
                    @Override
                    public void btnRightConfirm() {
                        presenter.clickOpenGpsPremissionDialogSureClick();
                    }

                    @Override
                    public void btnLeftCancel() {

                    }
                });
    }

    @Override
    public void showOpenNetDia() {
        // Same layout again; confirming asks the presenter to handle opening the network.
        DialogUtils.getInstance().dialogNoTitletTwoBtnHaveCallBack(getActivity(),
                getString(R.string.homepage_round_empty_open_net),
                getString(R.string.close),
                getString(R.string.homepage_round_to_open),
                new DialogViewListener() {
                    @Override
                    public void btnRightConfirm() {
                        presenter.clickOpenNetDialogSureClick();
                    }

                    @Override
                    public void btnLeftCancel() {

                    }
                });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded to the presenter without calling super, so all request codes
        // are interpreted there.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Requires the host activity to be a SingleFragmentActivity; any other host makes the cast
     * throw ClassCastException.
     */
    @Override
    public void requestPermissions(String... permissions) {
        ((SingleFragmentActivity) getActivity()).requestPermissions(permissions);
    }

    @Override
    public void updateList() {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    private void loadRounDada(String num, boolean needMore) {
        if (adapter != null) {
            presenter.loadData(num, needMore);
        }
    }

    @Override
    public void onPermissionGranted(List<String> permissions) {
        ToonLog.log_d("Home", " onPermissionGranted  当权限被授权 ");
        // Only a grant that includes fine or coarse location reloads from "0"; other permissions
        // and a null list are ignored.
        if (permissions != null && (permissions.contains(Manifest.permission.ACCESS_FINE_LOCATION)
                || permissions.contains(Manifest.permission.ACCESS_COARSE_LOCATION))) {
            presenter.refresh("0", false);
        }
    }

    @Override
    public void onPermissionDenied(List<String> permissions) {
        ToonLog.log_d("Home", " onPermissionDenied  当权限被拒绝  ");
        // Same filter as the grant case: the presenter only hears about denials that include a
        // location permission.
        if (permissions != null && (permissions.contains(Manifest.permission.ACCESS_FINE_LOCATION)
                || permissions.contains(Manifest.permission.ACCESS_COARSE_LOCATION))) {
            presenter.onPermissionDenied(permissions);
        }
    }

    /**
     * 刷新圈子数据
     *
     * @param refreshView
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull down always restarts at offset "0" with false, the same call that a tap on
        // noNetView makes.
        ToonLog.log_d("HomePageRoundFragment", "onPullDownToRefresh ");
        listView.setEnabled(false);//刷新时设置listview不可点击
        /*刷新圈子数据*/
        presenter.refresh("0", false);
    }

    /**
     * 加载更多
     *
     * @param refreshView
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        ToonLog.log_d("HomePageRoundFragment", "onPullUpToRefresh ");
        listView.setEnabled(false);//加载时设置listview不可点击
        // The current item count becomes the next offset as a string; for example, with 20 items
        // loaded it sends "20".
        loadRounDada(adapter.getCount() + "", true);
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.ll_search:
                presenter.searchViewClick(typeCode);
                break;
            // A tap on the no-network view retries with a full refresh from "0"; ids other than
            // these two are ignored.
            case R.id.noNetView:
                presenter.refresh("0", false);
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter after the superclass teardown, which relies on
        // onCreateContentView having created it.
        presenter.onDestroyPresenter();
    }
}
