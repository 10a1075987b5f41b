/*
 * Implements both provider interfaces over the chat database and other modules' providers. Group
 * chat search is delegated to GroupMemberProvider and friend search to the contacts provider,
 * while conversation search and the app list are read straight from ChatDBManager's sessions. All
 * searches reduce the feed list to its first entry through firstFeed. Opening a catalog starts its
 * activity by class name with the session, catalog name and feed as extras.
 */
package com.syvero.toon.message.notification.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.solvotec.tnim.chat.ChatDBManager;
import com.solvotec.tnim.session.CTNAppInfo;
import com.solvotec.tnim.session.CTNSession;
import com.syvero.toon.common.toontnp.notice.TNPNotificationAppInfo;
import com.syvero.toon.business.contact.provider.IContactProvider;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.message.chat.provider.GroupMemberProvider;
import com.syvero.toon.message.chat.utils.TNPChatService;
import com.syvero.toon.message.notification.bean.NoticeCommonSearchBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The notice module's provider (registered by class name in the program's provider list): searches the stored
 * conversations and group chats, asks the contacts module for friends, opens a notice catalog and lists the
 * catalogs' apps.
 */
public class NotificationProvider implements INotificationProvider, INoticeCatalogProvider {

    @Override
    public void getAppListInfo() {
        // Starts the app list request with a null argument.
        TNPChatService.obtainAppInfoList(null);
    }

    @Override
    public List<NoticeCommonSearchBean> getChatGroupsByKeyword(String myFeedIds, int limit, String keyword) {
        // Only the first feed of myFeedIds is searched; the group search takes keyword before
        // limit.
        return new GroupMemberProvider().searchChatGroupByKeyword(firstFeed(myFeedIds), keyword, limit);
    }

    @Override
    public List<NoticeCommonSearchBean> getFriendsByKeyword(String myFeedIds, int limit, String keyword) {
        IContactProvider contacts = PublicProviderUtils.getProvider(IContactProvider.class);
        // Without a contacts provider the friend search returns an empty list rather than null.
        return contacts == null ? new ArrayList<NoticeCommonSearchBean>()
                : contacts.getSearchResultByKeyword(firstFeed(myFeedIds), keyword, limit);
    }

    @Override
    public List<NoticeCommonSearchBean> getRConversationsByKeyword(String myFeedIds, int limit, String keyword,
                                                                    int[] chatTypes) {
        List<NoticeCommonSearchBean> hits = new ArrayList<>();
        // A closed database or an empty keyword returns no hits.
        if (!ChatDBManager.isOpen() || TextUtils.isEmpty(keyword)) {
            return hits;
        }
        for (CTNSession session : ChatDBManager.getSessionList(firstFeed(myFeedIds))) {
            // The match is a case-sensitive substring of the title, and sessions without a title
            // never match; keyword "ab" matches "xabc" but not "ABC".
            if (!hasType(chatTypes, session.getType()) || session.getTitle() == null
                    || !session.getTitle().contains(keyword)) {
                continue;
            }
            NoticeCommonSearchBean bean = new NoticeCommonSearchBean();
            bean.setSessionId(session.getSessionId());
            bean.setChatId(session.getTalker());
            bean.setChatType(session.getType());
            bean.setMyFeedId(session.getMyFeedId());
            bean.setTitle(session.getTitle());
            bean.setAvatarId(session.getAvatarId());
            bean.setKeyword(keyword);
            bean.setLastTime(session.getLastTime());
            bean.setType(NoticeCommonSearchBean.CONTACT);
            hits.add(bean);
            // A limit of 0 or less means unlimited; with limit 3 the loop stops on the third hit.
            if (limit > 0 && hits.size() >= limit) {
                break;
            }
        }
        return hits;
    }

    @Override
    public void openCatalogShellBySessionId(Context context, String sessionId, String catalogName, String myFeedId) {
        // Started by class name, so this module needs no compile-time reference to the activity.
        Intent intent = new Intent().setClassName(context,
                "com.syvero.toon.message.notification.activity.CatalogShellActivity");
        intent.putExtra("sessionId", sessionId);
        intent.putExtra("catalogName", catalogName);
        intent.putExtra("myFeedId", myFeedId);
        // A non-Activity context has no task to join, so Android requires FLAG_ACTIVITY_NEW_TASK
        // to start the activity from it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The search runs over one own feed: the first of a comma-separated list, or all when none. */
    private static String firstFeed(String myFeedIds) {
        if (TextUtils.isEmpty(myFeedIds)) {
            return null;
        }
        // Example: "a,b,c" gives "a", and ",b" gives an empty string.
        return myFeedIds.split(",")[0];
    }

    private static boolean hasType(int[] types, int type) {
        // A null type array accepts every chat type; an empty array accepts none.
        if (types == null) {
            return true;
        }
        for (int t : types) {
            if (t == type) {
                return true;
            }
        }
        return false;
    }

    @Override
    public List<TNPNotificationAppInfo> getAppInfoList() {
        List<TNPNotificationAppInfo> list = new ArrayList<>();
        if (!ChatDBManager.isOpen()) {
            return list;
        }
        for (CTNSession session : ChatDBManager.getSessionList(null)) {
            CTNAppInfo app = ChatDBManager.getAppInfo(session.getSessionId());
            // Sessions without app info are skipped, so the list can be shorter than the session
            // list.
            if (app != null) {
                TNPNotificationAppInfo info = new TNPNotificationAppInfo();
                info.setAppId(app.getAppId());
                info.setAppTitle(app.getAppTitle());
                info.setAppLittleIcon(app.getAppLittleIcon());
                list.add(info);
            }
        }
        return list;
    }
}
