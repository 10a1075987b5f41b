/*
 * Feeds the detail screen of one lucky-money packet with a header summary and a paged list of
 * receivers. Both come from LuckyMoneyModel observables that run on the io scheduler and report on
 * the main thread. Every subscription goes into one CompositeSubscription, which
 * onDestroyPresenter unsubscribes after clearing the view. When the device is online the
 * constructor loads the header and the first page at once; offline it only sets a status. Later
 * pages come from onPullUpToRefresh, which reuses a page counter that advances only when a page
 * has items.
 */
package com.syvero.toon.business.luckymoney.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.syvero.toon.business.basicmodule.feed.IFeedProvider;
import com.syvero.toon.business.luckymoney.bean.TNPGetListPacketReceiverInput;
import com.syvero.toon.business.luckymoney.bean.TNPGetListPacketReceiverOutput;
import com.syvero.toon.business.luckymoney.bean.TNPGetRecvNumberInput;
import com.syvero.toon.business.luckymoney.bean.TNPGetRedPacketDetailOutput;
import com.syvero.toon.business.luckymoney.contract.LuckyMoneyReceiveDetailContract;
import com.syvero.toon.business.luckymoney.model.LuckyMoneyModel;
import com.syvero.toon.business.luckymoney.view.LuckyMoneyReceiveAndSendDetailActivity;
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

public class LuckyMoneyReceiveAndSendDetailPresenter implements LuckyMoneyReceiveDetailContract.Presenter{
    private LuckyMoneyReceiveDetailContract.View mView;
    /**
     * Next page to request, starting at 1; because it advances only when a page has items, an
     * empty or failed page is asked for again on the next pull.
     */
    private int page = 1;
    /**
     * Feed lookup used to fill receiver titles and icons; when it is null, receivers are shown as
     * the server sent them.
     */
    private IFeedProvider feedProvider;

    private CompositeSubscription mSubscription;

    public LuckyMoneyReceiveAndSendDetailPresenter(LuckyMoneyReceiveDetailContract.View view, String redPacketId, Boolean isRecv) {
        mView = view;
        mSubscription = new CompositeSubscription();
        feedProvider = PublicProviderUtils.getProvider(IFeedProvider.class);
        // The view is cast to Context for the network check, so it must be a Context. Offline,
        // nothing is loaded, and a later pull-up makes the first request.
        if(!NetworkUtils.isConnected((Context) mView)){
            mView.setViewStatus(LuckyMoneyReceiveAndSendDetailActivity.STATUS_NOT_NETWORK);
        }else{
            mView.setViewStatus(LuckyMoneyReceiveAndSendDetailActivity.STATUS_IS_NETWORK);
            // The header and list requests run concurrently with no ordering between their
            // results; each closes the loading dialog when it finishes.
            getRedPacketHeadDetail(redPacketId);
            getListPacketReceiver(redPacketId);
        }
    }

    private void getRedPacketHeadDetail(String redPacketId) {
        TNPGetRecvNumberInput input = new TNPGetRecvNumberInput();
        input.setRedPacketId(redPacketId);
        Subscription subscription = LuckyMoneyModel.getInstance().getRedPacketDetail(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPGetRedPacketDetailOutput>() {
                    @Override
                    public void onCompleted() {
                        if(mView != null){
                            mView.dismissLoadingDialog();
                        }
                    }

                    // Only an RxError carries a code that is turned into a user message; any other
                    // error just closes the dialog.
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
                    public void onNext(TNPGetRedPacketDetailOutput output) {
                        if(mView != null){
                            mView.updateHead(output);
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    private void getListPacketReceiver(String redPacketId) {
        TNPGetListPacketReceiverInput input = new TNPGetListPacketReceiverInput();
        input.setRedPacketId(redPacketId);
        // The page number is sent as text, for example page 2 becomes "2".
        input.setPage(page+"");
        Subscription subscription = LuckyMoneyModel.getInstance().getListPacketReceiver(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TNPGetListPacketReceiverOutput>>() {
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
                    public void onNext(List<TNPGetListPacketReceiverOutput> out) {
                        List<TNPGetListPacketReceiverOutput> listOutput = out;
                        // A page with items moves the counter on; for example, page 1 returning 10
                        // receivers makes the next request ask for page 2.
                        if(null != listOutput && listOutput.size()>0){
                            page++;
                            List<String> feedIds = new ArrayList<>();
                            for(TNPGetListPacketReceiverOutput output : listOutput) {
                                feedIds.add(output.getFeedId());
                            }
                            if(feedProvider != null) {
                                // This lookup runs inside onNext, that is on the main thread.
                                List<TNPFeed> feedList = feedProvider.getFeedsByIds(feedIds);
                                if(feedList != null && !feedList.isEmpty()) {
                                    // Each receiver takes the title and avatar id of the first
                                    // feed with the same feed id; receivers with no match keep
                                    // their own values. The work is receivers times feeds
                                    // comparisons, so 20 of each makes 400.
                                    for(int i=0;i<listOutput.size();i++) {
                                        for(TNPFeed feed:feedList) {
                                            if(TextUtils.equals(feed.getFeedId(),listOutput.get(i).getFeedId())) {
                                                listOutput.get(i).setTitle(feed.getTitle());
                                                listOutput.get(i).setIconUrl(feed.getAvatarId());
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                            // The list items were changed in place before being handed over.
                            mView.updateListView(listOutput);
                        }else{
                            // A null or empty result leaves the counter unchanged and shows the
                            // no-more-data toast, also on the first page of a packet with no
                            // receivers.
                            mView.showToast("没有更多的数据了");
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
        // Unsubscribing cancels any request still in flight, and the field is then dropped.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    /**
     * 上拉加载更多
     * @param redPacketId
     */
    @Override
    public void onPullUpToRefresh(String redPacketId) {
        // Asks for the page held in the counter, which is the one after the last page that
        // returned items.
        getListPacketReceiver(redPacketId);
    }
}
