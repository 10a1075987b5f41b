/*
 * Launches SearchActivity for a given scene, passing the scene string and the caller's feed id as
 * intent extras. For the message scene it also builds a data source that searches one-to-one and
 * group chats through the notification provider. It registers that source and the click callback
 * on the OutSetting singleton before the activity starts. Each query is wrapped in
 * Observable.fromCallable, so no lookup runs until something subscribes, and any exception thrown
 * inside reaches the subscriber's error path. Results are tagged with a search type, "contact" or
 * "chatgroup", equal to the map key or the requested type.
 */
package com.syvero.toon.business.search.provider;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.syvero.toon.business.search.out.IGetNoticeData;
import com.syvero.toon.business.search.out.INoticeBeanToSearchBean;
import com.syvero.toon.business.search.out.ISearchItemClick;
import com.syvero.toon.business.search.out.OutSetting;
import com.syvero.toon.business.search.util.SearchUtil;
import com.syvero.toon.business.search.view.SearchActivity;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.message.notification.bean.NoticeCommonSearchBean;
import com.syvero.toon.message.notification.provider.INotificationProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * 探索首页搜索接口
 */

public class SearchProvider implements ISearchProvider {

    public SearchProvider() {
    }

    @Override
    public void openSearchActivity(Activity activity, @NonNull SearchModel searchModel, @Nullable String myFeedId, int requestCode) {
        // The scene extra carries SearchModel.getName(), which SearchModel.getSearchModel maps
        // back to the constant; feedId may be null.
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra("scene", searchModel.getName());
        intent.putExtra("feedId", myFeedId);
        // A negative requestCode means no result is wanted, so a plain startActivity is used; zero
        // or more goes through startActivityForResult and returns to the caller's onActivityResult
        // with that code.
        if (requestCode < 0) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void openSearchActivity_Notice(Activity activity, @Nullable String myFeedId, int requestCode, @Nullable IGetNoticeData getNoticeData, @NonNull ISearchItemClick iSearchItemClick) {
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra("scene", SearchModel.NOTICE.getName());
        intent.putExtra("feedId", myFeedId);
        SearchUtil.initTypeNameNotice();
        // Data source handed to OutSetting below: getMultipleType builds a short preview per
        // category, getOneTypeData the full list for one category.
        IGetNoticeData iNoticeBeanToSearchBean = new IGetNoticeData() {
            @Override
            public Observable<LinkedHashMap<String, List<? extends INoticeBeanToSearchBean>>> getMultipleType(final int showNum, final String orderby, final String key) {

                // fromCallable defers every provider lookup until subscription, so the thread they
                // run on is set by the subscriber's scheduler.
                return Observable.fromCallable(new Callable<LinkedHashMap<String, List<? extends INoticeBeanToSearchBean>>>() {
                    @Override
                    public LinkedHashMap<String, List<? extends INoticeBeanToSearchBean>> call() throws Exception {
                        // feedIds is never assigned, so every provider call below receives null
                        // for it.
                        String feedIds = null;
                        List<INoticeBeanToSearchBean> card = null;
                        List<INoticeBeanToSearchBean> chatGroup = null;
                        // If no notification provider is registered, card and chatGroup stay null
                        // and an empty map is returned.
                        INotificationProvider notificationProvider = PublicProviderUtils.getProvider(INotificationProvider.class);

                        if (notificationProvider != null) {

                            // 单聊会话
                            List<? extends INoticeBeanToSearchBean> temp1 = notificationProvider.getRConversationsByKeyword(feedIds, 3, key, new int[]{52});

                            // Contact preview: conversations found with filter value 52 and count
                            // 3 come first. When fewer than three are found, friends matching the
                            // keyword fill the remaining slots, skipping any friend whose chat id
                            // already appears among the conversations. Example: one conversation
                            // with chat id X and friends [X, Y, Z] gives needCount 2, X is
                            // skipped, and Y and Z are added, for three entries.
                            if (temp1 != null && temp1.size() < 3) {
                                List<? extends INoticeBeanToSearchBean> conversations2 = notificationProvider.getFriendsByKeyword(feedIds, 3, key);
                                List<INoticeBeanToSearchBean> noticeCommonSearchBeans = new ArrayList<>();
                                if (conversations2 != null && conversations2.size() > 0) {
                                    // Chat ids of the conversations already found; the map serves
                                    // only as a set for the duplicate check.
                                    HashMap<String, String> temp = new HashMap<>();
                                    for (INoticeBeanToSearchBean noticeBean : temp1) {
                                        temp.put(noticeBean.getChatId(), noticeBean.getChatId());
                                    }

                                    // The loop stops once the fill reaches needCount, so in this
                                    // branch the combined list holds at most three entries.
                                    int needCount = 3 - temp1.size();
                                    for (INoticeBeanToSearchBean contactFeed : conversations2) {
                                        if (!temp.containsKey(contactFeed.getChatId())) {
                                            noticeCommonSearchBeans.add(contactFeed);
                                            if (noticeCommonSearchBeans.size() >= needCount) {
                                                break;
                                            }
                                        }
                                    }
                                }
                                // Conversations stay ahead of friends in the preview order.
                                card = new ArrayList<>();
                                card.addAll(temp1);
                                card.addAll(noticeCommonSearchBeans);
                            } else {
                                // When the conversation search returned null or three or more
                                // entries, the friend search result becomes the contact list on
                                // its own and the conversations are not included.
                                List<? extends INoticeBeanToSearchBean> conversations = notificationProvider.getFriendsByKeyword(feedIds, 3, key);
                                // The unchecked cast only changes the static type; the returned
                                // list object is used as is.
                                card = (List<INoticeBeanToSearchBean>) conversations;
                            }

                            // 群聊会话
                            List<? extends INoticeBeanToSearchBean> temp2 = notificationProvider.getRConversationsByKeyword(feedIds, 3, key, new int[]{53});
                            // Group preview follows the same fill rule as contacts, using filter
                            // value 53 for conversations and the chat-group keyword search to top
                            // up to three.
                            if (temp2 != null && temp2.size() < 3) {
                                List<? extends INoticeBeanToSearchBean> conversations2 = notificationProvider.getChatGroupsByKeyword(feedIds, 3, key);
                                List<INoticeBeanToSearchBean> noticeCommonSearchBeans = new ArrayList<>();
                                if (conversations2 != null && conversations2.size() > 0) {
                                    HashMap<String, String> temp = new HashMap<>();
                                    for (INoticeBeanToSearchBean noticeBean : temp2) {
                                        temp.put(noticeBean.getChatId(), noticeBean.getChatId());
                                    }

                                    int needCount = 3 - temp2.size();
                                    for (INoticeBeanToSearchBean contactFeed : conversations2) {
                                        if (!temp.containsKey(contactFeed.getChatId())) {
                                            noticeCommonSearchBeans.add(contactFeed);
                                            if (noticeCommonSearchBeans.size() >= needCount) {
                                                break;
                                            }
                                        }
                                    }
                                }
                                chatGroup = new ArrayList<>();
                                chatGroup.addAll(temp2);
                                chatGroup.addAll(noticeCommonSearchBeans);
                            } else {

                                // As with contacts, a null or full conversation result falls back
                                // to the chat-group search list alone.
                                List<? extends INoticeBeanToSearchBean> conversations = notificationProvider.getChatGroupsByKeyword(feedIds, 3, key);
                                chatGroup = (List<INoticeBeanToSearchBean>) conversations;
                            }
                        }

                        // LinkedHashMap keeps insertion order, so contacts always precede chat
                        // groups, and a category with no entries gets no key at all.
                        LinkedHashMap<String, List<? extends INoticeBeanToSearchBean>> dataMaps = new LinkedHashMap<>();
                        if (card != null && card.size() > 0) {
                            dataMaps.put("contact", card);
                            NoticeCommonSearchBean data;
                            for (int i = 0, SIZE = card.size(); i < SIZE; i++) {
                                // Every entry must be a NoticeCommonSearchBean or this cast throws
                                // ClassCastException, which the Observable delivers as an error;
                                // the tag equals the key the list is stored under.
                                data = (NoticeCommonSearchBean) card.get(i);
                                data.setSearchType("contact");
                            }
                        }

                        if (chatGroup != null && chatGroup.size() > 0) {
                            dataMaps.put("chatgroup", chatGroup);
                            NoticeCommonSearchBean data;
                            for (int i = 0, SIZE = chatGroup.size(); i < SIZE; i++) {
                                data = (NoticeCommonSearchBean) chatGroup.get(i);
                                data.setSearchType("chatgroup");
                            }
                        }
                        return dataMaps;
                    }
                });
            }

            @Override
            public Observable<List<? extends INoticeBeanToSearchBean>> getOneTypeData(final String type, final String orderby, final String key) {
                // Full list for one category: "contact" and "chatgroup" are built here, while
                // "rnotice" and any other type leave the result null.
                return Observable.fromCallable(new Callable<List<? extends INoticeBeanToSearchBean>>() {
                    @Override
                    public List<? extends INoticeBeanToSearchBean> call() throws Exception {
                        String feedIds = null;
                        INotificationProvider notificationProvider = PublicProviderUtils.getProvider(INotificationProvider.class);
                        List<? extends INoticeBeanToSearchBean> dataBeans = null;

                        if (notificationProvider != null) {

                            List<INoticeBeanToSearchBean> result = null;
                            switch (type) {
                                case "rnotice":
                                    break;
                                case "contact": {
                                    // Same merge as the preview, but the friend search gets count
                                    // argument -2 and there is no needCount cap, so every friend
                                    // whose chat id is not among the conversations is appended
                                    // after them.
                                    List<? extends INoticeBeanToSearchBean> temp1 = notificationProvider.getRConversationsByKeyword(feedIds, 3, key, new int[]{52});
                                    List<? extends INoticeBeanToSearchBean> temp2 = notificationProvider.getFriendsByKeyword(feedIds, -2, key);
                                    List<INoticeBeanToSearchBean> noticeCommonSearchBeans = new ArrayList<>();
                                    if (temp2 != null && temp2.size() > 0) {
                                        HashMap<String, String> temp = new HashMap<>();
                                        // If temp1 is null, no conversation ids are collected and
                                        // all friends are kept.
                                        if (temp1 != null)
                                            for (INoticeBeanToSearchBean noticeBean : temp1) {
                                                temp.put(noticeBean.getChatId(), noticeBean.getChatId());
                                            }

                                        for (INoticeBeanToSearchBean contactFeed : temp2) {
                                            if (!temp.containsKey(contactFeed.getChatId())) {
                                                noticeCommonSearchBeans.add(contactFeed);
                                            }
                                        }
                                    }

                                    // Conversations first, then the remaining friends; result is a
                                    // new list even when both searches found nothing, so the
                                    // caller then gets an empty list rather than null.
                                    result = new ArrayList<>();
                                    if (temp1 != null)
                                        for (INoticeBeanToSearchBean data : temp1) {
                                            result.add(data);
                                        }
                                    for (INoticeBeanToSearchBean data : noticeCommonSearchBeans) {
                                        result.add(data);
                                    }
                                }
                                break;
                                case "chatgroup": {
                                    // Mirrors the contact category with filter value 53 and the
                                    // chat-group keyword search.
                                    List<? extends INoticeBeanToSearchBean> conversations2 = notificationProvider.getRConversationsByKeyword(feedIds, 3, key, new int[]{53});
                                    List<? extends INoticeBeanToSearchBean> conversations3 = notificationProvider.getChatGroupsByKeyword(feedIds, -2, key);
                                    List<INoticeBeanToSearchBean> noticeCommonSearchBeans = new ArrayList<>();
                                    if (conversations3 != null && conversations3.size() > 0) {
                                        HashMap<String, String> temp = new HashMap<>();
                                        // If conversations2 is null, no conversation ids are
                                        // collected and all groups are kept.
                                        if (conversations2 != null)
                                            for (INoticeBeanToSearchBean noticeBean : conversations2) {
                                                temp.put(noticeBean.getChatId(), noticeBean.getChatId());
                                            }

                                        for (INoticeBeanToSearchBean contactFeed : conversations3) {
                                            if (!temp.containsKey(contactFeed.getChatId())) {
                                                noticeCommonSearchBeans.add(contactFeed);
                                            }
                                        }
                                    }

                                    result = new ArrayList<>();
                                    if (conversations2 != null)
                                        for (INoticeBeanToSearchBean data : conversations2) {
                                            result.add(data);
                                        }
                                    for (INoticeBeanToSearchBean data : noticeCommonSearchBeans) {
                                        result.add(data);
                                    }
                                }
                                break;
                            }

                            // For "rnotice" or an unknown type, result is still null here, so the
                            // callable returns null.
                            dataBeans = result;

                            if (dataBeans != null && dataBeans.size() > 0) {
                                NoticeCommonSearchBean data;
                                for (int i = 0, SIZE = dataBeans.size(); i < SIZE; i++) {
                                    data = (NoticeCommonSearchBean) dataBeans.get(i);
                                    // Tags each item with the requested type, so items carry the
                                    // same label as the category they were asked for.
                                    data.setSearchType(type);
                                }
                            }
                        }
                        return dataBeans;
                    }
                });
            }
        };
        // The data source and click callback go to the OutSetting singleton rather than into the
        // intent, and are stored before the activity is started.
        OutSetting.getInstance().setGetNoticeData(iNoticeBeanToSearchBean, iSearchItemClick);
        // Same requestCode rule as openSearchActivity: a negative value means no result is
        // expected.
        if (requestCode < 0) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }


}
