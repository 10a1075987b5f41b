/*
 * Contract through which other modules read and change a card's friends and colleagues, search
 * them by keyword and open the contact screens. ContactProvider implements it.
 */
package com.syvero.toon.business.contact.provider;

import android.app.Activity;

import com.syvero.toon.business.contact.bean.ContactHeadBean;
import com.syvero.toon.common.toontnp.contact.TNPAddFriendInput;
import com.syvero.toon.common.toontnp.feed.ContactFeed;
import com.syvero.toon.common.toontnp.feed.TNPStaffCardItem;
import com.syvero.toon.message.notification.bean.NoticeCommonSearchBean;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * The contacts (friends and colleagues of the user's cards) as other modules see them.
 */
public interface IContactProvider {

    Observable<Object> addFriend(TNPAddFriendInput input);

    /**
     * ContactProvider answers false for an empty friend id without a lookup; otherwise it answers
     * true when a stored relation exists.
     */
    boolean isFriend(String myFeedId, String friendFeedId);

    boolean isColleague(String myFeedId, String colleagueFeedId);

    ContactFeed getContactFeed(String myFeedId, String friendFeedId);

    /** The friend relation of the two feeds when the friend is a company the card follows (a VIP). */
    ContactFeed getVip(String myFeedId, String friendFeedId);

    /** Stores the friend's unread count shown on the contact. */
    void updateContactBubble(String myFeedId, String friendFeedId, int count);

    /**
     * In ContactProvider this removes the relation from the local friend store only;
     * deleteFeedIdContactRelation is the call that reaches the service.
     */
    void deleteContacts(String myFeedId, String friendFeedId);

    /** Deletes every contact of the card. */
    void deleteContacts(String myFeedId);

    /**
     * In ContactProvider a null list does nothing.
     */
    void deleteContactByMyFeedIdList(List<String> myFeedIds);

    void deleteColleagueByMyFeedId(String myFeedId);

    /** Removes every contact relation of the card on the contact service. */
    Observable<Object> deleteFeedIdContactRelation(String feedId);

    /**
     * Writes the staff items to the local colleague store that isColleague reads.
     */
    void insertColleagueInfo(List<TNPStaffCardItem> staffList);

    /** The contacts of the card (every card when MYFEEDID is empty) whose name holds KEYWORD, at most LIMIT (-2: all). */
    List<NoticeCommonSearchBean> getSearchResultByKeyword(String myFeedId, String keyword, int limit);

    void openBackListActivity(Activity activity, String feedId);

    /**
     * Starts the screen so that its result is delivered with requestCode.
     */
    void openContactGroupActivity(Activity activity, String feedId, int type, int enterType, String title, int requestCode);

    void openTendsChoosePeople(Activity activity, String feedId, ArrayList<String> selectedIds,
                               ArrayList<ContactHeadBean> selected, int type, int requestCode);
}
