/*
 * Drives a four-tab wallet history screen (trade, recharge, withdraw, refund) by fetching pages
 * from WalletModel, grouping the records into header sections built from each record's time, and
 * handing the grouped list to the view. Each tab keeps its own page counter, has-more flag and
 * grouped list, so switching tabs does not disturb the paging state of the others. Requests run on
 * the io scheduler and deliver on the Android main thread; the callbacks only touch the view when
 * mView is still set. All subscriptions are collected in one CompositeSubscription, so
 * onDestroyPresenter can cancel every pending request and detach the view in one step.
 */
package com.syvero.toon.business.toonpay.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.toon.business.toonpay.bean.TNPGetListRechargeOutput;
import com.syvero.toon.business.toonpay.bean.TNPGetListRefundOutput;
import com.syvero.toon.business.toonpay.bean.TNPGetListTradeOutput;
import com.syvero.toon.business.toonpay.bean.TNPGetListWithdrawOutput;
import com.syvero.toon.business.toonpay.bean.TNPWalletRechargeBean;
import com.syvero.toon.business.toonpay.bean.TNPWalletRefundBean;
import com.syvero.toon.business.toonpay.bean.TNPWalletTradeBean;
import com.syvero.toon.business.toonpay.bean.TNPWalletWithdrawBean;
import com.syvero.toon.business.toonpay.contract.WalletTradingListContract;
import com.syvero.toon.business.toonpay.model.WalletModel;
import com.syvero.toon.business.toonpay.mutual.OpenWalletAssist;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.errorcode.ErrorCodeUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The four tabs share one code pattern: a fetch method, a grouping method and a section lookup,
 * each repeated with the tab's own bean and output types.
 */
public class WalletTradingListPresenter implements WalletTradingListContract.Presenter {

    private WalletTradingListContract.View mView;
    /**
     * Page numbers start at 1. A page number only advances in onCompleted, so a failed request
     * leaves it unchanged and the next pull-up asks for the same page again. Pull-down puts it
     * back to 1.
     */
    private int currentTrade = 1;
    private int currentRecharge = 1;
    private int currentWithdraw = 1;
    private int currentRefund = 1;
    /**
     * Set to false when a page returns fewer than 20 records, which stops further pull-up loads.
     * Set back to true when a replacing (isUpdate) result arrives.
     */
    private boolean tradeMore = true;
    private boolean rechargeMore = true;
    private boolean withdrawMore = true;
    private boolean refundMore = true;
    /**
     * One of "trade", "recharge", "withdraw" or "refund". It starts as "trade" because the
     * constructor loads that tab.
     */
    private String currentTab = "trade";

    /**
     * Created lazily on the first non-null result. Each element is one header section holding the
     * records whose time maps to that header.
     */
    private List<TNPWalletTradeBean> tradeList;
    private List<TNPWalletRechargeBean> rechargeList;
    private List<TNPWalletWithdrawBean> withdrawList;
    private List<TNPWalletRefundBean> refundList;

    private CompositeSubscription mSubscription;

    /**
     * The first trade page is requested here, so the view must already be able to show a loading
     * dialog when the presenter is built.
     */
    public WalletTradingListPresenter(WalletTradingListContract.View mView) {
        this.mView = mView;
        mSubscription = new CompositeSubscription();
        getListTrade(true);
    }

    /**
     * With isUpdate true the fetched page replaces the trade list, and with false it is appended.
     * The page number is read from currentTrade when the request is built.
     */
    private void getListTrade(final boolean isUpdate) {
        mView.showLoadingDialog(true);
        Subscription subscription = WalletModel.getInstance().getListTrade(currentTrade)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TNPGetListTradeOutput>>() {
                    @Override
                    public void onCompleted() {
                        if(mView != null){
                            mView.dismissLoadingDialog();
                            // The counter only advances once the page has been delivered and
                            // completed, so the next pull-up asks for the page after it.
                            currentTrade++;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            // Only RxError carries an error code that can be mapped to a user
                            // message. Any other error just dismisses the dialog and shows
                            // nothing.
                            if(e instanceof RxError) {
                                int errorCode = ((RxError) e).errorCode;
                                ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(errorCode).userMessage);
                            }
                        }
                    }

                    @Override
                    public void onNext(List<TNPGetListTradeOutput> tnpGetListTradeOutputs) {
                        // A null payload is ignored. An empty list is still processed: it clears
                        // the list on an update, sets tradeMore to false because 0 is below 20,
                        // and shows the empty result.
                        if(mView != null && tnpGetListTradeOutputs != null){
                            if(tradeList == null){
                                tradeList = new ArrayList<>();
                            }
                            // The old sections are cleared only when new data arrives, so the
                            // previous content stays on screen while the request is in flight.
                            if(isUpdate){
                                tradeList.clear();
                                tradeMore = true;
                            }

                            dealTradeOutputs(tnpGetListTradeOutputs);
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * For each record, the section matching its time header is looked up, removed and re-added at
     * the end with the record appended. For example, with sections [A, B] and an incoming record
     * under A, the list becomes [B, A] with A one record longer. A header not yet present gets a
     * new section at the end.
     */
    private void dealTradeOutputs(List<TNPGetListTradeOutput> tnpGetListTradeOutputs){
        // A page shorter than 20 is taken as the last one. A page of exactly 20 keeps tradeMore
        // true, so one more request is made; if it returns empty, tradeMore becomes false.
        if(tnpGetListTradeOutputs.size() < 20){
            tradeMore = false;
        }
        for(int i = 0; i < tnpGetListTradeOutputs.size(); i++){
            TNPGetListTradeOutput output = tnpGetListTradeOutputs.get(i);
            String header = WalletModel.getInstance().getTradeTimeFromMillisecond(output.getTradeTime());
            TNPWalletTradeBean tradingBean = getListTradeOutputsByHeader(tradeList, header);
            List<TNPGetListTradeOutput> tradeOutputs;
            if(tradingBean == null){
                tradingBean = new TNPWalletTradeBean();
                tradingBean.setHeader(header);
                tradeOutputs = new ArrayList<>();
            }else {
                // Removing before the add below moves the section to the end instead of storing it
                // twice.
                tradeList.remove(tradingBean);
                tradeOutputs = tradingBean.getTradeOutputs();
                // A stored section may have no output list yet, so one is created before the
                // record is added.
                if(tradeOutputs == null){
                    tradeOutputs = new ArrayList<>();
                }
            }
            tradeOutputs.add(output);
            tradingBean.setTradeOutputs(tradeOutputs);
            tradeList.add(tradingBean);
        }
        // The whole accumulated list is passed on each time, not just the new page.
        mView.showTradeRecyclerView(tradeList, tradeMore);
    }

    /**
     * Same flow as getListTrade, using the recharge counter, flag and list.
     */
    private void getListRecharge(final boolean isUpdate) {
        mView.showLoadingDialog(true);
        Subscription subscription = WalletModel.getInstance().getListRecharge(currentRecharge)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TNPGetListRechargeOutput>>() {
                    @Override
                    public void onCompleted() {
                        if(mView != null){
                            mView.dismissLoadingDialog();
                            // Advancing on completion only means a failed recharge page is retried
                            // with the same number on the next pull-up.
                            currentRecharge++;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            if(e instanceof RxError) {
                                int errorCode = ((RxError) e).errorCode;
                                ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(errorCode).userMessage);
                            }
                        }
                    }

                    @Override
                    public void onNext(List<TNPGetListRechargeOutput> tnpGetListRechargeOutputs) {
                        // Null is skipped. An empty page still clears on update and ends paging.
                        if(mView != null && tnpGetListRechargeOutputs != null){
                            if(rechargeList == null){
                                rechargeList = new ArrayList<>();
                            }
                            if(isUpdate){
                                rechargeList.clear();
                                rechargeMore = true;
                            }

                            dealRechargeOutputs(tnpGetListRechargeOutputs);
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * Groups recharge records by the header built from getRechargeTime, moving each touched
     * section to the end exactly as dealTradeOutputs does.
     */
    private void dealRechargeOutputs(List<TNPGetListRechargeOutput> tnpGetListRechargeOutputs){
        // Uses the same 20-record threshold as the trade tab to decide whether more recharge pages
        // exist.
        if(tnpGetListRechargeOutputs.size() < 20){
            rechargeMore = false;
        }
        for(int i = 0; i < tnpGetListRechargeOutputs.size(); i++){
            TNPGetListRechargeOutput output = tnpGetListRechargeOutputs.get(i);
            String header = WalletModel.getInstance().getTradeTimeFromMillisecond(output.getRechargeTime());
            TNPWalletRechargeBean tradingBean = getListRechargeOutputsByHeader(rechargeList, header);
            List<TNPGetListRechargeOutput> tradeOutputs;
            if(tradingBean == null){
                tradingBean = new TNPWalletRechargeBean();
                tradingBean.setHeader(header);
                tradeOutputs = new ArrayList<>();
            }else {
                rechargeList.remove(tradingBean);
                tradeOutputs = tradingBean.getRechargeOutputs();
                if(tradeOutputs == null){
                    tradeOutputs = new ArrayList<>();
                }
            }
            tradeOutputs.add(output);
            tradingBean.setRechargeOutputs(tradeOutputs);
            rechargeList.add(tradingBean);
        }
        // The full recharge section list goes to the view, together with the has-more flag that
        // controls pull-up.
        mView.showRechargeRecyclerView(rechargeList, rechargeMore);
    }

    /**
     * Same flow as getListTrade, using the withdraw counter, flag and list.
     */
    private void getListWithdraw(final boolean isUpdate) {
        mView.showLoadingDialog(true);
        Subscription subscription = WalletModel.getInstance().getListWithdraw(currentWithdraw)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TNPGetListWithdrawOutput>>() {
                    @Override
                    public void onCompleted() {
                        if(mView != null){
                            mView.dismissLoadingDialog();
                            // The withdraw page number moves forward only after a completed
                            // delivery.
                            currentWithdraw++;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            if(e instanceof RxError) {
                                int errorCode = ((RxError) e).errorCode;
                                ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(errorCode).userMessage);
                            }
                        }
                    }

                    @Override
                    public void onNext(List<TNPGetListWithdrawOutput> tnpGetListWithdrawOutputs) {
                        if(mView != null && tnpGetListWithdrawOutputs != null){
                            if(withdrawList == null){
                                withdrawList = new ArrayList<>();
                            }

                            // Replacing the content here, after the data has arrived, keeps the
                            // old withdraw sections visible during loading.
                            if(isUpdate){
                                withdrawList.clear();
                                withdrawMore = true;
                            }

                            dealWithdrawOutputs(tnpGetListWithdrawOutputs);
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * Groups withdraw records by the header from getWithdrawTime, moving each touched section to
     * the end of withdrawList.
     */
    private void dealWithdrawOutputs(List<TNPGetListWithdrawOutput> tnpGetListWithdrawOutputs){
        if(tnpGetListWithdrawOutputs.size() < 20){
            withdrawMore = false;
        }
        for(int i = 0; i < tnpGetListWithdrawOutputs.size(); i++){
            TNPGetListWithdrawOutput output = tnpGetListWithdrawOutputs.get(i);
            String header = WalletModel.getInstance().getTradeTimeFromMillisecond(output.getWithdrawTime());
            TNPWalletWithdrawBean tradingBean = getListWithdrawOutputsByHeader(withdrawList, header);
            List<TNPGetListWithdrawOutput> tradeOutputs;
            if(tradingBean == null){
                tradingBean = new TNPWalletWithdrawBean();
                tradingBean.setHeader(header);
                tradeOutputs = new ArrayList<>();
            }else {
                withdrawList.remove(tradingBean);
                tradeOutputs = tradingBean.getWithdrawOutputs();
                if(tradeOutputs == null){
                    tradeOutputs = new ArrayList<>();
                }
            }
            tradeOutputs.add(output);
            tradingBean.setWithdrawOutputs(tradeOutputs);
            withdrawList.add(tradingBean);
        }
        mView.showWithdrawRecyclerView(withdrawList, withdrawMore);
    }

    /**
     * Same flow as getListTrade, using the refund counter, flag and list.
     */
    private void getListRefund(final boolean isUpdate) {
        mView.showLoadingDialog(true);
        Subscription subscription = WalletModel.getInstance().getListRefund(currentRefund)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TNPGetListRefundOutput>>() {
                    @Override
                    public void onCompleted() {
                        if(mView != null){
                            mView.dismissLoadingDialog();
                            // The refund page number advances only on successful completion.
                            currentRefund++;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            if(e instanceof RxError) {
                                int errorCode = ((RxError) e).errorCode;
                                ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(errorCode).userMessage);
                            }
                        }
                    }

                    @Override
                    public void onNext(List<TNPGetListRefundOutput> tnpGetListRefundOutputs) {
                        if(mView != null && tnpGetListRefundOutputs != null){
                            if(refundList == null){
                                refundList = new ArrayList<>();
                            }

                            // On update, earlier refund sections are dropped and paging is
                            // re-enabled before grouping.
                            if(isUpdate){
                                refundList.clear();
                                refundMore = true;
                            }

                            dealRefundOutputs(tnpGetListRefundOutputs);
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * Groups refund records by the header from getRefundTime, with the same move-to-end behaviour
     * and 20-record end-of-data rule.
     */
    private void dealRefundOutputs(List<TNPGetListRefundOutput> tnpGetListRefundOutputs){
        if(tnpGetListRefundOutputs.size() < 20){
            refundMore = false;
        }
        for(int i = 0; i < tnpGetListRefundOutputs.size(); i++){
            TNPGetListRefundOutput output = tnpGetListRefundOutputs.get(i);
            String header = WalletModel.getInstance().getTradeTimeFromMillisecond(output.getRefundTime());
            TNPWalletRefundBean tradingBean = getListRefundOutputsByHeader(refundList, header);
            List<TNPGetListRefundOutput> tradeOutputs;
            if(tradingBean == null){
                tradingBean = new TNPWalletRefundBean();
                tradingBean.setHeader(header);
                tradeOutputs = new ArrayList<>();
            }else {
                refundList.remove(tradingBean);
                tradeOutputs = tradingBean.getRefundOutputs();
                if(tradeOutputs == null){
                    tradeOutputs = new ArrayList<>();
                }
            }
            tradeOutputs.add(output);
            tradingBean.setRefundOutputs(tradeOutputs);
            refundList.add(tradingBean);
        }
        mView.showRefundRecyclerView(refundList, refundMore);
    }

    @Override
    public void onCheckTab(String tab) {
        // Selecting the tab that is already current does nothing. An unrecognised tab name matches
        // no case and leaves currentTab unchanged.
        if(!TextUtils.equals(currentTab, tab)){
            switch (tab){
                case "trade":
                    currentTab = "trade";
                    // A tab is only fetched when it has no sections yet. Returning to a tab that
                    // was already loaded keeps its earlier pages and page counter without a new
                    // request.
                    if(tradeList == null || tradeList.size() == 0){
                        getListTrade(true);
                    }
                    break;
                case "recharge":
                    currentTab = "recharge";
                    if(rechargeList == null || rechargeList.size() == 0){
                        getListRecharge(true);
                    }
                    break;
                case "withdraw":
                    currentTab = "withdraw";
                    if(withdrawList == null || withdrawList.size() == 0){
                        getListWithdraw(true);
                    }
                    break;
                case "refund":
                    currentTab = "refund";
                    if(refundList == null || refundList.size() == 0){
                        getListRefund(true);
                    }
                    break;
            }
        }
    }

    @Override
    public void onPullUpToRefresh() {
        // Each tab loads its next page only while its has-more flag is true, and appends to the
        // existing sections because isUpdate is false.
        switch (currentTab){
            case "trade":
                if(tradeMore){
                    getListTrade(false);
                }
                break;
            case "recharge":
                if(rechargeMore){
                    getListRecharge(false);
                }
                break;
            case "withdraw":
                if(withdrawMore){
                    getListWithdraw(false);
                }
                break;
            case "refund":
                if(refundMore){
                    getListRefund(false);
                }
                break;
        }
    }

    @Override
    public void onPullDownToRefresh() {
        switch (currentTab){
            case "trade":
                // The counter is reset before the request so that page 1 is fetched. isUpdate true
                // makes the result replace the old sections.
                currentTrade = 1;
                getListTrade(true);
                break;
            case "recharge":
                currentRecharge = 1;
                getListRecharge(true);
                break;
            case "withdraw":
                currentWithdraw = 1;
                getListWithdraw(true);
                break;
            case "refund":
                currentRefund = 1;
                getListRefund(true);
                break;
        }
    }

    @Override
    public void onItemClick(Object obj) {
        // Only the trade tab opens a detail screen. Clicks on other tabs are ignored, and obj is
        // expected to be a single TNPGetListTradeOutput record.
        if(TextUtils.equals("trade", currentTab)){
            TNPGetListTradeOutput tradingBean = (TNPGetListTradeOutput) obj;
            if(tradingBean != null){
                // The view's context is cast to Activity, so the view must be hosted by an
                // Activity.
                OpenWalletAssist.getInstance().openWalletTradingDetailActivity((Activity) mView.getContext(), tradingBean);
            }
        }
    }

    /**
     * Searches linearly for the first section whose header equals the given one. It returns null
     * for a null header, a null or empty list, or no match, and the caller then creates a new
     * section. If the matching section has a null output list, a new bean is returned instead of
     * the stored one.
     */
    private TNPWalletTradeBean getListTradeOutputsByHeader(List<TNPWalletTradeBean> beanList, String header){
        if(header != null &&
                beanList != null &&
                beanList.size() > 0){
            for(int i = 0; i < beanList.size(); i++){
                TNPWalletTradeBean tradingBean = beanList.get(i);
                if(tradingBean != null &&
                        TextUtils.equals(header, tradingBean.getHeader())){
                    if(tradingBean.getTradeOutputs() == null){
                        tradingBean = new TNPWalletTradeBean();
                    }
                    return tradingBean;
                }
            }
        }
        return null;
    }

    /**
     * Recharge version of the header lookup, with the same null, empty and no-match results.
     */
    private TNPWalletRechargeBean getListRechargeOutputsByHeader(List<TNPWalletRechargeBean> beanList, String header){
        if(header != null &&
                beanList != null &&
                beanList.size() > 0){
            for(int i = 0; i < beanList.size(); i++){
                TNPWalletRechargeBean tradingBean = beanList.get(i);
                if(tradingBean != null &&
                        TextUtils.equals(header, tradingBean.getHeader())){
                    if(tradingBean.getRechargeOutputs() == null){
                        tradingBean = new TNPWalletRechargeBean();
                    }
                    return tradingBean;
                }
            }
        }
        return null;
    }

    /**
     * Withdraw version of the header lookup, with the same null, empty and no-match results.
     */
    private TNPWalletWithdrawBean getListWithdrawOutputsByHeader(List<TNPWalletWithdrawBean> beanList, String header){
        if(header != null &&
                beanList != null &&
                beanList.size() > 0){
            for(int i = 0; i < beanList.size(); i++){
                TNPWalletWithdrawBean tradingBean = beanList.get(i);
                if(tradingBean != null &&
                        TextUtils.equals(header, tradingBean.getHeader())){
                    if(tradingBean.getWithdrawOutputs() == null){
                        tradingBean = new TNPWalletWithdrawBean();
                    }
                    return tradingBean;
                }
            }
        }
        return null;
    }

    /**
     * Refund version of the header lookup, with the same null, empty and no-match results.
     */
    private TNPWalletRefundBean getListRefundOutputsByHeader(List<TNPWalletRefundBean> beanList, String header){
        if(header != null &&
                beanList != null &&
                beanList.size() > 0){
            for(int i = 0; i < beanList.size(); i++){
                TNPWalletRefundBean tradingBean = beanList.get(i);
                if(tradingBean != null &&
                        TextUtils.equals(header, tradingBean.getHeader())){
                    if(tradingBean.getRefundOutputs() == null){
                        tradingBean = new TNPWalletRefundBean();
                    }
                    return tradingBean;
                }
            }
        }
        return null;
    }

    @Override
    public void onDestroyPresenter() {
        // Clearing the view first makes any callback still on its way skip all UI work and leave
        // the page counters unchanged.
        mView = null;
        if (mSubscription != null && ! mSubscription.isUnsubscribed()) {
            // Unsubscribing the composite cancels every fetch added by the four get methods. The
            // field is nulled only when the composite was still subscribed.
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
