/*
 * Runs a trends search screen. search checks the network, stores the keyword in a persisted
 * history, and builds or reuses a request input that depends on viewType. getNetData runs the
 * model's observable on an IO thread and hands results back on the main thread. updateUINext or
 * updateUIErr then draw the results, and getFeedInfo starts a second request to enrich them.
 * viewType is shared by all these steps: mode 0 shows combined results, and modes 1 and 2 page
 * through one list held in singleUIData. Every subscription goes into compositeSubscription, and
 * onDestroyPresenter cancels them all and nulls the view.
 */
package com.syvero.toon.business.trends.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.BasicProvider;
import com.syvero.toon.business.basicmodule.card.contract.ICardProvider;
import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.business.frame.contract.IFrameProvider;
import com.syvero.toon.business.trends.bean.TrendsSearchListInput;
import com.syvero.toon.business.trends.bean.TrendsSearchListOutput;
import com.syvero.toon.business.trends.contract.TrendsSearchContract;
import com.syvero.toon.business.trends.model.TrendsSearchModel;
import com.syvero.toon.business.trends.provider.TrendsProvider;
import com.syvero.toon.business.trends.view.RichDetailActivity;
import com.syvero.toon.common.disposal.utils.jump.TNAAOpenActivity;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.scould.bean.OpenAppInfo;
import com.syvero.toon.core.utils.AppContextUtils;
import com.syvero.toon.core.utils.NetWorkUtils;
import com.syvero.toon.hybrid.apps.contract.IAppProvider;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class TrendsSearchPresenter implements TrendsSearchContract.Presenter {
    private TrendsSearchContract.View view;
    private TrendsSearchModel model;
    private String feedId;

    /**
     * Holds the last non-empty result of a mode 0 search; empty results leave it unchanged.
     */
    private TrendsSearchListOutput allSearchListOutput;
    private TrendsSearchListInput allSearchListInput;

    /**
     * Request input and accumulated rows for modes 1 and 2. searchNextPage uses the row count as
     * the next start offset.
     */
    private TrendsSearchListInput singleSearchListInput;
    private List<TrendsSearchListOutput.SearchOutput> singleUIData;


    private int viewType = 0;//默认是 0,0：全部搜索1：分类搜索 2：更多完整内容

    /**
     * Collects every request subscription so that onDestroyPresenter can cancel all of them
     * together.
     */
    private CompositeSubscription compositeSubscription;

    public TrendsSearchPresenter(TrendsSearchContract.View view){
        this.view = view;
        model = new TrendsSearchModel();
        compositeSubscription = new CompositeSubscription();
    }


    @Override
    public void initDataFromFront(Intent intent) {
        this.feedId = intent.getStringExtra("feedId");
    }

    @Override
    public void back(int comeFrom) {
        // The view must be an Activity for these casts to work. Only the on-screen button steps
        // back from mode 1 or 2 to mode 0; the hardware key always closes the screen.
        if(comeFrom == 0){//0：点击返回按钮 1：点击手机的返回键
            if(viewType != 0){
                setViewType(0);
                view.hideMoreSearchResultView();
            }else{
                ((Activity) view).finish();
            }
        }else{
            ((Activity) view).finish();
        }

    }

    @Override
    public void search(String key) {
        // Without a network the method returns before saving history, so an offline search leaves
        // no history entry.
        if (!NetWorkUtils.isNetworkAvailable(AppContextUtils.getAppContext())) {
            ToastUtil.showWarnToast(view.getContext().getResources().getString(R.string.net_error));
            return;
        }
        saveHistoryTip(key);
        Observable<TrendsSearchListOutput> outputObservable = null;
        switch (viewType){
            case 0:
                // The mode 0 input is created once with start "0" and then reused, with only its
                // keyword replaced on later searches.
                if(allSearchListInput == null){
                    allSearchListInput = new TrendsSearchListInput(feedId, key,"0","3");
                }else{
                    allSearchListInput.setKeywords(key);
                }
                outputObservable = model.searchAll(allSearchListInput);
                break;
            case 1:
            case 2:
                //搜索完整版、分类版更多
                if(singleSearchListInput == null){
                    singleSearchListInput = new TrendsSearchListInput(feedId, allSearchListInput.getKeywords(),"0","20");
                }else{
                    singleSearchListInput.setKeywords(key);
                    singleSearchListInput.setStart("0");
                }
                if(singleUIData != null){
                    singleUIData.clear();
                }
                outputObservable = model.searchMore(singleSearchListInput,viewType);
                break;
            default:
                break;
        }
        // For an unknown viewType the observable stays null, and getNetData then does nothing.
        getNetData(outputObservable);

    }

    private void getNetData(Observable<TrendsSearchListOutput> outputObservable){
        if(outputObservable != null){
            Subscription subscription = outputObservable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<TrendsSearchListOutput>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // The view is nulled in onDestroyPresenter, so this check drops
                            // results that arrive after the screen is gone.
                            if(view != null){
                                updateUIErr(e);
                            }
                        }

                        @Override
                        public void onNext(TrendsSearchListOutput output) {
                            if(view != null){
                                updateUINext(output);
                                getFeedInfo(output);
                            }
                        }
                    });
            compositeSubscription.add(subscription);
        }
    }

    @Override
    public void searchNextPage() {
        // Requires an earlier mode 1 or 2 search, because both the input and the list must exist.
        // For example, with 20 rows already loaded the next request asks from start "20".
        singleSearchListInput.setStart(singleUIData.size()+"");
        Observable<TrendsSearchListOutput> outputObservable = model.searchMore(singleSearchListInput,viewType);
        getNetData(outputObservable);
    }

    private void updateUINext(TrendsSearchListOutput output) {
        switch (viewType) {
            case 0:
                if (output.isEmpty(viewType)) {
                    view.showEmpty();
                } else {
                    allSearchListOutput = output;
                    view.showSearchResultView(allSearchListOutput);
                }
                break;
            case 1:
            case 2:
                // In modes 1 and 2, an empty page with rows already shown only ends the pull-up
                // load. An empty first page shows the empty state.
                if (output.isEmpty(viewType)) {
                    if(singleUIData!=null&&singleUIData.size()!=0){
                        view.onPullUpRefreshComplete();
                    }else{
                        view.showEmpty();
                    }
                } else {
                    if(singleUIData==null){
                        singleUIData = new ArrayList<>();
                    }
                    // A non-empty list before appending means this was a next-page load, so the
                    // pull-up spinner is stopped. Then the whole accumulated list, not just the
                    // new page, is passed to the view.
                    if(singleUIData.size()>0){
                        view.onPullUpRefreshComplete();
                    }
                    singleUIData.addAll(output.getUIData(viewType));
                    view.showMoreSearchResultView(singleUIData, viewType);
                }
                break;
        }
    }

    private void updateUIErr(Throwable e) {
        if(viewType == 0){
            view.showEmpty();
        }else{
            // Errors follow the same rule as empty pages: with rows already shown only the pull-up
            // ends, otherwise the empty state appears.
            if(singleUIData!=null&&singleUIData.size()!=0){
                view.onPullUpRefreshComplete();
            }else {
                view.showEmpty();
            }
        }
    }

    @Override
    public void openFrame(TNPFeed feed) {
        if (feed != null) {
            String mMyFeedId=feedId;
            String visitedFeedId = feed.getFeedId();
            Activity activity = (Activity) view.getContext();
            // The user's own cards open a card screen chosen by card type, where "1", "2" and "3"
            // each map to a different screen and any other type opens nothing. Other feeds open a
            // frame visited from this screen's feedId.
            boolean isMyCard = BasicProvider.getInstance().isMyCard(visitedFeedId);
            if (isMyCard) {
                String stype = FeedUtils.getCardType(visitedFeedId);
                switch (stype){
                    case "1":
                        ICardProvider provider= PublicProviderUtils.getProvider(ICardProvider.class);
                        if (provider!=null){
                            provider.openCardPreviewActivity(activity,visitedFeedId);
                        }
                        break;
                    case "2":
                        TNAAOpenActivity.getInstance().openCompanyCardMoreInfoActivity(activity,visitedFeedId,3);
                        break;
                    case "3":
                        TNAAOpenActivity.getInstance().openStaffMoreInfoActivity(activity,visitedFeedId,3);
                        break;
                }

            } else {
                    PublicProviderUtils.getProvider(IFrameProvider.class).openFrame(activity,mMyFeedId,visitedFeedId,"");

            }
        }
    }

    @Override
    public void openDetail(TrendsSearchListOutput.SearchOutput model) {
        // Type "1" opens the rich detail screen, "2" opens a micro app, and "3" and "4" open a
        // link body. Any other type does nothing.
        switch (model.getType()){
            case "1":
                Intent intent = new Intent(view.getContext(), RichDetailActivity.class);
                intent.putExtra("rssId", model.getId());
                intent.putExtra("visit_feedId",feedId);
                intent.putExtra("visit_type", 0);
                view.getContext().startActivity(intent);
                break;
            case "2":

                clickToActivity(model);
                break;
            case "3":
            case "4":
                // The item id is parsed as a long, so an id that is not numeric throws
                // NumberFormatException here.
                TrendsProvider.openLinkBodyActivity((Activity) view.getContext(),feedId,Long.parseLong(model.getId()),model.getFeed(),0,0);
                break;

        }
    }

    /**
     * 跳转微应用
     */
    void clickToActivity(TrendsSearchListOutput.SearchOutput model) {
        final String url = model.getLinkUrl();
        final String appId = model.getAppId();
        final String homePageFeedId=feedId ;
        // The app is opened with this screen's feedId as the home feed and the item author's feed
        // as the visited feed.
        OpenAppInfo openAppInfo=new OpenAppInfo(homePageFeedId, model.getAuthorFeedId(), null, null, url, null, null, true, 0);
        //访问类型 0：无痕；1：动态
        openAppInfo.visitType= 1;
        // The aspect between the home feed and the author is stored as its string form.
        openAppInfo.aspect=BasicProvider.getInstance().getAspect(homePageFeedId,model.getAuthorFeedId())+"";
        openAppInfo.appId=appId;
        final IAppProvider appProvider = PublicProviderUtils.getProvider(IAppProvider.class);
        if (appProvider!=null){
            appProvider.openAppDisplay((Activity)view.getContext(), openAppInfo);
        }
    }

    private void saveHistoryTip(String key) {
        // Empty keys are not stored. An existing entry is moved to the front instead of
        // duplicated, and the list is capped at 10. For example, if the history is [a, b, c] and
        // the user searches b, it becomes [b, a, c].
        if(!TextUtils.isEmpty(key)){
            List<String> historyKeys = getHistoryTips();
            if(historyKeys == null){
                historyKeys = new ArrayList<>();
            }
            if(historyKeys.size() > 0 && historyKeys.contains(key)){
                historyKeys.remove(key);
            }
            historyKeys.add(0,key);
            if(historyKeys.size() > 10){
                // subList keeps the 10 newest keys, so the oldest key falls off once an 11th is
                // added.
                historyKeys = historyKeys.subList(0,10);
            }
            Gson gson = new Gson();
            String jsonStr = NBSGsonInstrumentation.toJson(gson, historyKeys);
            SharedPreferencesUtil.getInstance().setObject("trends_search_history",jsonStr);
        }
    }

    @Override
    public List<String> getHistoryTips() {
        // Returns null both when nothing has been stored yet and when the stored JSON cannot be
        // parsed. Callers such as saveHistoryTip must handle null.
        String json = SharedPreferencesUtil.getInstance().getObject("trends_search_history",String.class);
        if(json == null){
            return null;
        }
        Gson gson = new Gson();
        List<String> historyKeys = null;
        Type type = new TypeToken<List<String>>(){}.getType();
        try {
            historyKeys = (List<String>) NBSGsonInstrumentation.fromJson(gson, json, type);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return historyKeys;
    }

    //0：全部模式 1：分类模式 2：完整模式
    @Override
    public void setViewType(int type){
        this.viewType = type;
        // Going back to mode 0 drops the paged rows and the single input. The next mode 1 or 2
        // search then rebuilds the input from the mode 0 keyword and starts again at offset 0.
        if(type == 0){
            if(singleUIData != null){
                singleUIData.clear();
            }
            singleSearchListInput = null;
        }
    }

    @Override
    public String getCurrentKey() {
        String tempKey = null;
        try {
            // Modes 1 and 2 read the keyword of the single input and mode 0 reads the all-results
            // input. Any NullPointerException from a missing input is caught, and null is
            // returned.
            if(viewType != 0){
                tempKey =  singleSearchListInput.getKeywords();
            }else{
                tempKey = allSearchListInput.getKeywords();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tempKey;
    }

    private void getFeedInfo(TrendsSearchListOutput output) {
        // Runs after every successful result. Errors are ignored, so a failure here leaves the
        // rows already drawn in place.
        Subscription subscription = model.obtainFeedList(output)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TrendsSearchListOutput>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(TrendsSearchListOutput result) {
                        if(view != null){
                            // viewType is read when the response arrives, not when the request was
                            // made. Mode 0 passes the enriched result to the view, while modes 1
                            // and 2 only ask the view to refresh its list.
                            switch (viewType) {
                                case 0:
                                    view.updateSearchResultFeed(result);
                                    break;
                                case 1:
                                case 2:
                                    view.updateMoreSearchResultView();
                                    break;
                            }
                        }

                    }
                });
        compositeSubscription.add(subscription);

    }

    @Override
    public void onDestroyPresenter() {
        // Nulling the view makes the view != null checks in pending callbacks skip any further
        // drawing.
        view = null;
        model = null;
        feedId = null;
        allSearchListOutput = null;
        allSearchListInput = null;
        singleSearchListInput = null;
        if(singleUIData != null){
            singleUIData.clear();
            singleUIData = null;
        }
        if(compositeSubscription != null){
            // unsubscribe cancels every request still in flight. The field is then nulled, so the
            // presenter cannot be used after this call.
            compositeSubscription.unsubscribe();
            compositeSubscription = null;
        }
    }
}
