/*
 * Drives the received and sent lucky-money list screen for one year, with a header summary and a
 * paged list for each side. Every request is a LuckyMoneyModel observable run on the io scheduler
 * and reported on the main thread, and all subscriptions share one CompositeSubscription that
 * onDestroyPresenter unsubscribes. The constructor registers itself with the view and, when
 * online, starts all four loads at once; pull-ups then fetch further pages of one side. List items
 * get feed titles and avatars before they reach the view. The boolean passed with each result
 * tells the view whether it belongs to the received side (true) or the sent side (false).
 */
package com.syvero.toon.business.luckymoney.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.syvero.toon.business.basicmodule.feed.IFeedProvider;
import com.syvero.toon.business.luckymoney.bean.TNPGetListRecvPacketInput;
import com.syvero.toon.business.luckymoney.bean.TNPGetListRecvPacketOutput;
import com.syvero.toon.business.luckymoney.bean.TNPGetListSendPacketOutput;
import com.syvero.toon.business.luckymoney.bean.TNPGetRecvPacketDetailOutput;
import com.syvero.toon.business.luckymoney.bean.TNPGetSendPacketDetailOutput;
import com.syvero.toon.business.luckymoney.contract.LuckyMoneyReceiveAndSendListContract;
import com.syvero.toon.business.luckymoney.model.LuckyMoneyModel;
import com.syvero.toon.business.luckymoney.view.LuckyMoneyReceiveAndSendListActivity;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.errorcode.ErrorCodeUtil;
import com.ta.utdid2.android.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class LuckyMoneyReceiveAndSendListPresenter implements LuckyMoneyReceiveAndSendListContract.Presenter {
    /**
     * Next page of the sent list to request; it starts at 1 and grows only after a page with
     * items, so after pages 1 and 2 return data it holds 3.
     */
    private int sendCurrentPage = 1;
    /**
     * Same counter for the received list, kept separately so paging one side never moves the
     * other.
     */
    private int recvCurrentPage = 1;
    /**
     * Set true after a sent page with items and false after an empty or null one; recvHasMore does
     * the same for the received list.
     */
    boolean sendHasMore = false;
    boolean recvHasMore = false;
    LuckyMoneyReceiveAndSendListContract.View mView;
    private IFeedProvider feedProvider;
    List<TNPGetListRecvPacketOutput> receiveList = new ArrayList<>();
    List<TNPGetListSendPacketOutput> sendList = new ArrayList<>();
    /**
     * Set true by a non-empty page from either list; nothing in this class sets it back to false.
     */
    boolean tradeMore;

    private CompositeSubscription mSubscription;

    /**
     * The year is stored before any request because every input carries it, and setPresenter runs
     * before loading so the view already holds this presenter when results arrive. The cast to
     * Context means the view must be one.
     */
    public LuckyMoneyReceiveAndSendListPresenter(LuckyMoneyReceiveAndSendListContract.View view ,String year) {
        mView = view;
        this.year = year;
        mSubscription = new CompositeSubscription();
        feedProvider = PublicProviderUtils.getProvider(IFeedProvider.class);
        view.setPresenter(this);
        if(!NetworkUtils.isConnected((Context) mView)){
            mView.setViewStatus(LuckyMoneyReceiveAndSendListActivity.STATUS_NOT_NETWORK);
        }else{
            mView.setViewStatus(LuckyMoneyReceiveAndSendListActivity.STATUS_IS_NETWORK);
            // Four requests start back to back and finish in any order. Each one shows the loading
            // dialog and dismisses it on completion or error, so how overlapping calls combine is
            // left to the view.
            getRecvHeadData();
            getListRecvLuckMoney();
            getSendHeaddata();
            getListSendLuckMoney();
        }
    }

    private void getRecvHeadData() {
        mView.showLoadingDialog(true);

        TNPGetListRecvPacketInput input = new TNPGetListRecvPacketInput();
        // The received header request always sends page "1" together with the year.
        input.setPage("1");
        input.setYear(year);
        Subscription subscription = LuckyMoneyModel.getInstance().getRecvPacketDetail(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPGetRecvPacketDetailOutput>() {
                    @Override
                    public void onCompleted() {
                        if(mView != null){
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(mView != null){
                            mView.dismissLoadingDialog();
                            if(e instanceof RxError){
                                // Only an RxError carries a code that is mapped to a user message;
                                // other errors only close the dialog.
                                ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(((RxError)e).errorCode).userMessage);
                            }
                        }
                    }

                    @Override
                    public void onNext(TNPGetRecvPacketDetailOutput out) {
                        TNPGetRecvPacketDetailOutput headOutput = out;
                        // A null header is ignored, and the received header is passed on with the
                        // flag true.
                        if(null != mView  && headOutput != null){
                            updateHead(headOutput, true);
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    private void getSendHeaddata() {

        mView.showLoadingDialog(true);
        // The sent header reuses the received-list input type and sets only the year, leaving the
        // page unset.
        TNPGetListRecvPacketInput input = new TNPGetListRecvPacketInput();
        input.setYear(year);
        Subscription subscription = LuckyMoneyModel.getInstance().getSendPacketDetail(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPGetSendPacketDetailOutput>() {
                    @Override
                    public void onCompleted() {
                        if(mView != null){
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(mView != null){
                            mView.dismissLoadingDialog();
                            if(e instanceof RxError){
                                ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(((RxError)e).errorCode).userMessage);
                            }
                        }
                    }

                    @Override
                    public void onNext(TNPGetSendPacketDetailOutput out) {
                        TNPGetSendPacketDetailOutput headOutput = out;
                        // The sent header goes to the same view method with the flag false.
                        if(null != mView && headOutput != null){
                            updateHead(headOutput, false);
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void setIntentData() {

    }

    /**
     * Year string given to the constructor and sent unchanged with all four kinds of request; it
     * is not checked here.
     */
    String year;

    @Override
    public void onPullUpToRefreshRecv() {
        getListRecvLuckMoney();
    }

    @Override
    public void onPullUpToRefreshSend() {
        getListSendLuckMoney();
    }
    /**
     * Releases the view and stops all running subscriptions when the screen goes away.
     */
    @Override
    public void onDestroyPresenter() {
        // The composite is kept rather than nulled, so a second call only unsubscribes an already
        // unsubscribed composite, which does nothing.
        if(mSubscription != null){
            mSubscription.unsubscribe();
        }
        mView = null;
    }

    private void getListSendLuckMoney() {
        mView.showLoadingDialog(true);
        // The sent list also uses the received-list input type, with the page as text (for example
        // page 3 as "3") and the year.
        TNPGetListRecvPacketInput input = new TNPGetListRecvPacketInput();
        input.setPage(sendCurrentPage+"");
        input.setYear(year);
        Subscription subscription = LuckyMoneyModel.getInstance().getListSendPacket(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TNPGetListSendPacketOutput>>() {
                    @Override
                    public void onCompleted() {
                        if(mView != null) {
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(mView != null){
                            mView.dismissLoadingDialog();
                            if(e instanceof RxError){
                                ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(((RxError)e).errorCode).userMessage);
                            }
                        }
                    }

                    @Override
                    public void onNext(List<TNPGetListSendPacketOutput> out) {
                        List<TNPGetListSendPacketOutput> pluginAccessBaseBeenlist = out;
                        // Results that arrive after onDestroyPresenter has cleared the view are
                        // dropped.
                        if(null != mView){
                            if(pluginAccessBaseBeenlist != null && pluginAccessBaseBeenlist.size()>0){
                                sendCurrentPage++;
                                sendHasMore = true;
                                tradeMore = true;
                                List<String> feedIds = new ArrayList<>();
                                for(TNPGetListSendPacketOutput output : pluginAccessBaseBeenlist) {
                                    // Sent items are matched to feeds by getFeedId.
                                    feedIds.add(output.getFeedId());
                                }
                                if(feedProvider != null) {
                                    List<TNPFeed> feedList = feedProvider.getFeedsByIds(feedIds);
                                    if(feedList != null && !feedList.isEmpty()) {
                                        // Each item takes the title and avatar id of the first
                                        // feed with the same id, and items with no match keep
                                        // their own values. The lookup runs on the main thread.
                                        for(int i=0;i<pluginAccessBaseBeenlist.size();i++) {
                                            for(TNPFeed feed:feedList) {
                                                if(TextUtils.equals(feed.getFeedId(),pluginAccessBaseBeenlist.get(i).getFeedId())) {
                                                    pluginAccessBaseBeenlist.get(i).setFeedTitle(feed.getTitle());
                                                    pluginAccessBaseBeenlist.get(i).setFeedUrl(feed.getAvatarId());
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                                // The enriched page goes to the view flagged as the sent side.
                                updateUI(pluginAccessBaseBeenlist,false);
                            }else{
                                sendHasMore = false;
                                // The toast shows only when an earlier page had items. With pages
                                // 1 and 2 loaded the counter is 3, so an empty page 3 shows the
                                // toast, while an empty first page shows nothing and the counter
                                // stays 1.
                                if(sendCurrentPage != 1){
                                    mView.showToast("没有更多的数据了");
                                }
                            }
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    TNPGetListRecvPacketOutput recvPacketOutput;
    TNPGetListSendPacketOutput sendPacketOutput;

    private void getListRecvLuckMoney() {
        mView.showLoadingDialog(true);
        TNPGetListRecvPacketInput input = new TNPGetListRecvPacketInput();
        // The received list sends its own counter as text, together with the year.
        input.setPage(recvCurrentPage+"");
        input.setYear(year);
        Subscription subscription = LuckyMoneyModel.getInstance().getListRecvPacket(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TNPGetListRecvPacketOutput>>() {
                    @Override
                    public void onCompleted() {
                        if(mView != null) {
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(mView != null){
                            mView.dismissLoadingDialog();
                            if(e instanceof RxError){
                                ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(((RxError)e).errorCode).userMessage);
                            }
                        }
                    }

                    @Override
                    public void onNext(List<TNPGetListRecvPacketOutput> out) {
                        List<TNPGetListRecvPacketOutput> pluginAccessBaseBeenlist = out;
                        if(null != mView){
                            if(pluginAccessBaseBeenlist != null && pluginAccessBaseBeenlist.size()>0){
                                recvCurrentPage++;
                                recvHasMore = true;
                                tradeMore = true;
                                List<String> feedIds = new ArrayList<>();
                                for(TNPGetListRecvPacketOutput output : pluginAccessBaseBeenlist) {
                                    // Received items are keyed by getFromFeedId, unlike sent
                                    // items, which use getFeedId.
                                    feedIds.add(output.getFromFeedId());
                                }
                                if(feedProvider != null) {
                                    List<TNPFeed> feedList = feedProvider.getFeedsByIds(feedIds);
                                    if(feedList != null && !feedList.isEmpty()) {
                                        for(int i=0;i<pluginAccessBaseBeenlist.size();i++) {
                                            for(TNPFeed feed:feedList) {
                                                if(TextUtils.equals(feed.getFeedId(),pluginAccessBaseBeenlist.get(i).getFromFeedId())) {
                                                    // A match fills the from-feed title, and the avatar
                                                    // id becomes its URL; unmatched items keep their
                                                    // values.
                                                    pluginAccessBaseBeenlist.get(i).setFromFeedTitle(feed.getTitle());
                                                    pluginAccessBaseBeenlist.get(i).setFromFeedUrl(feed.getAvatarId());
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                                // The flag true marks this page as the received side.
                                updateUI(pluginAccessBaseBeenlist,true);
                            }else{
                                recvHasMore = false;
                                // Same rule as the sent list: the toast needs recvCurrentPage
                                // above 1, so an empty first page stays silent.
                                if(recvCurrentPage != 1){
                                    mView.showToast("没有更多的数据了");
                                }
                            }
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * Takes a raw List because sent and received pages hold different item types; the flag is the
     * only thing telling the view which one it got.
     */
    private void updateUI(List list, Boolean isRecv) {
        mView.updateUI(list,isRecv);
    }

    /**
     * The bean is a TNPGetRecvPacketDetailOutput when isRecv is true and a
     * TNPGetSendPacketDetailOutput when it is false, as passed by the two header loaders.
     */
    private void updateHead(Object bean, Boolean isRecv) {
        mView.updateHead(bean,isRecv);
    }
}
