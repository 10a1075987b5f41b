/*
 * Implements IContactProvider over two local stores and the contact service. Reads, deletes and
 * keyword search go to the friend and colleague models held in its fields. addFriend and
 * deleteFeedIdContactRelation post JSON to the service and return the Observable from
 * ToonServiceRxWrapper. The open methods start contact screens either directly or through the
 * router, and a SharedPreferences flag links updateNewFriend to hasUnReadNewFriend.
 */
package com.syvero.toon.business.contact.provider;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.syvero.toon.business.contact.bean.ContactHeadBean;
import com.syvero.toon.business.contact.model.ContactColleagueDBModel;
import com.syvero.toon.business.contact.model.ContactFriendDBModel;
import com.syvero.toon.business.contact.view.ContactChoosePeopleActivity;
import com.syvero.toon.business.contact.view.ContactTendsGroupActivity;
import com.syvero.toon.common.jump.RouterEngine;
import com.syvero.toon.common.toontnp.TNPContactService;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.contact.TNPAddFriendInput;
import com.syvero.toon.common.toontnp.feed.ContactFeed;
import com.syvero.toon.common.toontnp.feed.TNPStaffCardItem;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.message.notification.bean.NoticeCommonSearchBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * The contacts module as other modules reach it: the friends and colleagues kept locally
 * (ContactFriendDBModel, ContactColleagueDBModel), the contact service (api.contact.example), and its screens.
 */
public class ContactProvider implements IContactProvider {

    /** Chat type of a contact found by a search (a single chat). */
    public static final int CHAT_TYPE_SINGLE = 52;

    /**
     * One model instance per store, shared by every call on this provider.
     */
    private final ContactFriendDBModel friends = new ContactFriendDBModel();
    private final ContactColleagueDBModel colleagues = new ContactColleagueDBModel();

    @Override
    public Observable<Object> addFriend(TNPAddFriendInput input) {
        return ToonServiceRxWrapper.data(ToonServiceRxWrapper.getInstance().<Object>request("POST_JSON",
                TNPContactService.domain, "/user/addFriend", input, null, Object.class));
    }

    @Override
    public boolean isFriend(String myFeedId, String friendFeedId) {
        // An empty friend id answers false without reading the store. Otherwise the answer is true
        // only when the store holds a relation from the card to the friend.
        return !TextUtils.isEmpty(friendFeedId) && friends.getContact(myFeedId, friendFeedId) != null;
    }

    @Override
    public boolean isColleague(String myFeedId, String colleagueFeedId) {
        // Same rule as isFriend, read from the colleague store.
        return !TextUtils.isEmpty(colleagueFeedId) && colleagues.isColleague(myFeedId, colleagueFeedId);
    }

    @Override
    public ContactFeed getContactFeed(String myFeedId, String friendFeedId) {
        return friends.getContact(myFeedId, friendFeedId);
    }

    @Override
    public ContactFeed getVip(String myFeedId, String friendFeedId) {
        // Only feed ids that start with "o_" are looked up, so "o_123" can return a contact while
        // "c_123" or null always gives null.
        return friendFeedId != null && friendFeedId.startsWith("o_") ? friends.getContact(myFeedId, friendFeedId) : null;
    }

    @Override
    public void updateContactBubble(String myFeedId, String friendFeedId, int count) {
        // The contact is read and written back through addOrUpdateContactFeeds as a one-item list.
        // When the card has no such contact, nothing is written.
        ContactFeed contact = friends.getContact(myFeedId, friendFeedId);
        if (contact != null) {
            List<ContactFeed> list = new ArrayList<>();
            list.add(contact);
            friends.addOrUpdateContactFeeds(list);
        }
    }

    @Override
    public void deleteContacts(String myFeedId, String friendFeedId) {
        friends.delete(myFeedId, friendFeedId);
    }

    @Override
    public void deleteContacts(String myFeedId) {
        friends.deleteByMyFeedId(myFeedId);
    }

    @Override
    public void deleteContactByMyFeedIdList(List<String> myFeedIds) {
        // A null list does nothing; each card's contacts are deleted with a separate call.
        if (myFeedIds != null) {
            for (String id : myFeedIds) {
                friends.deleteByMyFeedId(id);
            }
        }
    }

    @Override
    public void deleteColleagueByMyFeedId(String myFeedId) {
        colleagues.deleteByMyFeedId(myFeedId);
    }

    @Override
    public Observable<Object> deleteFeedIdContactRelation(String feedId) {
        // The service gets a JSON body whose only key is feedId.
        Map<String, String> input = new HashMap<>();
        input.put("feedId", feedId);
        return ToonServiceRxWrapper.data(ToonServiceRxWrapper.getInstance().<Object>request("POST_JSON",
                TNPContactService.domain, "/user/deleteFeedIdContactRelation", input, null, Object.class));
    }

    @Override
    public void insertColleagueInfo(List<TNPStaffCardItem> staffList) {
        colleagues.insertColleagueInfo(staffList);
    }

    @Override
    public List<NoticeCommonSearchBean> getSearchResultByKeyword(String myFeedId, String keyword, int limit) {
        List<NoticeCommonSearchBean> result = new ArrayList<>();
        // An empty or null keyword returns an empty list before the store is read.
        if (TextUtils.isEmpty(keyword)) {
            return result;
        }
        for (ContactFeed c : friends.getContacts(myFeedId)) {
            // The name rule matches the friend search: the remark name if set, else the title,
            // matched case-sensitively.
            String name = TextUtils.isEmpty(c.getRemarkName()) ? c.getTitle() : c.getRemarkName();
            if (name == null || !name.contains(keyword)) {
                continue;
            }
            NoticeCommonSearchBean bean = new NoticeCommonSearchBean();
            bean.setChatId(c.getFeedId());
            bean.setMyFeedId(c.getMyFeedId());
            bean.setTitle(name);
            // Each hit becomes a single-chat search item keyed by the friend's feed id and the
            // card it belongs to, titled with the name that matched.
            bean.setChatType(CHAT_TYPE_SINGLE);
            bean.setKeyword(keyword);
            result.add(bean);
            // Only a positive limit stops early: with limit 3 the loop ends after the third match,
            // while 0 or a negative limit returns every match.
            if (limit > 0 && result.size() >= limit) {
                break;
            }
        }
        return result;
    }

    /** toon://relationshipProvider/updateNewFriend: a new-friend notice came; it stays unread until the contacts tab shows. */
    public void updateNewFriend() {
        // Nothing in this provider clears the flag; once set here, it stays true as far as this
        // class goes.
        SharedPreferencesUtil.getInstance().setHasUnReadNewFriend(true);
    }

    /** toon://relationshipProvider/hasUnReadNewFriend: whether a new-friend notice has not been seen yet. */
    public boolean hasUnReadNewFriend() {
        return SharedPreferencesUtil.getInstance().hasUnReadNewFriend();
    }

    @Override
    public void openBackListActivity(Activity activity, String feedId) {
        // Goes through the router rather than an intent and lands on
        // ContactManageProvider.openBlackList. Uri.encode keeps characters such as & or = in the
        // id from breaking the query.
        RouterEngine.getInstance().openUri(activity, "toon://contact/blackList?feedId=" + Uri.encode(feedId), true);
    }

    @Override
    public void openContactGroupActivity(Activity activity, String feedId, int type, int enterType, String title, int requestCode) {
        // The screen's result returns to the caller's onActivityResult with requestCode; type is
        // passed as the "source" extra.
        Intent intent = new Intent(activity, ContactTendsGroupActivity.class);
        intent.putExtra("feedId", feedId);
        intent.putExtra("source", type);
        intent.putExtra("enterType", enterType);
        intent.putExtra("title", title);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void openTendsChoosePeople(Activity activity, String feedId, ArrayList<String> selectedIds,
                                      ArrayList<ContactHeadBean> selected, int type, int requestCode) {
        // Only the feed id and the selected ids are handed to the chooser, and its result comes
        // back with requestCode.
        Intent intent = new Intent(activity, ContactChoosePeopleActivity.class);
        intent.putExtra("feedId", feedId);
        intent.putStringArrayListExtra("selectedIds", selectedIds);
        activity.startActivityForResult(intent, requestCode);
    }
}
