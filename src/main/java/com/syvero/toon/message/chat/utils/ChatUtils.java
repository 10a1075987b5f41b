/*
 * Adds a thumbnail size parameter to remote chat picture addresses, through one shared instance.
 */
package com.syvero.toon.message.chat.utils;

import android.text.TextUtils;

import com.syvero.toon.common.utils.ScreenUtil;

/**
 * Helpers of the chat screens: the thumbnail address of a chat picture on the picture cloud.
 */
public class ChatUtils {

    /** Longest side, in dp, of a picture thumbnail in a chat bubble. */
    private static final int THUMB_SIDE_DP = 150;

    private static final ChatUtils INSTANCE = new ChatUtils();

    public static ChatUtils getInstance() {
        return INSTANCE;
    }

    /** The address of the picture scaled down to chat bubble size (the cloud scales on its "thumb" parameter). */
    public String getImgThumbUrl(String url) {
        if (TextUtils.isEmpty(url) || url.startsWith("file://") || url.startsWith("/")) {
            return url;
        }
        int side = ScreenUtil.dp2px(THUMB_SIDE_DP);
        return url + (url.contains("?") ? "&" : "?") + "thumb=" + side + "x" + side;
    }
}
