/*
 * Drives the search result screen: searchData stores the query and sends it to notice lookup, to a
 * paged remote search, or to both when several types are given. Remote results pass through
 * search, which shows them, advances the paging offset start, then chains getFeedInfo and
 * getGroupListNumData to enrich items and refresh the view again. searchNextPage reuses input with
 * the current offset. Click handlers open screens using the stored query. All subscriptions share
 * one CompositeSubscription that onDestroyPresenter unsubscribes, and callbacks do nothing once
 * view is null.
 */
package com.syvero.toon.business.search.presenter;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.BasicProvider;
import com.syvero.toon.business.basicmodule.card.contract.ICardProvider;
import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.business.basicmodule.group.contract.IGroupProvider;
import com.syvero.toon.business.frame.contract.IFrameProvider;
import com.syvero.toon.business.search.bean.SearchResultInput;
import com.syvero.toon.business.search.bean.SearchResultItemBaseType;
import com.syvero.toon.business.search.bean.SearchResultItemGroup;
import com.syvero.toon.business.search.bean.SearchResultItemNotice;
import com.syvero.toon.business.search.bean.SearchResultOutput;
import com.syvero.toon.business.search.contract.SearchResultContract;
import com.syvero.toon.business.search.model.SearchModel;
import com.syvero.toon.business.search.out.IGetNoticeData;
import com.syvero.toon.business.search.out.INoticeBeanToSearchBean;
import com.syvero.toon.business.search.provider.ISearchProvider;
import com.syvero.toon.business.search.util.SearchUtil;
import com.syvero.toon.common.base.ToonApplication;
import com.syvero.toon.common.disposal.utils.jump.TNAAOpenActivity;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.toontnp.group.TNPGetGroupMemberCountInput;
import com.syvero.toon.common.toontnp.group.TNPGetGroupMemberCountOutput;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.core.utils.NetWorkUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SearchResultPresenter implements SearchResultContract.Presenter {
    private SearchResultInput input;
    private CompositeSubscription compositeSubscription;
    private SearchResultContract.View view;
    private SearchModel model;
    /**
     * Offset of the next remote page: reset to 0 on each new search and raised by the number of
     * items each remote response adds, so 0 also marks the first page for loading and empty-state
     * handling.
     */
    private int start = 0;
    /**
     * Parameters of the last searchData call; clicks reuse them, and searchTypeNames decides
     * whether start advances.
     */
    private String key;
    private String searchTypeNames;
    private String scene;
    private String myFeedId;

    public SearchResultPresenter(SearchResultContract.View view) {
        this.view = view;
        this.compositeSubscription = new CompositeSubscription();
        this.model = new SearchModel();
    }

    /**
     * Unsubscribes every pending request and releases view, model and input; the view null checks
     * in the callbacks rely on view being cleared here.
     */
    @Override
    public void onDestroyPresenter() {
        if (compositeSubscription != null) {
            compositeSubscription.unsubscribe();
            compositeSubscription = null;
        }
        model = null;
        view = null;
        input = null;
    }

    @Override
    public void onFeedHeaderClickListener(TNPFeed feed,  String topMyFeedId) {
        //打开头像对应的名片或名片框架
        openFrame(feed, topMyFeedId);
    }

    /**
     * Own cards open a card screen chosen by card type; any other feed opens a frame through
     * IFrameProvider, with topMyFeedId as the viewing feed. A null feed opens nothing.
     */
    private void openFrame(TNPFeed feed,String topMyFeedId){
        if(feed != null ){
            String visitedFeedId = feed.getFeedId();
            Activity activity = (Activity) view.getContext();

            boolean isMine = BasicProvider.getInstance().isMyCard(visitedFeedId);
            if(isMine){
                // Card type strings "1", "2" and "3" become 0, 1 and 2; for example "2" gives 1
                // and opens the company card more-info screen. Any other value leaves -1, which
                // matches no case, so nothing opens.
                String cardType = FeedUtils.getCardType(visitedFeedId);
                int cardType_i = -1;

                switch (cardType){
                    case "1":
                        cardType_i = 0;
                        break;
                    case "2":
                        cardType_i = 1;
                        break;
                    case "3":
                        cardType_i = 2;
                        break;
                    default:
                        break;
                }

                switch (cardType_i){
                    case 0:
                        ICardProvider cardProvider =  PublicProviderUtils.getProvider(ICardProvider.class);
                        if(cardProvider != null){
                            cardProvider.openCardPreviewActivity(activity,visitedFeedId);
                        }
                        break;
                    case 1:
                        TNAAOpenActivity.getInstance().openCompanyCardMoreInfoActivity(activity, visitedFeedId, 3);
                        break;
                    case 2:
                        TNAAOpenActivity.getInstance().openStaffMoreInfoActivity(activity, visitedFeedId, 3);
                        break;
                }

            }else{
                IFrameProvider frameApi = PublicProviderUtils.getProvider(IFrameProvider.class);
                frameApi.openFrame((Activity) view.getContext(), topMyFeedId, visitedFeedId,"");
            }
        }
    }

    /**
     * Passes the clicked item with the stored myFeedId, key and scene, so it depends on an earlier
     * searchData call.
     */
    @Override
    public void onSearchItemClickListener(SearchResultItemBaseType t) {
        //使用工具类跳转
        SearchUtil.openResultItemDetailActivity((Activity) view.getContext(), t, myFeedId, key, scene);
    }

    /**
     * Opens the single-type result list for the clicked group's type, carrying the stored keyword,
     * scene and feed id.
     */
    @Override
    public void onMoreResultClickListener(SearchResultItemBaseType bean) {
        //使用工具类跳转
        SearchUtil.openOneTypeResultActivity((Activity) view.getContext(), key, bean.getType(), scene, myFeedId);
    }

    /**
     * For example typeNames "contact,chatgroup" takes the multi-type branch, "contact" in a notice
     * scene is served by the notice lookup only, and any other single type, or null, goes to the
     * paged remote search.
     */
    @Override
    public void searchData(String keys, String typeNames, String searchScene, String myFeedId) {
        key = keys;
        searchTypeNames = typeNames;
        scene = searchScene;
        this.myFeedId = myFeedId;

        //判断是多类型消息
        if (typeNames != null && typeNames.contains(",")) {
            // The multi-type request carries no start or count and is not kept in input; notice
            // results for the same keyword are requested alongside it.
            Observable<SearchResultOutput> observable;
            observable = model.search(new SearchResultInput(null, null, keys, searchScene, searchTypeNames, SharedPreferencesUtil.getInstance().getUserId(), myFeedId));
            //新的搜索从第一页开始
            start = 0;
            // The notice query is subscribed before the remote one; each stream passes its own
            // results to showSearchDataResult when it arrives.
            getNoticeMultipleType(keys, searchTypeNames, searchScene, myFeedId);
            search(observable);
        } else {
            //判断是单类型消息
            if (isNoticeLocalSearch(typeNames, searchScene)) {
                // This path makes no remote request and leaves start and input unchanged.
                getNoticeOneType(keys, searchTypeNames, searchScene, myFeedId);
            } else {
                // input is built for each new search with the current keyword, scene, types and
                // feed id. Only start is changed afterwards, here and in searchNextPage.
                input = new SearchResultInput(start + "", 10 + "", keys, searchScene, searchTypeNames, SharedPreferencesUtil.getInstance().getUserId(), myFeedId);
                //新的搜索从第一页开始
                start = 0;
                // The input was built with the previous offset, for example 20 after two pages, so
                // it is overwritten with 0 here to make the new query ask for the first page of
                // 10.
                input.setStart(start + "");
                Observable<SearchResultOutput> observable = model.search(input);
                search(observable);
            }
        }
    }

    /**
     * True only when scene contains the notice scene name and typeNames is exactly one of the four
     * notice type constants; a comma list such as "contact,rnotice" never matches.
     */
    @Override
    public boolean isNoticeLocalSearch(String typeNames, String scene) {
        boolean temp = false;
        if (typeNames != null && scene != null && scene.contains(ISearchProvider.SearchModel.NOTICE.getName())) {
            if (typeNames.equals(IGetNoticeData.RNOTICE)
                    || typeNames.equals(IGetNoticeData.CHATGROUP)
                    || typeNames.equals(IGetNoticeData.CONTACT)
                    || typeNames.equals(IGetNoticeData.RCONVERSATION)) {
                temp = true;
            }
        }
        return temp;
    }

    /**
     * Flattens the grouped map into one list in the map's key order. For example {contact:[a,b],
     * chatgroup:[c]} becomes a(contact, index 0, size 2), b(contact, 1, 2), c(chatgroup, 0, 1).
     * Errors are ignored, and nothing is requested when scene lacks the notice name or the model
     * returns no observable.
     */
    private void getNoticeMultipleType(String key, @NonNull String typeNames, String scene, String myFeedId) {
        if (scene.contains(ISearchProvider.SearchModel.NOTICE.getName())) {
            Observable<LinkedHashMap<String, List<? extends INoticeBeanToSearchBean>>> observable = model.getNoticeMultipleType(myFeedId, key);
            if (observable != null) {
                Subscription subscription = observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<LinkedHashMap<String, List<? extends INoticeBeanToSearchBean>>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(LinkedHashMap<String, List<? extends INoticeBeanToSearchBean>> linkedHashMap) {
                                if (view != null) {
                                    List<SearchResultItemNotice> adapterData = new ArrayList<>();
                                    Set<String> sets = linkedHashMap.keySet();
                                    // Inside this loop key is the group name from the map, not the
                                    // search keyword field.
                                    for (String key : sets) {
                                        List<? extends INoticeBeanToSearchBean> list = linkedHashMap.get(key);
                                        int size = list.size();
                                        for (int i = 0; i < size; i++) {
                                            INoticeBeanToSearchBean iNoticeBeanToSearchBean = list.get(i);

                                            SearchResultItemNotice itemBaseType = new SearchResultItemNotice();
                                            itemBaseType.setiNoticeBeanToSearchBean(iNoticeBeanToSearchBean);
                                            itemBaseType.setType(key);

                                            // Index and size record the item's position within its
                                            // type group.
                                            itemBaseType.setIndexInGroup(i);
                                            itemBaseType.setGroupSize(size);
                                            adapterData.add(itemBaseType);
                                        }
                                    }
                                    view.showSearchDataResult(adapterData);
                                }
                            }
                        });
                compositeSubscription.add(subscription);
            }
        }
    }

    /**
     * Same flattening for a single type: each item is tagged with typeNames and its position in
     * the list. An error, a null list or an empty list shows the no-data view instead.
     */
    private void getNoticeOneType(String key, @NonNull String typeNames, String scene, String myFeedId) {
        if (scene.contains(ISearchProvider.SearchModel.NOTICE.getName())) {
            Observable<List<? extends INoticeBeanToSearchBean>> observable = model.getNoticeOneTypeData(typeNames, myFeedId, key);
            if (observable != null) {
                Subscription subscription = observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<List<? extends INoticeBeanToSearchBean>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                if (view != null) {
                                    setNoDataView(1);
                                }
                            }

                            @Override
                            public void onNext(List<? extends INoticeBeanToSearchBean> list) {
                                if (view != null) {
                                    if (list != null && list.size() > 0) {
                                        List<SearchResultItemNotice> adapterData = new ArrayList<>();
                                        int size = list.size();
                                        for (int i = 0; i < size; i++) {
                                            INoticeBeanToSearchBean bean = list.get(i);
                                            SearchResultItemNotice item = new SearchResultItemNotice();
                                            item.setType(typeNames);
                                            item.setiNoticeBeanToSearchBean(bean);

                                            item.setIndexInGroup(i);
                                            item.setGroupSize(size);
                                            adapterData.add(item);
                                        }
                                        view.showSearchDataResult(adapterData);
                                    } else {
                                        setNoDataView(1);
                                    }
                                }
                            }
                        });
                compositeSubscription.add(subscription);
            }
        }
    }

    /**
     * Asks for the next page with the keyword, scene and types held in input; start already counts
     * the items received so far, for example 10 after one full page. input is only built by a
     * single-type remote search.
     */
    @Override
    public void searchNextPage() {
        input.setStart(start + "");
        Observable<SearchResultOutput> observable = model.search(input);
        search(observable);
    }

    /**
     * start == 0 marks the first page. Without network the first page shows the no-network view
     * and later pages do nothing; with network the first page also shows a loading dialog.
     */
    private void search(Observable<SearchResultOutput> observable) {
        if (!NetWorkUtils.isNetworkAvailable(ToonApplication.getInstance())) {
            if (start == 0) {
                setNoDataView(-1);
            }
        } else {
            if (start == 0) {
                view.showLoadingDialog(true);
            }
            Subscription subscription = observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<SearchResultOutput>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (view != null){
                                // A failed first page clears old results and shows the no-data
                                // view; a failed later page only ends the pull-up and keeps what
                                // is shown.
                                if (start == 0) {
                                    view.dismissLoadingDialog();
                                    view.cleanSearchResult();
                                    view.onPullDownRefreshComplete();
                                    setNoDataView(1);
                                } else {
                                    view.onPullUpRefreshComplete();
                                }
                            }

                        }

                        @Override
                        public void onNext(SearchResultOutput searchResultOutput) {
                            if (view != null) {
                                // The first page replaces earlier results, so the list is cleared
                                // before the new data is shown; later pages are appended.
                                if (start == 0) {
                                    view.dismissLoadingDialog();
                                    view.cleanSearchResult();
                                    view.onPullDownRefreshComplete();
                                } else {
                                    view.onPullUpRefreshComplete();
                                }

                                view.showSearchDataResult(searchResultOutput.getAdapterData());

                                // Enrichment starts only after the page is shown and refreshes the
                                // view again when it finishes.
                                getFeedInfo(searchResultOutput);

                                // start advances only when type names were given; with null types
                                // it stays 0, so every response is handled as a first page. For
                                // example 10 items at start 0 make start 10.
                                if (searchTypeNames != null) {
                                    start += searchResultOutput.getAdapterData().size();
                                }
                            }
                        }
                    });
            compositeSubscription.add(subscription);
        }
    }

    /**
     * Collects the feed id of each group item, asks the group provider for all their member counts
     * in one request, writes each count onto its item by feed id and refreshes the view. Nothing
     * is requested when there are no groups or no provider, and errors are ignored.
     */
    private void getGroupListNumData(SearchResultOutput output) {
        List<SearchResultItemGroup> data = output.getGroup();
        if (data != null && data.size() != 0) {
            List<String> feedList = new ArrayList<>();

            for(SearchResultItemGroup itemGroup :data){
                feedList.add(itemGroup.getFeedId());
            }

            TNPGetGroupMemberCountInput inputForm = new TNPGetGroupMemberCountInput();
            inputForm.setList(feedList);
            IGroupProvider groupProvider = PublicProviderUtils.getProvider(IGroupProvider.class);

            if(groupProvider != null){
                Subscription subscription = groupProvider.getGroupMemberCount(inputForm).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<TNPGetGroupMemberCountOutput>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(TNPGetGroupMemberCountOutput tnpGroupOutput) {
                                if (view != null){
                                    Map<String, Integer> map = tnpGroupOutput.getUserListCounts();
                                    // Counts are looked up by each item's own feed id, so the
                                    // order of entries in the response does not matter.
                                    List<SearchResultItemGroup> data = output.getGroup();
                                    for(SearchResultItemGroup itemGroup: data){
                                        itemGroup.setCount(map.get(itemGroup.getFeedId()));
                                    }
                                    view.updateSearchDataResultFeed();
                                }
                            }
                        });
                compositeSubscription.add(subscription);
            }

        }
    }

    /**
     * Lets the model fill in feed details for the page, then refreshes the view and starts the
     * group member count request from the enriched result, so counts are never requested before
     * feed info arrives. An error stops both steps.
     */
    private void getFeedInfo(SearchResultOutput output) {
        Subscription subscription =
                model.obtainFeedList(output).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SearchResultOutput>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(SearchResultOutput result) {
                        if (view != null && result != null) {
                            view.updateSearchDataResultFeed();
                            getGroupListNumData(result);
                        }
                    }
                });
        compositeSubscription.add(subscription);
    }

    /**
     * 无网或者无数据的状态控制
     * -1：无网络，1：无数据
     */
    private void setNoDataView(int which) {
        int imageId = 0;
        int lableId = 0;
        switch (which) {
            case -1:
                imageId = R.drawable.icon_empty_non_net;
                lableId = R.string.socia_vicinity_net_error;
                break;
            case 1:
                imageId = R.drawable.icon_empty_search;
                lableId = R.string.search__no_data;
                break;
        }

        // For any value other than -1 or 1 both ids stay 0 and nothing is shown.
        if (imageId != 0 && lableId != 0) {
            // The label id is turned into text through the view's context; the image id and the
            // two 64 values are passed to the view as given.
            view.showNoDataView(imageId, view.getContext().getString(lableId), 64, 64);
        }
    }
}
