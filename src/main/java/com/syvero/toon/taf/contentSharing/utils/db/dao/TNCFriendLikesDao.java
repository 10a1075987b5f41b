/*
 * Stores one boolean per like in a private preferences file, under the key diskeyId|myFeedId, for
 * example "d1|f2"; save and isMyLikes must build the key the same way. A null id becomes the text
 * "null" in the key, and a key never saved reads as false.
 */
package com.syvero.toon.taf.contentSharing.utils.db.dao;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvero.toon.taf.contentSharing.circleOfFriends.bean.TNCFriendLikesBean;

/**
 * The likes this phone's user gave (by discussion key and the liking card), kept so a page shows them as liked.
 */
public final class TNCFriendLikesDao {

    private TNCFriendLikesDao() {
    }

    private static SharedPreferences likes(Context context) {
        return context.getApplicationContext().getSharedPreferences("tnc_friend_likes", Context.MODE_PRIVATE);
    }

    public static void save(Context context, TNCFriendLikesBean like) {
        likes(context).edit().putBoolean(like.diskeyId + "|" + like.myFeedId, "true".equals(like.isLike)).apply();
    }

    public static boolean isMyLikes(Context context, String diskeyId, String myFeedId) {
        return likes(context).getBoolean(diskeyId + "|" + myFeedId, false);
    }
}
