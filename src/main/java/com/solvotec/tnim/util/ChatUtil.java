/*
 * A single pure function of type, own feed id and talker, with no state.
 */
package com.solvotec.tnim.util;

import android.text.TextUtils;

/**
 * Session ids of the chat engine: a group chat's session is the group id; a one-to-one session joins the own feed
 * id and the other's with an underscore; without an own feed id the talker alone names it.
 */
public final class ChatUtil {

    private ChatUtil() {
    }

    public static String getSession(int type, String myFeedId, String talker) {
        // Example: type 1, myFeedId "a" and talker "b" give "a_b". Type 53 or an empty myFeedId
        // gives "b".
        if (type == 53 || TextUtils.isEmpty(myFeedId)) {
            return talker;
        }
        return myFeedId + "_" + talker;
    }
}
