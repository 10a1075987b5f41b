/*
 * Resolves the remark name a user gave a contact, falling back to a supplied title. A lazily
 * created singleton fetches the user's own card feed ids at construction. getRemarkNameRandom
 * tries each of them as the viewing identity and remembers which one last produced a name.
 */
package com.syvero.toon.business.search.util;

import android.text.TextUtils;

import com.syvero.toon.business.basicmodule.card.presenter.FeedCardProvider;
import com.syvero.toon.business.contact.provider.IContactProvider;
import com.syvero.toon.common.toontnp.feed.ContactFeed;
import com.syvero.toon.common.utils.PublicProviderUtils;

import java.util.List;

/**
 * 获取备注名的 类
 */

public class GetRemarkNameUtil {

    /**
     * 获取备注名的方法
     *
     */
    private String getRemarkName(String myFeedId, String mFeedId) {
        // Returns an empty string when no contact provider is registered or no contact record
        // exists; the remark itself may also be empty.
        IContactProvider contactProvider = PublicProviderUtils.getProvider(IContactProvider.class);
        if (contactProvider != null) {
            ContactFeed contactFeed = contactProvider.getContactFeed(myFeedId, mFeedId);
            if (contactFeed != null) {
                return contactFeed.getRemarkName();
            }
        }
        return "";
    }


    /**
     * 获取备注名的方法
     *
     * @param oldTitle 原名字
     * @param myFeedId 本人
     */
    public String getRemarkName( String oldTitle,String myFeedId,String feedId) {

        String nameNew = getRemarkName(myFeedId, feedId);
        if (TextUtils.isEmpty(nameNew)) {
            nameNew = oldTitle;
        }
        return nameNew;
    }


    private List<String> myFeedIDs;
    private int currentIndex;

    public String getRemarkNameRandom( String oldTitle, String feedId) {
        if (myFeedIDs != null && myFeedIDs.size() > 0) {
            String nameNew = null;
            // The remembered index is tried first. If it gives nothing, every id is scanned in
            // order, and the first one that yields a name becomes the new index. Example: ids [A,
            // B, C] with index 0 and only C holding a remark scans A, B and C and sets the index
            // to 2, so the next call asks C first.
            if (currentIndex >= 0 && currentIndex < myFeedIDs.size()) {
                nameNew = getRemarkName(myFeedIDs.get(currentIndex), feedId);
            }
            if (TextUtils.isEmpty(nameNew)) {
                for (int i = 0, SIZE = myFeedIDs.size(); i < SIZE; i++) {
                    String myFeedId = myFeedIDs.get(i);
                    nameNew = getRemarkName(myFeedId, feedId);
                    if (!TextUtils.isEmpty(nameNew)) {
                        currentIndex = i;
                        break;
                    }
                }
            }
            if (!TextUtils.isEmpty(nameNew)) {
                oldTitle = nameNew;
            }
        }
        return oldTitle;
    }

    private GetRemarkNameUtil() {
        // The id list is fetched only here, when the singleton is first created.
        myFeedIDs = FeedCardProvider.getInstance().getAllMyCardFeedIds();
    }

    private static GetRemarkNameUtil instance;

    public static synchronized GetRemarkNameUtil getInstance() {
        if (instance == null) {
            instance = new GetRemarkNameUtil();
        }
        return instance;
    }
}
