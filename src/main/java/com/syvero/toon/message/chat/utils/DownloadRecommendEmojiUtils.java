/*
 * Requests the recommended emoji urls from the chat service and stores them in the shared
 * preferences file recommend_emoji under the key urls. Readers elsewhere take the list from there.
 */
package com.syvero.toon.message.chat.utils;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;
import com.syvero.toon.common.utils.AppContextUtils;

import java.util.List;

/**
 * Fetches the list of recommended emoji (their urls) from the chat service and keeps it for the emoji panel.
 */
public class DownloadRecommendEmojiUtils {

    /**
     * Package-visible, so readers in this package use the same preferences name.
     */
    static final String PREFS = "recommend_emoji";

    public void getRecommendEmojiList() {
        ToonServiceRxWrapper.subscribe(ToonServiceRxWrapper.getInstance().<List<String>>request("POST_JSON",
                TNPChatService.DOMAIN, "/emoji/getRecommendEmojiList", new JsonObject(), null,
                new TypeToken<List<String>>() {
                }.getType()), new ToonCallback<List<String>>() {
            @Override
            public void onSuccess(MetaBean meta, List<String> urls) {
                Context context = AppContextUtils.getAppContext();
                if (context != null && urls != null) {
                    // The urls are joined with newlines, so a reader splits on \n. An empty list
                    // stores an empty string, and a failed request or missing context keeps the
                    // earlier value.
                    context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                            .putString("urls", android.text.TextUtils.join("\n", urls)).apply();
                }
            }

            @Override
            public void onFail(int code) {
            }
        });
    }
}
