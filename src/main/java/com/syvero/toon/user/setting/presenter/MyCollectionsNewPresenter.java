/*
 * Loads the current user's collections page by page, fills each entry with feed or trends details,
 * and keeps the combined list for the view. getMyCollection asks the model for the next page, then
 * getFeedIds looks up feed details for entries whose type is not "3" through IFeedProvider. It
 * then passes to dealWithTrendsInfo, which looks up the source feeds of "3" entries before
 * appending entries that still carry a non-empty feed id to data and telling the view to redraw.
 * The view reads that same data list through getCollectList, and deletions remove from it only
 * after the server confirms.
 */
package com.syvero.toon.user.setting.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.BasicProvider;
import com.syvero.toon.business.basicmodule.feed.IFeedProvider;
import com.syvero.toon.business.frame.contract.IFrameProvider;
import com.syvero.toon.business.trends.bean.ToonTrends;
import com.syvero.toon.business.trends.bean.TrendsHomePageListItem;
import com.syvero.toon.business.trends.view.LinkBodyActivity;
import com.syvero.toon.business.trends.view.RichDetailActivity;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.interfaces.DialogViewListener;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.toontnp.user.TNPUserCollection;
import com.syvero.toon.common.toontnp.user.TNPUserCollectionsLink;
import com.syvero.toon.common.toontnp.user.TNPUserNewCollection;
import com.syvero.toon.common.toontnp.user.TNPUserNewGetListCollectionByTypeInput;
import com.syvero.toon.common.toontnp.user.TNPUserNewGetListCollectionByTypeOutput;
import com.syvero.toon.common.toontnp.user.TNPUserNewRemoveCollectionInput;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.common.utils.scould.bean.OpenAppInfo;
import com.syvero.toon.hybrid.apps.contract.IAppProvider;
import com.syvero.toon.user.setting.contract.MyCollectionsNewContract;
import com.syvero.toon.user.setting.model.SettingModel;
import com.syvero.toon.user.setting.mutual.OpenSettingAssist;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MyCollectionsNewPresenter implements MyCollectionsNewContract.Presenter {
    private MyCollectionsNewContract.View mView;
    private MyCollectionsNewContract.Model mModel;
    private CompositeSubscription mSubscription;
    /**
     * Accumulated collections for the view; getCollectList hands out this same instance, so
     * clearing or appending here changes what the view sees. Set to null by onDestroyPresenter.
     */
    private List<TNPUserNewCollection> data;
    /**
     * Object type filter for loading: "0" sends no object type, any other value is sent as the
     * request's object type.
     */
    private String type = "0";

    public MyCollectionsNewPresenter(MyCollectionsNewContract.View view) {
        mView = view;
        init();
    }

    /**
     * Called only from the constructor, where data is still null, so a new empty list is created;
     * the model and subscription container are created fresh here too.
     */
    private void init(){
        mModel = new SettingModel();
        mSubscription = new CompositeSubscription();
        if(data == null){
            data = new ArrayList<>();
        }else {
            data.clear();
        }

    }

    @Override
    public void getMyCollection(final boolean isIncrement) {
        if (!isIncrement)
            data.clear();
        mView.showLoadingDialog(true);
        TNPUserNewGetListCollectionByTypeInput input = new TNPUserNewGetListCollectionByTypeInput();
        // Captured before the request so onError can tell whether anything had been loaded when
        // this request started.
        final int listSize = data.size();
        input.setEndId(listSize > 0 ? data.get(data.size() - 1).getCollectId() : "0");
        input.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        if(!type.equals("0")){
            input.setObjectType(type);
        }
        Subscription subscriptions  = mModel.getMyCollections(input).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPUserNewGetListCollectionByTypeOutput>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only RxError is handled; other throwable types lead to no view update at
                        // all.
                        if (e instanceof RxError) {
                            RxError rxError = (RxError) e;
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                                // A failed increment with items already loaded just redraws the
                                // existing list; with nothing loaded it shows the mapped message
                                // and, for error code -1, the empty view.
                                if(isIncrement){
                                    if(listSize > 0){
                                        mView.showMyCollections(isIncrement);
                                    }else{
                                        mView.showToast(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                                        if(rxError.errorCode == -1){
                                            mView.showEmptyView(true);
                                        }
                                    }
                                }else{
                                    mView.showToast(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                                    if(rxError.errorCode == -1){
                                        mView.showEmptyView(true);
                                        mView.setViewData(3);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onNext(TNPUserNewGetListCollectionByTypeOutput tnpUserNewGetListCollectionByTypeOutput) {
                        mView.dismissLoadingDialog();
                        // A null output or null list only dismisses the dialog; an empty page
                        // redraws without touching data.
                        if(tnpUserNewGetListCollectionByTypeOutput != null && tnpUserNewGetListCollectionByTypeOutput.getCollectList() != null){
                            if(tnpUserNewGetListCollectionByTypeOutput.getCollectList().size() > 0){
                                // A non-empty page is not added here: data changes only at the end
                                // of dealWithTrendsInfo, after the lookups succeed.
                                getFeedIds(tnpUserNewGetListCollectionByTypeOutput.getCollectList(), isIncrement);
                            }else {
                                mView.showMyCollections(isIncrement);
                            }
                        }
                    }
                });
        mSubscription.add(subscriptions);
    }

    @Override
    public void deleteMyCollection(final List<TNPUserNewCollection> datas, final List<Integer> positions) {
        mView.showLoadingDialog(true);
        TNPUserNewRemoveCollectionInput tnpDeleteUserCollectInputForm = new TNPUserNewRemoveCollectionInput();
        String [] ids = new String[datas.size()];
        for(int i=0;i<ids.length;i++){
            ids[i] = datas.get(i).getCollectId();
        }
        tnpDeleteUserCollectInputForm.setCollectIds(ids);
        tnpDeleteUserCollectInputForm.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        Subscription subscription = mModel.deleteMyCollection(tnpDeleteUserCollectInputForm).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof RxError) {
                            RxError rxError = (RxError) e;
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                                mView.showToast(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                            }
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        mView.dismissLoadingDialog();
                        data.removeAll(datas);
                        if (positions != null && positions.size() > 0) {
                            mView.deleteData(positions);
                            // Removing the last remaining item also triggers a full redraw so the
                            // view reflects the now empty list.
                            if(data.size() == 0){
                                mView.showMyCollections(true);
                            }
                        } else {
                            mView.showMyCollections(true);
                        }

                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public List<TNPUserNewCollection> getCollectList(){
        return data;
    }

    @Override
    public void openFrame(TNPUserNewCollection collectionBean) {
        if(collectionBean.getObjectType().equals("3")){
            // Needs the trends list item attached by dealWithTrendsInfo; it is set only when the
            // lookup matched this entry.
            switch (collectionBean.getTrendsHomePageListItem().getTrends().getShowType()){
                case 1:{
                    Intent intent = new Intent(mView.getContext(), RichDetailActivity.class);
                    intent.putExtra("rssId", collectionBean.getTrendsHomePageListItem().getTrends().getRssId());
                    intent.putExtra("visit_feedId", collectionBean.getVisitFeedid());
                    intent.putExtra("visit_type", 0);
                    mView.getContext().startActivity(intent);
                    break;
                }
                case 3:
                case 4:{
                    Intent linkIntent = new Intent(mView.getContext(), LinkBodyActivity.class);
                    linkIntent.putExtra("feedId", collectionBean.getVisitFeedid());
                    linkIntent.putExtra("trendsId", collectionBean.getTrendsHomePageListItem().getTrends().getTrendsId());
                    linkIntent.putExtra("feed", collectionBean.getTrendsHomePageListItem().getFeed());
                    linkIntent.putExtra("linkbody_type",0);
                    mView.getContext().startActivity(linkIntent);
                    break;
                }
            }
        }else if(collectionBean.getObjectType().equals("1")
                || collectionBean.getObjectType().equals("2")){
            IFrameProvider iFrameProvider = PublicProviderUtils.getProvider(IFrameProvider.class);
            if (iFrameProvider != null) {
                iFrameProvider.openFrame((Activity) mView.getContext(), null, collectionBean.getFeedId(),"收藏");
            }
        }else if(collectionBean.getObjectType().equals("4")){
            if (!TextUtils.isEmpty(collectionBean.getContent())){
                Gson gson = new Gson();
                // Only reached when content is non-empty; a null parse result opens nothing.
                TNPUserCollectionsLink tcl = gson.fromJson(collectionBean.getContent(), TNPUserCollectionsLink.class);
                if (tcl != null) {
                    OpenAppInfo info = new OpenAppInfo(collectionBean.getFeedId(), collectionBean.getFeedId(), null, null, tcl.getLink(), null, null, true, 10022);
                    info.visitType = 1;
                    // The aspect value is turned into a String by concatenation with "".
                    info.aspect = BasicProvider.getInstance().getAspect(collectionBean.getFeedId(), collectionBean.getFeedId()) + "";
                    IAppProvider appProvider = PublicProviderUtils.getProvider(IAppProvider.class);
                    if (appProvider != null) {
                        appProvider.openAppDisplay((Activity) mView.getContext(), info);
                    }
                }
            }
        }
    }

    @Override
    public void getFeedIds(final List<TNPUserNewCollection> collectionBeans, final boolean isIncrement) {
        final HashMap<String , Integer> normalFeedidToPosition = new HashMap<>();
        final List<String> normalFeedidList = new ArrayList<>();
        //这里是trends的处理
        final HashMap<String , Integer> trendidToPosition = new HashMap<>();
        final List<String> trendFromList = new ArrayList<>();
        final List<ToonTrends> trendsList = new ArrayList<>();
        for (int position  = 0; position < collectionBeans.size() ; position ++){
            TNPUserNewCollection collect = collectionBeans.get(position);
            if(!collect.getObjectType().equals("3")){
                String feedid = collect.getObjectId();
                normalFeedidList.add(feedid);
                // For duplicate object ids the map keeps the last position; for example, ids at
                // positions 0 and 2 leave 2 in the map, and only that entry receives the looked-up
                // details.
                normalFeedidToPosition.put(feedid, position);
            }else {
                // Empty or unparsable content gives null, so the entry is left out of the trends
                // lookup and keeps whatever feed id the server sent.
                ToonTrends t = contentToTrendModel(collect.getContent());
                if(t != null){
                    // The key is the trends id, or the rss id when the trends id is null;
                    // dealWithTrendsInfo builds its lookup key the same way.
                    String trendsId = String.valueOf(t.getTrendsId() == null ? t.getRssId() : t.getTrendsId());
                    String from = t.getFrom();
                    // from is the source feed id of the trends item, looked up later in
                    // dealWithTrendsInfo.
                    trendFromList.add(from);
                    trendidToPosition.put(trendsId, position);
                    trendsList.add(t);
                }
            }
        }
        if(normalFeedidList.size() > 0){
            IFeedProvider feedProvider = PublicProviderUtils.getProvider(IFeedProvider.class);
            if(feedProvider != null){
                feedProvider.obtainFeedList(normalFeedidList, new ModelListener<List<TNPFeed>>() {
                    @Override
                    public void onSuccess(List<TNPFeed> result) {
                        //如果是APP或者Frame的feed数据为空，或者刚好feedid不存在。
                        if(result != null){
                            // Feed ids that were returned and matched to their entry; used
                            // afterwards to find requested feeds that did not come back.
                            List<String> resultFeedId = new ArrayList<String>();
                            for(int i = 0 ; i< result.size() ;i++){
                                TNPFeed feed = result.get(i);
                                if(!TextUtils.isEmpty(feed.getFeedId())) {
                                    int index = normalFeedidToPosition.get(feed.getFeedId());
                                    if (index >= 0 && collectionBeans.size() > index) {
                                        TNPUserNewCollection collect = collectionBeans.get(index);
                                        String feedId = collect.getObjectId();
                                        // Confirms the mapped position still holds this feed
                                        // before copying its display fields; setting feedId is
                                        // what keeps the entry through the final filter.
                                        if (feedId.equals(feed.getFeedId())) {
                                            resultFeedId.add(feed.getFeedId());
                                            //对号入座
                                            collect.setTitle(feed.getTitle());
                                            collect.setSubtitle(feed.getSubtitle());
                                            collect.setAvatarId(feed.getAvatarId());
                                            collect.setVersion(feed.getVersion());
                                            collect.setSex(feed.getSex());
                                            collect.setTag(feed.getTag());
                                            collect.setBirthday(feed.getBirthday());
                                            collect.setServiceLevel(feed.getServiceLevel());
                                            collect.setSocialLevel(feed.getSocialLevel());
                                            collect.setFeedId(feed.getFeedId());
                                        }
                                    }else {
                                        collectionBeans.get(normalFeedidToPosition.get(normalFeedidList.get(i))).setFeedId("") ;
                                    }
                                }else{
                                    if(!collectionBeans.get(normalFeedidToPosition.get(normalFeedidList.get(i))).getObjectType().equals("4")){
                                        collectionBeans.get(normalFeedidToPosition.get(normalFeedidList.get(i))).setFeedId("") ;
                                    }
                                }
                            }
                            // Each requested feed that did not come back clears the feed id of a
                            // type "1" or "2" entry, so the final filter drops it; other types
                            // keep theirs. Example: 5 requested, 4 returned, and the missing one
                            // is dropped if its type is "1" or "2".
                            if(resultFeedId.size() < normalFeedidList.size()){
                                for(int i=0;i<normalFeedidList.size();i++){
                                    String feedid = normalFeedidList.get(i);
                                    if(!resultFeedId.contains(feedid)){
                                        TNPUserNewCollection c = collectionBeans.get(normalFeedidToPosition.get(feedid));
                                        if(c.getObjectType().equals("1") || c.getObjectType().equals("2")){
                                            c.setFeedId("");
                                        }
                                    }
                                }
                            }
                            // The trends step runs only when the result is non-null; with a null
                            // result data stays as it was.
                            dealWithTrendsInfo(trendFromList, trendsList, collectionBeans, trendidToPosition, isIncrement);
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorStr) {
                        // A failed feed lookup shows the error but skips the trends step, so data
                        // is not updated for this page.
                        if(mView != null){
                            mView.showToast(ErrorCodeUtil.getMessage(errorCode).userMessage);
                        }
                    }
                });
            }
        }else {
            dealWithTrendsInfo(trendFromList, trendsList, collectionBeans, trendidToPosition, isIncrement);
        }
    }

    @Override
    public void showDeleteCollectionDialog(final TNPUserNewCollection collectionBean , final int position){
        mView.showTwoButtonNoticeDialog(mView.getContext().getString(R.string.prompt), mView.getContext().getString(R.string.delete_collection),
                mView.getContext().getString(R.string.cancel), mView.getContext().getString(R.string.delete), new DialogViewListener() {
                    @Override
                    public void btnRightConfirm() {
                        List<TNPUserNewCollection> data = new ArrayList<>();
                        data.add(collectionBean);
                        List<Integer > positions = new ArrayList<>();
                        positions.add(position);
                        deleteMyCollection(data,positions);
                    }

                    @Override
                    public void btnLeftCancel() {
                    }
                });
    }

    @Override
    public void openSendCollection(TNPUserNewCollection collectionBean) {
        OpenSettingAssist openSettingAssistant = new OpenSettingAssist();
        TNPUserCollection collection = new TNPUserCollection();
        collection.setFeedId(collectionBean.getFeedId());
        collection.setTitle(collectionBean.getTitle());
        collection.setSubtitle(collectionBean.getSubtitle());
        collection.setAvatarId(collectionBean.getAvatarId());
        openSettingAssistant.openSendCollection((Activity) mView.getContext(), collection);
    }

    /**
     * Looks up the source feed of every trends entry, pairs each ToonTrends with its feed in a
     * TrendsHomePageListItem, and attaches that pair to the matching collection. It then appends
     * the entries with a non-empty feed id to data and redraws; with no trends entries it goes
     * straight to that append step.
     */
    private void dealWithTrendsInfo(List<String> trendFromList, final List<ToonTrends> trendsList,
                                    final List<TNPUserNewCollection> collectionBeans, final HashMap<String, Integer> trendidToPosition, final boolean isIncrement){
        if(trendFromList.size() > 0){
            final List<TrendsHomePageListItem> feedsItems = new ArrayList<>();
            IFeedProvider provider = PublicProviderUtils.getProvider(IFeedProvider.class);
            provider.obtainFeedList(trendFromList, new ModelListener<List<TNPFeed>>() {
                @Override
                public void onSuccess(List<TNPFeed> feeds) {
                    // Keyed by feed id, so repeated ids collapse to one; a trends item whose
                    // source feed is missing gets a null feed.
                    HashMap<String , TNPFeed> feedHashMap = new HashMap<>();
                    if (feeds != null) {
                        for(TNPFeed feed : feeds){
                            feedHashMap.put(feed.getFeedId(), feed);
                        }
                    }
                    for (ToonTrends item : trendsList) {
                        TrendsHomePageListItem bean = new TrendsHomePageListItem();
                        bean.setFeed(feedHashMap.get(item.getFrom()));
                        bean.setTrends(item);
                        feedsItems.add(bean);
                    }
                    if(feedsItems.size() > 0){
                        for(TrendsHomePageListItem thItem : feedsItems){
                            // The lookup key follows the same rule as getFeedIds, rss id when the
                            // trends id is null, and the content is parsed again to confirm the
                            // position holds the same item before attaching.
                            if(thItem.getTrends().getTrendsId() == null){
                                TNPUserNewCollection collect = collectionBeans.get(trendidToPosition.get(String.valueOf(thItem.getTrends().getRssId())));
                                if(String.valueOf(thItem.getTrends().getRssId()).equals(String.valueOf(contentToTrendModel(collect.getContent()).getRssId()))){
                                    collect.setTrendsHomePageListItem(thItem);
                                }
                            }else {
                                TNPUserNewCollection collect = collectionBeans.get(trendidToPosition.get(String.valueOf(thItem.getTrends().getTrendsId())));
                                if(String.valueOf(thItem.getTrends().getTrendsId()).equals(String.valueOf(contentToTrendModel(collect.getContent()).getTrendsId()))){
                                    collect.setTrendsHomePageListItem(thItem);
                                }
                            }
                        }
                        // The view or the list may already be null if the presenter was destroyed
                        // while the lookup was running.
                        if (mView == null || data == null) {
                            return;
                        }
                        // A full load replaces the list, so items already present are discarded
                        // before appending.
                        if (!isIncrement)
                            data.clear();
                        List<TNPUserNewCollection> newdata = new ArrayList<>();
                        for (int j = 0 ; j < collectionBeans.size() ; j+=1){
                            TNPUserNewCollection t = collectionBeans.get(j);
                            // Entries of type "3" are never given a feed id by the lookups, so
                            // they stay only if the server sent a non-empty one.
                            if(!TextUtils.isEmpty(t.getFeedId())){
                                newdata.add(t);
                            }
                        }
                        data.addAll(newdata);
                        mView.showMyCollections(isIncrement);
                    }
                }

                @Override
                public void onFail(int errorCode, String errorStr) {
                    if(mView != null){
                        mView.showToast(ErrorCodeUtil.getMessage(errorCode).userMessage);
                    }
                }
            });
        }else{
            if (mView == null || data == null) {
                return;
            }
            if (!isIncrement)
                data.clear();
            List<TNPUserNewCollection> newdata = new ArrayList<>();
            for (int j = 0 ; j < collectionBeans.size() ; j+=1){
                TNPUserNewCollection t = collectionBeans.get(j);
                if(!TextUtils.isEmpty(t.getFeedId())){
                    newdata.add(t);
                }
            }
            data.addAll(newdata);
            mView.showMyCollections(isIncrement);
        }
    }

    @Override
    public void setDataType(String type) {
        this.type = type;
    }

    @Override
    public String getDataType() {
        return type;
    }

    /**
     * Parses the string as a JSON object and returns its "from" member as a string.
     */
    private String getFromidFromJson(String jsonStr){
        JsonParser parser = new JsonParser();  //创建JSON解析器
        JsonObject object = parser.parse(jsonStr).getAsJsonObject();  //创建JsonObject对象
        return object.get("from").getAsString();
    }

    /**
     * Returns null for empty or malformed content; parse exceptions are printed rather than
     * thrown.
     */
    private ToonTrends contentToTrendModel(String content){
        try {
            return TextUtils.isEmpty(content) ? null : new Gson().fromJson(content, ToonTrends.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onDestroyPresenter() {
        // Unsubscribing stops pending callbacks, but the provider lookups are not subscriptions;
        // their callbacks may still run, so they check data and mView before using them.
        if(data != null){
            data = null;
        }
        if(mView != null){
            mView =null;
        }
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
