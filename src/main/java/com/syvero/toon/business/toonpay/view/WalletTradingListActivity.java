/*
 * Wallet trade history screen with four tabs: trades, recharges, withdrawals and refunds. Each tab
 * has its own pull-to-refresh list and adapter inside one inflated layout, and a single shared
 * text view shows the empty-data message. Selecting a tab first resets every tab through
 * initBarView, then shows that tab's list, highlights its label and tells the presenter the tab
 * key through onCheckTab; the presenter answers through the four show methods. Pull gestures and
 * taps on trade items are forwarded to the presenter, which is created in initDataForActivity and
 * released in onDestroy.
 */
package com.syvero.toon.business.toonpay.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.toonpay.adapter.WalletRechargeAdapter;
import com.syvero.toon.business.toonpay.adapter.WalletRefundAdapter;
import com.syvero.toon.business.toonpay.adapter.WalletTradeAdapter;
import com.syvero.toon.business.toonpay.adapter.WalletWithdrawAdapter;
import com.syvero.toon.business.toonpay.bean.TNPWalletRechargeBean;
import com.syvero.toon.business.toonpay.bean.TNPWalletRefundBean;
import com.syvero.toon.business.toonpay.bean.TNPWalletTradeBean;
import com.syvero.toon.business.toonpay.bean.TNPWalletWithdrawBean;
import com.syvero.toon.business.toonpay.contract.WalletTradingListContract;
import com.syvero.toon.business.toonpay.interfaces.OnRecyclerViewItemClickListener;
import com.syvero.toon.business.toonpay.presenter.WalletTradingListPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshBase;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 钱包交易首页
 */
public class WalletTradingListActivity extends BaseTitleActivity implements View.OnClickListener
        , WalletTradingListContract.View, PullToRefreshBase.OnRefreshListener<RecyclerView>
        , OnRecyclerViewItemClickListener {

    /**
     * Set both directly in initDataForActivity and through setPresenter. Every tab switch, pull
     * gesture and item click goes through it, so those actions need it to be non-null.
     */
    private WalletTradingListContract.Presenter mPresenter;
    private TextView tradingTv;
    private TextView payTv;
    private TextView withdrawTv;
    private TextView refundTv;
    /**
     * Shared by all four tabs. initBarView hides it on each switch, and a show method reveals it
     * with a tab-specific message when its result is empty.
     */
    private TextView notDataTv;
    /**
     * Each adapter starts on an empty list and is filled by the matching show method through
     * setNotifyData.
     */
    private WalletTradeAdapter tradeAdapter;
    private WalletRechargeAdapter rechargeAdapter;
    private WalletWithdrawAdapter withdrawAdapter;
    private WalletRefundAdapter refundAdapter;
    /**
     * Only one of the four lists is visible at a time, because initBarView hides them all before
     * the selected one is shown.
     */
    private PullToRefreshRecyclerView tradeRecordPtrRv;
    private PullToRefreshRecyclerView rechargePtrRv;
    private PullToRefreshRecyclerView withdrawPtrRv;
    private PullToRefreshRecyclerView refundPtrRv;

    @Override
    public Header onCreateHeader(RelativeLayout layout) {
        //标题头部
        Header.Builder builder = new Header.Builder(this, layout);
        builder.setTitle(getResources().getString(R.string.wallet_trading_title));
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        //View
        View rootView = View.inflate(this, R.layout.activity_trading_record, null);
        tradingTv = (TextView) rootView.findViewById(R.id.tv_wallet_trading);
        payTv = (TextView) rootView.findViewById(R.id.tv_wallet_pay);
        withdrawTv = (TextView) rootView.findViewById(R.id.tv_wallet_withdraw);
        refundTv = (TextView) rootView.findViewById(R.id.tv_wallet_refund);
        notDataTv = (TextView) rootView.findViewById(R.id.tv_not_data);

        //交易记录 refreshableView
        tradeRecordPtrRv = (PullToRefreshRecyclerView) rootView.findViewById(R.id.ptrrv_trade_record);
        // Only the trade adapter gets this activity as its item-click listener, so onItemClick
        // fires for trade records alone; the other three adapters are built without one.
        tradeAdapter = new WalletTradeAdapter(this, new ArrayList<TNPWalletTradeBean>(), this);
        // The adapter, animator and layout manager go on the inner RecyclerView, not on the
        // pull-to-refresh wrapper.
        RecyclerView tradeRecordRv = tradeRecordPtrRv.getRefreshableView();
        //设置adapter
        tradeRecordRv.setAdapter(tradeAdapter);
        //设置动画
        tradeRecordRv.setItemAnimator(new DefaultItemAnimator());
        //设置管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        tradeRecordRv.setLayoutManager(linearLayoutManager);
        // Pull-down refresh and pull-up loading are on and scroll-triggered loading is off; the
        // same three settings are repeated for the other lists.
        tradeRecordPtrRv.setPullLoadEnabled(true);
        tradeRecordPtrRv.setPullRefreshEnabled(true);
        tradeRecordPtrRv.setScrollLoadEnabled(false);

        //充值记录 refreshableView
        rechargePtrRv = (PullToRefreshRecyclerView) rootView.findViewById(R.id.ptrrv_recharge_record);
        rechargeAdapter = new WalletRechargeAdapter(this, new ArrayList<TNPWalletRechargeBean>());
        RecyclerView rechargeRecordRv = rechargePtrRv.getRefreshableView();
        //设置adapter
        rechargeRecordRv.setAdapter(rechargeAdapter);
        //设置动画
        rechargeRecordRv.setItemAnimator(new DefaultItemAnimator());
        //设置管理器
        LinearLayoutManager rechargeLinearLayoutManager = new LinearLayoutManager(this);
        // Each list gets its own LinearLayoutManager, because a layout manager can be attached to
        // only one RecyclerView.
        rechargeRecordRv.setLayoutManager(rechargeLinearLayoutManager);
        rechargePtrRv.setPullLoadEnabled(true);
        rechargePtrRv.setPullRefreshEnabled(true);
        rechargePtrRv.setScrollLoadEnabled(false);

        //提现记录 refreshableView
        withdrawPtrRv = (PullToRefreshRecyclerView) rootView.findViewById(R.id.ptrrv_withdraw_record);
        withdrawAdapter = new WalletWithdrawAdapter(this, new ArrayList<TNPWalletWithdrawBean>());
        RecyclerView withdrawRecordRv = withdrawPtrRv.getRefreshableView();
        //设置adapter
        withdrawRecordRv.setAdapter(withdrawAdapter);
        //设置动画
        withdrawRecordRv.setItemAnimator(new DefaultItemAnimator());
        //设置管理器
        LinearLayoutManager withdrawLinearLayoutManager = new LinearLayoutManager(this);
        withdrawRecordRv.setLayoutManager(withdrawLinearLayoutManager);
        withdrawPtrRv.setPullLoadEnabled(true);
        withdrawPtrRv.setPullRefreshEnabled(true);
        withdrawPtrRv.setScrollLoadEnabled(false);

        //退款记录 refreshableView
        refundPtrRv = (PullToRefreshRecyclerView) rootView.findViewById(R.id.ptrrv_refund_record);
        refundAdapter = new WalletRefundAdapter(this, new ArrayList<TNPWalletRefundBean>());
        RecyclerView refundRecordRv = refundPtrRv.getRefreshableView();
        //设置adapter
        refundRecordRv.setAdapter(refundAdapter);
        //设置动画
        refundRecordRv.setItemAnimator(new DefaultItemAnimator());
        //设置管理器
        LinearLayoutManager refundLinearLayoutManager = new LinearLayoutManager(this);
        refundRecordRv.setLayoutManager(refundLinearLayoutManager);
        refundPtrRv.setPullLoadEnabled(true);
        refundPtrRv.setPullRefreshEnabled(true);
        refundPtrRv.setScrollLoadEnabled(false);
        return rootView;
    }

    /**
     * Makes trades the starting tab by repeating the steps of its case in onClick. It calls
     * mPresenter.onCheckTab, so the presenter must already exist; initDataForActivity creates it
     * just before calling this method.
     */
    private void initData() {
        //交易记录
        this.initBarView();
        this.tradeRecordPtrRv.setVisibility(View.VISIBLE);
        this.tradingTv.setBackgroundResource(R.drawable.shape_bar_bottom_line);
        this.tradingTv.setTextColor(getResources().getColor(R.color.c12));
        mPresenter.onCheckTab("trade");
    }

    @Override
    public void setViewListener() {
        // All four lists share this activity as their refresh listener, and the callbacks pass no
        // tab to the presenter. The only tab information the presenter receives is the key given
        // to onCheckTab.
        super.setViewListener();
        tradingTv.setOnClickListener(this);
        payTv.setOnClickListener(this);
        withdrawTv.setOnClickListener(this);
        refundTv.setOnClickListener(this);
        tradeRecordPtrRv.setOnRefreshListener(this);
        rechargePtrRv.setOnRefreshListener(this);
        withdrawPtrRv.setOnRefreshListener(this);
        refundPtrRv.setOnRefreshListener(this);
    }

    @Override
    public void onItemClick(View v, Object o) {
        // The clicked view is dropped; only the item object reaches the presenter.
        mPresenter.onItemClick(o);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        //下拉刷新请求
        mPresenter.onPullDownToRefresh();
        // The refresh indicator is completed as soon as the presenter call returns, not when data
        // later arrives through a show method.
        refreshView.onPullDownRefreshComplete();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        //加载更多请求
        mPresenter.onPullUpToRefresh();
        // Like pull-down, the load-more indicator is closed right after the presenter call
        // returns.
        refreshView.onPullUpRefreshComplete();
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // Built before initData, because initData ends by calling mPresenter.onCheckTab.
        mPresenter = new WalletTradingListPresenter(this);
        initData();
    }

    @Override
    public void showTradeRecyclerView(List<TNPWalletTradeBean> tradeBeans, boolean hasMoreData) {
        // A null or empty result takes the else branch: the adapter keeps its earlier items, the
        // has-more flag is not touched, and only the shared message is shown. With a non-empty
        // list, the presenter's hasMoreData flag is passed to the list. The other three show
        // methods work the same way.
        if (tradeBeans != null && tradeBeans.size() > 0) {
            tradeAdapter.setNotifyData(tradeBeans);
            tradeRecordPtrRv.setHasMoreData(hasMoreData);
        } else {
            notDataTv.setVisibility(View.VISIBLE);
            // All four show methods write into this one text view, so the empty result that
            // arrives last decides the message.
            notDataTv.setText(getContext().getResources().getString(R.string.wallet_trade_no_data));
        }
    }

    @Override
    public void showRechargeRecyclerView(List<TNPWalletRechargeBean> rechargeBeans, boolean hasMoreData) {
        if (rechargeBeans != null && rechargeBeans.size() > 0) {
            rechargeAdapter.setNotifyData(rechargeBeans);
            rechargePtrRv.setHasMoreData(hasMoreData);
        } else {
            notDataTv.setVisibility(View.VISIBLE);
            notDataTv.setText(getContext().getResources().getString(R.string.wallet_rechange_no_data));
        }
    }

    @Override
    public void showWithdrawRecyclerView(List<TNPWalletWithdrawBean> withdrawBeans, boolean hasMoreData) {
        if (withdrawBeans != null && withdrawBeans.size() > 0) {
            withdrawAdapter.setNotifyData(withdrawBeans);
            withdrawPtrRv.setHasMoreData(hasMoreData);
        } else {
            notDataTv.setVisibility(View.VISIBLE);
            notDataTv.setText(getContext().getResources().getString(R.string.wallet_withdraw_no_data));
        }
    }

    @Override
    public void showRefundRecyclerView(List<TNPWalletRefundBean> refundBeans, boolean hasMoreData) {
        if (refundBeans != null && refundBeans.size() > 0) {
            refundAdapter.setNotifyData(refundBeans);
            refundPtrRv.setHasMoreData(hasMoreData);
        } else {
            notDataTv.setVisibility(View.VISIBLE);
            notDataTv.setText(getContext().getResources().getString(R.string.wallet_refund_no_data));
        }
    }

    @Override
    public void onClick(View v) {
        // Click tracing wraps the whole switch, so onClickEventExit runs for every id, the default
        // case included.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            // Each case uses the same order: reset all tabs, show this tab's list, highlight its
            // label with the bottom-line drawable and color c12, then request its data with the
            // tab key.
            case R.id.tv_wallet_trading:
                //交易记录
                this.initBarView();
                this.tradeRecordPtrRv.setVisibility(View.VISIBLE);
                this.tradingTv.setBackgroundResource(R.drawable.shape_bar_bottom_line);
                this.tradingTv.setTextColor(getResources().getColor(R.color.c12));
                // The tab keys passed to the presenter are the plain strings "trade", "recharge",
                // "withdraw" and "refund", so a misspelled key is not caught at compile time.
                mPresenter.onCheckTab("trade");
                break;
            case R.id.tv_wallet_pay:
                //充值明细
                this.initBarView();
                this.rechargePtrRv.setVisibility(View.VISIBLE);
                this.payTv.setBackgroundResource(R.drawable.shape_bar_bottom_line);
                this.payTv.setTextColor(getResources().getColor(R.color.c12));
                mPresenter.onCheckTab("recharge");
                break;
            case R.id.tv_wallet_withdraw:
                //提现记录
                this.initBarView();
                this.withdrawPtrRv.setVisibility(View.VISIBLE);
                this.withdrawTv.setBackgroundResource(R.drawable.shape_bar_bottom_line);
                this.withdrawTv.setTextColor(getResources().getColor(R.color.c12));
                mPresenter.onCheckTab("withdraw");
                break;
            case R.id.tv_wallet_refund:
                //退款记录
                this.initBarView();
                this.refundPtrRv.setVisibility(View.VISIBLE);
                this.refundTv.setBackgroundResource(R.drawable.shape_bar_bottom_line);
                this.refundTv.setTextColor(getResources().getColor(R.color.c12));
                mPresenter.onCheckTab("refund");
                break;
            // Ids other than the four tab labels do nothing.
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * setBackground(Drawable) exists only from API 16. The annotation tells lint that this method
     * targets that level; it adds no runtime version check.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initBarView() {
        // Every label goes back to no background and color c9 before the selected tab is
        // highlighted again.
        this.tradingTv.setBackground(null);
        this.tradingTv.setTextColor(getResources().getColor(R.color.c9));
        this.payTv.setBackground(null);
        this.payTv.setTextColor(getResources().getColor(R.color.c9));
        this.withdrawTv.setBackground(null);
        this.withdrawTv.setTextColor(getResources().getColor(R.color.c9));
        this.refundTv.setBackground(null);
        this.refundTv.setTextColor(getResources().getColor(R.color.c9));

        // Hiding the empty-data text here clears any message left over from the previously
        // selected tab.
        this.tradeRecordPtrRv.setVisibility(View.GONE);
        this.rechargePtrRv.setVisibility(View.GONE);
        this.withdrawPtrRv.setVisibility(View.GONE);
        this.refundPtrRv.setVisibility(View.GONE);
        this.notDataTv.setVisibility(View.GONE);
    }

    @Override
    public void setPresenter(WalletTradingListContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skips the release when no presenter was set; the field is then nulled, so the activity
        // no longer refers to the presenter.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }
}
