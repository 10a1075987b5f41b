/*
 * Picks a display name for a visited feed: the remark name the viewer's feed has stored for it,
 * looked up through the contact provider, or else the given title.
 */
package com.syvero.toon.business.trends.util;

import android.text.TextUtils;

import com.syvero.toon.business.contact.provider.IContactProvider;
import com.syvero.toon.common.toontnp.feed.ContactFeed;
import com.syvero.toon.common.utils.PublicProviderUtils;

public class GetRemarkNameUtil {
    /**
     * 获取被访问人feedid相对于访问人feedid的联系人备注名称
     */
    private static String getRemarkName(String myFeedId, String visitFeedId) {
        IContactProvider provider = PublicProviderUtils.getProvider(IContactProvider.class);
        if (provider != null) {
            ContactFeed contactFeed = provider.getContactFeed(myFeedId, visitFeedId);
            if (contactFeed != null) {
                return  contactFeed.getRemarkName();
            }
        }
        // A missing provider and a missing contact both give "", which getName, like a null
        // remark, replaces with the title.
        return "";
    }

    /**
     * 获取对被访问人feedid 显示的备注
     */
    public static String getName(String tittle, String myFeedId, String visitFeedId){
        //获得备注名，如果备注有显示备注，否则显示标题
        String remarkname =  getRemarkName(myFeedId, visitFeedId);
        if (TextUtils.isEmpty(remarkname)) {
            remarkname = tittle;
        }
        return remarkname;
    }
}
