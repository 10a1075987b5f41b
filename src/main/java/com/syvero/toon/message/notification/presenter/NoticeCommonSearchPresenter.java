/*
 * Drives the notice search screen: setCurFeedId fixes the scope and caches the user's card feeds,
 * then start runs the five model searches, merges the results, sorts them and hands the list to
 * the view. Each result is enriched on the way in with a highlighted keyword computed from its
 * title, a member count for group chats that lack one, and the owning card's title from the feed
 * cache. Results are first collected in a HashSet so beans equal under the bean's equals are kept
 * once, then copied into a sorted list that the view shows and that later clicks and removals
 * index into. setCurFeedId should run before start, because the feed cache is filled only there.
 * After onDestroyPresenter, start still runs but only shows the empty view, since loadData is
 * skipped once the feed map is null.
 */
package com.syvero.toon.message.notification.presenter;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.syvero.toon.business.basicmodule.IBasicProvider;
import com.syvero.toon.business.basicmodule.feed.IFeedProvider;
import com.syvero.toon.common.toontnp.chat.TNPFeedGroupChatMember;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.message.chat.provider.IChatProvider;
import com.syvero.toon.message.chat.provider.IGroupMemberProvider;
import com.syvero.toon.message.notification.bean.NoticeCommonSearchBean;
import com.syvero.toon.message.notification.contract.NoticeCommonSearchContract;
import com.syvero.toon.message.notification.model.NoticeCommonSearchModel;
import com.syvero.toon.message.notification.provider.INotificationProvider;
import com.syvero.toon.message.utils.NoticeToolUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NoticeCommonSearchPresenter implements NoticeCommonSearchContract.Presenter {

    /**
     * Created in the constructor and nulled on destroy.
     */
    private NoticeCommonSearchContract.Model mModel;

    private NoticeCommonSearchContract.View mView;

    /**
     * Sorted results as shown by the view; positions passed to gotoNextPage refer to this list.
     */
    private List<NoticeCommonSearchBean> mDataList;

    /**
     * Collects results from all sources for one search before sorting.
     */
    private Set<NoticeCommonSearchBean> mDataSet;

    /**
     * Stays "-1" unless setCurFeedId receives a non-empty id.
     */
    private String mCurFeedId = "-1";//-1:全部;否则为真实的feedId

    /**
     * Used both as the search term for the model and as the text to highlight in each title.
     */
    private String mKeyword;

    /**
     * 存储cardfeedid对应的feed对象
     */
    private ArrayMap<String, TNPFeed> mTotalFeedMap = new ArrayMap<>();

    public NoticeCommonSearchPresenter(NoticeCommonSearchContract.View view) {
        this.mView = view;
        mModel = new NoticeCommonSearchModel();
    }

    @Override
    public void onDestroyPresenter() {
        mModel = null;
        mCurFeedId = null;
        mKeyword = null;
        if (mTotalFeedMap != null) {
            mTotalFeedMap.clear();
            mTotalFeedMap = null;
        }
        if (mDataList != null) {
            mDataList.clear();
            mDataList = null;
        }
        if (mDataSet != null) {
            mDataSet.clear();
            mDataSet = null;
        }
    }

    @Override
    public void start(String keyword) {
        if (null == mView) {
            return;
        }
        if (mDataSet == null) {
            mDataSet = new HashSet<>();
        }
        // Both collections are cleared on each start so results from a previous keyword never mix
        // with the new ones.
        mDataSet.clear();

        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        mDataList.clear();

        mKeyword = keyword;
        loadData();
        // The list stays empty until this copies the set into it, so the emptiness check below
        // depends on this call running first.
        sortByTime();
        if (mDataList == null || mDataList.size() == 0) {
            mView.showEmptyView(false, true);
        } else {
            mView.updateUI(mDataList);
        }
    }

    @Override
    public void setCurFeedId(String curFeedId) {
        //-1表示为全部; 如果是feedId则表示单卡搜索
        if (!TextUtils.isEmpty(curFeedId)) {
            mCurFeedId = curFeedId;
        }
        // The cache is only added to, never cleared here, so repeated calls accumulate feeds.
        getAllMyCardsMap();
    }

    /**
     * 如果列表中由退群操作的群则删除，刷新列表
     *
     * @param chatId
     */
    @Override
    public void handleQuitChatGroup(String chatId) {
        if (null == mView || mDataList == null || TextUtils.isEmpty(chatId)) {
            return;
        }
        // Chat ids are compared with their "gc_" prefix: "123" becomes "gc_123".
        if (!chatId.startsWith("gc_")) {
            chatId = "gc_" + chatId;
        }
        for (NoticeCommonSearchBean bean : mDataList) {
            // Only group chat results (type 53) can match a quit group.
            if (bean == null || bean.getChatType() != 53) {
                continue;
            }
            if (!TextUtils.isEmpty(bean.getChatId()) && TextUtils.equals(chatId, bean.getChatId())) {
                // Removing during the for-each is safe only because the loop breaks at once;
                // iterating on would throw ConcurrentModificationException.
                mDataList.remove(bean);
                break;
            }
        }
        if (mDataList.size() == 0) {
            mView.showEmptyView(false, true);
        } else {
            mView.updateUI(mDataList);
        }
    }

    @Override
    public void gotoNextPage(int position) {
        // A position at or past the end of the list is ignored, for example position 5 in a list
        // of 5 results.
        if (mView == null || mDataList == null || mDataList.size() <= position) {
            return;
        }
        NoticeCommonSearchBean bean = mDataList.get(position);
        if (bean != null) {
            // A non-empty session id marks a notice result; anything else is opened by its chat
            // type.
            if (!TextUtils.isEmpty(bean.getSessionId())) {
                INotificationProvider noticeProvider = PublicProviderUtils.getProvider(INotificationProvider.class);
                if (noticeProvider != null) {
                    mView.openCatalogShellDetail(noticeProvider, bean.getSessionId(), bean.getTitle(), bean.getMyFeedId());
                }
            } else {
                IChatProvider provider = PublicProviderUtils.getProvider(IChatProvider.class);
                if (provider != null) {
                    switch (bean.getChatType()) {
                        case 51:
                            mView.openChatRebot(provider, bean.getChatId(), bean.getMyFeedId());
                            break;
                        case 53:
                            mView.openChatGroupDetail(provider, bean.getChatId());
                            break;
                        case 52:
                            mView.openChatSingleDetail(provider, bean.getChatId(), bean.getMyFeedId());
                            break;
                        case 50:
                            mView.openGroupDynamicsDetail(provider, bean.getChatId(), bean.getMyFeedId());
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    private void getAllMyCardsMap() {
        // A single-card scope caches just that one feed, while "-1" caches every card the user
        // owns, keyed by feed id.
        if (!TextUtils.equals(mCurFeedId, "-1")) {
            IFeedProvider provider = PublicProviderUtils.getProvider(IFeedProvider.class);
            if (provider != null) {
                TNPFeed feed = provider.getFeedById(mCurFeedId);
                if (feed != null) {
                    mTotalFeedMap.put(mCurFeedId, feed);
                }
            }
        } else {
            IBasicProvider basicProvider = PublicProviderUtils.getProvider(IBasicProvider.class);
            if (basicProvider != null) {
                List<TNPFeed> feedList = basicProvider.getAllMyCards();
                if (feedList != null) {
                    for (TNPFeed feed : feedList) {
                        if (feed != null) {
                            mTotalFeedMap.put(feed.getFeedId(), feed);
                        }
                    }
                }
            }
        }
    }

    private void loadData() {
        // Skipped after destroy, when the feed map has been nulled.
        if (mTotalFeedMap != null) {
            // The three chat types are joined into one string by DBUtils for the conversation
            // query; group dynamics come from the separate search below.
            List<NoticeCommonSearchBean> conversationList = mModel.getRecentConversationList(mCurFeedId, mKeyword, 52, 53, 51);
            rebuildSearchResultList(conversationList);

            List<NoticeCommonSearchBean> groupList = mModel.getGroupList(mCurFeedId, mKeyword);
            rebuildSearchResultList(groupList);

            // The order of these searches does not decide the displayed order, since everything is
            // re-sorted afterwards.
            List<NoticeCommonSearchBean> noticeList = mModel.getRNoticeList(mCurFeedId, mKeyword);
            rebuildSearchResultList(noticeList);

            List<NoticeCommonSearchBean> cardList = mModel.getFriendList(mCurFeedId, mKeyword);
            rebuildSearchResultList(cardList);

            List<NoticeCommonSearchBean> chatGroupList = mModel.getChatGroupList(mCurFeedId, mKeyword);
            rebuildSearchResultList(chatGroupList);
        }
    }

    private void rebuildSearchResultList(List<NoticeCommonSearchBean> dataList) {
        if (dataList == null || mTotalFeedMap == null) {
            return;
        }
        for (NoticeCommonSearchBean bean : dataList) {
            if (bean == null) {
                continue;
            }
            // The keyword to highlight is computed per title by NoticeToolUtil from the title and
            // the search term.
            bean.setKeyword(NoticeToolUtil.getKeywordByPinyin(bean.getTitle(), mKeyword));
            // Only group chats whose count is still 0 are looked up, so counts already returned by
            // a search are kept.
            if (bean.getChatType() == 53 && bean.getCurNum() == 0) {
                updateCurNumForChatGroup(bean);
            }
            addFeedInfoForSearchResult(bean);
            // Added only after enrichment, so a duplicate bean is not added to the set again.
            mDataSet.add(bean);
        }
    }

    /*
     * 为群聊搜索结果更新群成员人数
     * 此方法仅供rebuildSearchResultList方法调用
     */
    private void updateCurNumForChatGroup(NoticeCommonSearchBean bean) {
        IGroupMemberProvider provider = PublicProviderUtils.getProvider(IGroupMemberProvider.class);
        if (provider != null && !TextUtils.isEmpty(bean.getChatId())) {
            String groupChatId = bean.getChatId();
            // The prefix is stripped before querying members: "gc_123" becomes "123".
            if (groupChatId.contains("gc_")) {
                groupChatId = groupChatId.substring(3);
            }
            List<TNPFeedGroupChatMember> memberList = provider.getGroupChatMemberList(groupChatId);
            if (memberList != null) {
                // The fresh count is written back through the provider as well as onto the bean,
                // so the stored group count matches what is shown.
                provider.updateGroupCurrNum(groupChatId, memberList.size());
                bean.setCurNum(memberList.size());
            }
        }
    }

    /*
     * 根据搜索结果的cardfeedId取feed对象，设置名片标题
     * 此方法仅供rebuildSearchResultList方法调用
     */
    private void addFeedInfoForSearchResult(NoticeCommonSearchBean bean) {
        if (bean != null && !TextUtils.isEmpty(bean.getMyFeedId())) {
            // Results whose card is not in the cache keep whatever card title they already had.
            TNPFeed feed = mTotalFeedMap.get(bean.getMyFeedId());
            if (feed != null) {
                bean.setMyTitle(feed.getTitle());
            }
        }
    }


    /*
     * 群聊、私聊、好友、群、群动态 按时间排序显示
     */
    private void sortByTime() {
        //排序
        if (mDataSet != null && mDataSet.size() != 0) {
            // The list is rebuilt from the set, and Collections.sort uses the bean's own
            // Comparable ordering; when the set is empty the list stays as start left it, already
            // cleared.
            mDataList.clear();
            mDataList.addAll(mDataSet);
            Collections.sort(mDataList);
        }
    }
}
