/*
 * Shows the user's lucky money for the current year as two tabbed lists, one for received and one
 * for sent packets, each under a header with that year's total. The activity builds both
 * pull-to-load lists and their headers up front, then creates a presenter that pushes list pages
 * through updateUI and totals through updateHead. Tab clicks swap which list is visible and
 * repoint the shared header fields at that list's header. Pull-up loads go to the presenter for
 * whichever tab is active, and tapping a row opens the detail screen for that packet's id.
 */
package com.syvero.toon.business.luckymoney.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.luckymoney.adapter.LuckyMoneyReceiveAdapter;
import com.syvero.toon.business.luckymoney.adapter.LuckyMoneySendAdapter;
import com.syvero.toon.business.luckymoney.bean.TNPGetListRecvPacketOutput;
import com.syvero.toon.business.luckymoney.bean.TNPGetListSendPacketOutput;
import com.syvero.toon.business.luckymoney.bean.TNPGetRecvPacketDetailOutput;
import com.syvero.toon.business.luckymoney.bean.TNPGetSendPacketDetailOutput;
import com.syvero.toon.business.luckymoney.contract.LuckyMoneyReceiveAndSendListContract;
import com.syvero.toon.business.luckymoney.mutual.OpenLuckyMoneyAssist;
import com.syvero.toon.business.luckymoney.presenter.LuckyMoneyReceiveAndSendListPresenter;
import com.syvero.toon.business.luckymoney.utils.LuckyMoneyUtils;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshBase;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshListView;
import com.syvero.toon.core.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class LuckyMoneyReceiveAndSendListActivity extends Activity implements LuckyMoneyReceiveAndSendListContract.View, View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView>, LuckyMoneyReceiveAndSendListContract.OnRecyclerViewItemClickListener {
    /**
     * Set only through setPresenter during initData and cleared in onDestroy, so it is null before
     * that registration and after teardown.
     */
    LuckyMoneyReceiveAndSendListContract.Presenter mPresenter;
    RelativeLayout title_Container;
    ImageView iv_back;
    TextView tv_title;
    TextView tvReceive;
    TextView tvSend;
    TextView tvLuckMoneyTitle;
    TextView tvTotalAmount;
    TextView getTvTotalAmountcontent;
    LinearLayout ll_head;
    LinearLayout ll_recv_send_head;
    LinearLayout llempty;
    PullToRefreshListView receiveListView;
    PullToRefreshListView sendViewListView;
    View rootView;
    LuckyMoneyReceiveAdapter receiveAdapter;
    LuckyMoneySendAdapter sendAdapter;
    /**
     * Backing lists handed to the adapters at construction; later pages arrive through the
     * adapters' own notify methods in updateUI.
     */
    List receiveList;
    List sendList;
    /** The year whose records show: this year. */
    String year = new java.text.SimpleDateFormat("yyyy", java.util.Locale.US).format(new java.util.Date());
    View headView;
    View sendHeadView;
    /**
     * Null until a tab is first shown; true while the received list is visible and false while the
     * sent list is.
     */
    Boolean showRecv;
    View lineReceive;
    View lineSend;
    LuckyMoneyReceiveAndSendListContract.OnRecyclerViewItemClickListener itemClickListener;
    /**
     * These values match the cases in setViewStatus: -1 swaps everything for the empty view and 0
     * restores the tab strip.
     */
    public static int STATUS_NOT_NETWORK = -1;
    public static int STATUS_IS_NETWORK = 0;

    //接收服务器数据处理
    TNPGetSendPacketDetailOutput sendOutput = null;
    /**
     * Latest header totals from the presenter; setRecvView and setSendView read them, and while
     * one is null its tab shows 0.00.
     */
    TNPGetRecvPacketDetailOutput recvOutput = null;


    /**
     * requestWindowFeature must run before setContentView, because Android rejects window features
     * once content is set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = initView();
        setContentView(view);
        initData();
    }

    /**
     * Inflates the layout, wires click and refresh listeners, and prepares both lists with their
     * own header view so switching tabs needs no re-inflation.
     */
    private View initView() {
        rootView = View.inflate(this, R.layout.activity_luck_money_receive_send_list, null);
        title_Container = (RelativeLayout) rootView.findViewById(R.id.rl_title_container);
        ll_recv_send_head = (LinearLayout) rootView.findViewById(R.id.ll_recv_send);
        iv_back = (ImageView) rootView.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_title = (TextView) rootView.findViewById(R.id.tv_title);
        tv_title.setText("红包");
        tvReceive = (TextView) rootView.findViewById(R.id.tv_receive);
        tvReceive.setOnClickListener(this);
        tvSend = (TextView) rootView.findViewById(R.id.tv_send);
        tvSend.setOnClickListener(this);
        lineReceive = rootView.findViewById(R.id.view_line_receive);
        lineSend = rootView.findViewById(R.id.view_line_send);

        // From KitKat on, the status bar is made translucent and the layout draws beneath it, so
        // the title bar gets a top margin equal to the status bar height to stay below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int statusBarHeight = ScreenUtil.getStatusBarHeight();
            //获取toolbar改变margins高度
            final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) title_Container.getLayoutParams();
            layoutParams.setMargins(0, statusBarHeight, 0, 0);
            title_Container.setLayoutParams(layoutParams);
        }
        //缺省图
        llempty = (LinearLayout) rootView.findViewById(R.id.ll_empty);

        receiveListView = (PullToRefreshListView) rootView.findViewById(R.id.pullToRefreshListView_receive);
        receiveListView.setOnRefreshListener(this);
        // Pull-down refresh is off and only pull-up loading is on, so new pages are requested by
        // dragging at the list bottom, not by scrolling alone.
        receiveListView.setPullRefreshEnabled(false);
        receiveListView.setPullLoadEnabled(true);
        receiveListView.setScrollLoadEnabled(false);
        ListView mRecvListView = receiveListView.getRefreshableView();
        mRecvListView.setDividerHeight(0);
        receiveList = new ArrayList();
        receiveAdapter = new LuckyMoneyReceiveAdapter(true, this, receiveList);

        headView = View.inflate(this, R.layout.activity_luck_money_receive_send_list_head, null);
        tvLuckMoneyTitle = (TextView) headView.findViewById(R.id.tv_luckmoney_title);
        tvTotalAmount = (TextView) headView.findViewById(R.id.tv_total_amount);
        getTvTotalAmountcontent = (TextView) headView.findViewById(R.id.tv_total_amount_content);
        ll_head = (LinearLayout) headView.findViewById(R.id.ll_head);
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headView.setLayoutParams(lp);
        // The header is added before setAdapter, which older ListView versions require, and with
        // isSelectable false so taps on it fire no item click.
        mRecvListView.addHeaderView(headView, null, false);
        mRecvListView.setAdapter(receiveAdapter);
        mRecvListView.setDividerHeight(0);
        //发出列表
        sendViewListView = (PullToRefreshListView) rootView.findViewById(R.id.pullToRefreshListView_send);
        sendViewListView.setOnRefreshListener(this);
        sendViewListView.setPullRefreshEnabled(false);
        sendViewListView.setPullLoadEnabled(true);
        sendViewListView.setScrollLoadEnabled(false);
        sendList = new ArrayList();
        sendAdapter = new LuckyMoneySendAdapter(false, this, sendList);
        ListView mSendListView = sendViewListView.getRefreshableView();
        mSendListView.setDividerHeight(0);
        // The send list gets its own header from the same layout. setRecvView and setSendView point
        // the title and amount fields at the header of the list being shown.
        sendHeadView = View.inflate(this, R.layout.activity_luck_money_receive_send_list_head, null);
        sendHeadView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mSendListView.addHeaderView(sendHeadView, null, false);
        mSendListView.setAdapter(sendAdapter);
        mSendListView.setDividerHeight(0);
        return rootView;
    }

    /**
     * Runs after the views exist, since the presenter calls back into updateUI, updateHead and
     * setViewStatus, which touch those views.
     */
    private void initData() {
        // the presenter registers itself through setPresenter
        new LuckyMoneyReceiveAndSendListPresenter(this, year);
        // Works only once the presenter has registered through setPresenter; otherwise mPresenter
        // is still null here.
        mPresenter.setIntentData();
    }

    @Override
    public void setPresenter(Object presenter) {
        this.mPresenter = (LuckyMoneyReceiveAndSendListContract.Presenter) presenter;
    }

    @Override
    public void showLoadingDialog(boolean isCanCancel) {

    }

    @Override
    public void dismissLoadingDialog() {

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public Context getContext() {
        return null;
    }

    @Override
    public void showNoDataView(int imgId, String msg, int btnWidth, int btnHight) {

    }

    @Override
    public void dismissNoDataView() {

    }

    @Override
    public void onClick(View v) {
        // The trace enter and exit calls bracket the switch, and no case returns early, so each
        // enter is paired with an exit.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_receive: //显示领取列表
                clearFocus();
                setRecvView();
                break;
            case R.id.tv_send://显示发出列表
                clearFocus();
                setSendView();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Drops focus from whichever view holds it before the visible list changes.
     */
    private void clearFocus() {
        View view = getCurrentFocus();
        if (view != null) {
            view.clearFocus();
        }
    }

    /**
     * Repoints the four header fields at the given header, so later writes to tvLuckMoneyTitle,
     * tvTotalAmount and ll_head land in whichever list's header was bound last.
     */
    private void bindHead(View head) {
        tvLuckMoneyTitle = (TextView) head.findViewById(R.id.tv_luckmoney_title);
        tvTotalAmount = (TextView) head.findViewById(R.id.tv_total_amount);
        getTvTotalAmountcontent = (TextView) head.findViewById(R.id.tv_total_amount_content);
        ll_head = (LinearLayout) head.findViewById(R.id.ll_head);
    }

    /**
     * Package-visible, and also called from updateHead whenever a received total arrives, so the
     * received tab is shown each time that header data comes in.
     */
    void setRecvView() {
        showRecv = true;
        bindHead(headView);
        Resources resource = getBaseContext().getResources();
        // Color c12 marks the active tab and c9 the inactive one; a null lookup leaves that tab's
        // color as it was.
        ColorStateList c9 = resource.getColorStateList(R.color.c9);
        ColorStateList c12 = resource.getColorStateList(R.color.c12);
        if (c9 != null) {
            tvSend.setTextColor(c9);
        }
        if (c12 != null) {
            tvReceive.setTextColor(c12);
        }
        tvLuckMoneyTitle.setText(year + "年共收到的红包总金额");
        if (recvOutput != null && recvOutput.getAmount() != null) {
            // Integer.valueOf parses the amount string, so it must hold a plain whole number such
            // as "1250"; the resulting number is formatted by LuckyMoneyUtils before display.
            Integer amount = Integer.valueOf(recvOutput.getAmount());
            tvTotalAmount.setText(LuckyMoneyUtils.StringMoney2Integer(amount));
        } else {
            tvTotalAmount.setText("0.00");
        }
        ll_head.setVisibility(View.VISIBLE);
        lineSend.setVisibility(View.GONE);
        receiveListView.setVisibility(View.VISIBLE);
        sendViewListView.setVisibility(View.GONE);
        lineReceive.setVisibility(View.VISIBLE);
    }

    /**
     * Mirror of setRecvView for the sent tab: binds the send header, swaps the tab colors and
     * underline, and shows the sent list in place of the received one.
     */
    private void setSendView() {
        showRecv = false;
        bindHead(sendHeadView);
        lineReceive.setVisibility(View.GONE);
        ll_head.setVisibility(View.GONE);
        Resources resource = getBaseContext().getResources();
        ColorStateList c9 = resource.getColorStateList(R.color.c9);
        ColorStateList c12 = resource.getColorStateList(R.color.c12);
        if (c9 != null) {
            tvReceive.setTextColor(c9);
        }
        if (c12 != null) {
            tvSend.setTextColor(c12);
        }
        tvLuckMoneyTitle.setText(year + "年共发出的红包总金额");
        // Uses sendOutput as stored by the most recent updateHead call for sent data; before any
        // arrives, the header shows 0.00.
        if (sendOutput != null && sendOutput.getAmount() != null) {
            Integer amount = Integer.valueOf(sendOutput.getAmount());
            tvTotalAmount.setText(LuckyMoneyUtils.StringMoney2Integer(amount));
        } else {
            tvTotalAmount.setText("0.00");
        }
        ll_head.setVisibility(View.VISIBLE);
        lineSend.setVisibility(View.VISIBLE);
        receiveListView.setVisibility(View.GONE);
        sendViewListView.setVisibility(View.VISIBLE);
    }

    //更新数据列表
    @Override
    public void updateUI(List data, boolean isRecv) {
        // Each adapter receives the page for its own list; the isRecv flag alone picks the target,
        // regardless of which tab is showing.
        if (isRecv) {
            receiveAdapter.notifyDataRecvChange(data);
        } else {
            sendAdapter.notifyDataSendChange(data);
        }
    }

    //更新头部数据
    @Override
    public void updateHead(Object data, boolean isRecv) {
        // A received total is stored and then shown at once through setRecvView, while a sent
        // total is only stored and first appears when setSendView next runs.
        if (isRecv) {
            recvOutput = (TNPGetRecvPacketDetailOutput) data;
            setRecvView();
        } else {
            sendOutput = (TNPGetSendPacketDetailOutput) data;
        }
    }

    //item点击事件
    @Override
    public void OnItemClick(View v, Object object) {
        // Only taps on the row id rl_luckmoney_list are handled. A tag of the received type uses
        // that bean's id, and any other tag is cast to the sent type; both open the same detail
        // screen with the packet id.
        switch (v.getId()) {
            case R.id.rl_luckmoney_list:
                Object bean = v.getTag();
                if (bean instanceof TNPGetListRecvPacketOutput) {
                    TNPGetListRecvPacketOutput recv = (TNPGetListRecvPacketOutput) bean;
                    String id = recv.getRedPacketId();
                    OpenLuckyMoneyAssist.getInstance().openLuckyMoneyReceiveAndSendDetailActivity(this, id);
                } else {
                    TNPGetListSendPacketOutput send = (TNPGetListSendPacketOutput) bean;
                    String id = send.getRedPacketId();
                    OpenLuckyMoneyAssist.getInstance().openLuckyMoneyReceiveAndSendDetailActivity(this, id);
                }
                break;
        }
    }

    //没有网络时显示缺省图
    @Override
    public void setViewStatus(int status) {
        // Status -1 hides the tab strip, header and both lists and shows the empty view. Status 0
        // shows the tab strip and hides the empty view but leaves list and header visibility as
        // last set, and other values change nothing.
        switch (status) {
            case -1:
                ll_recv_send_head.setVisibility(View.GONE);
                ll_head.setVisibility(View.GONE);
                receiveListView.setVisibility(View.GONE);
                sendViewListView.setVisibility(View.GONE);
                llempty.setVisibility(View.VISIBLE);
                break;
            case 0:
                ll_recv_send_head.setVisibility(View.VISIBLE);
                llempty.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * Routes to the presenter's pull-up loaders for the active tab and ends the pull-down state of
     * that list straight after the request is made.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (showRecv) {
            mPresenter.onPullUpToRefreshRecv();
            receiveListView.onPullDownRefreshComplete();

        } else {
            mPresenter.onPullUpToRefreshSend();
            sendViewListView.onPullDownRefreshComplete();
        }

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Before any tab is chosen, showRecv is null, so the list that fired the event decides: a
        // pull on receiveListView loads received packets, and one on sendViewListView loads sent
        // ones.
        if (showRecv != null ? showRecv : refreshView == receiveListView) {
            mPresenter.onPullUpToRefreshRecv();
            // The loading indicator is ended right after the presenter request is made, without
            // waiting for updateUI to deliver the page.
            receiveListView.onPullUpRefreshComplete();
        } else {
            mPresenter.onPullUpToRefreshSend();
            sendViewListView.onPullUpRefreshComplete();
        }
    }

    /**
     * The presenter is told to tear down and then dropped, so callbacks that arrive later cannot
     * reach it through mPresenter.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }
}
