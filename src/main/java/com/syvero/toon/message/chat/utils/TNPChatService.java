/*
 * Builds JSON request bodies and passes each one to ToonServiceRxWrapper, together with its path
 * under DOMAIN and the type the answer data should be read as; subscribe then delivers the result
 * to a ToonCallback. Only obtainAppInfoList wraps the callback, so that the answer is stored in
 * the message database first. The other calls pass the caller's callback straight through.
 * parseResponse works on its own with no request: it turns an envelope string into a meta and a
 * typed data object with Gson.
 */
package com.syvero.toon.message.chat.utils;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.solvotec.tnim.chat.ChatDBManager;
import com.solvotec.tnim.session.CTNAppInfo;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.chat.TNPFeedGroupChat;

import java.util.List;

/**
 * Requests of the chat service (api.im.example): service-account infos and group chats; and the parsing of
 * envelopes ({"meta":..., "data":...}) that arrive inside messages.
 */
public final class TNPChatService {

    public static final String DOMAIN = "api.im.example";

    private TNPChatService() {
    }

    /** Splits an envelope into its meta and its data read as the given class; null when it is no envelope. */
    public static <T> Pair<MetaBean, T> parseResponse(String json, Class<T> clz) {
        // Null and empty input both give null.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // Malformed JSON, or JSON that is not an object (an array or a bare value), throws a
            // runtime exception here, which the catch turns into null.
            JsonObject object = new JsonParser().parse(json).getAsJsonObject();
            Gson gson = new Gson();
            // A missing meta gives a null first element; the pair is still returned.
            MetaBean meta = object.has("meta") ? gson.fromJson(object.get("meta"), MetaBean.class) : null;
            JsonElement data = object.get("data");
            // Data that is absent or JSON null gives a null second element, so "{}" yields a pair
            // of two nulls. Data whose shape does not fit clz throws, and the whole result is
            // null.
            return new Pair<>(meta, data == null || data.isJsonNull() ? null : gson.fromJson(data, clz));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Fetches the service accounts that send notices and keeps them in the message database. */
    public static void obtainAppInfoList(final ToonCallback<List<CTNAppInfo>> callback) {
        // The anonymous TypeToken subclass keeps the generic element type, which a plain
        // List.class would lose, so Gson can build CTNAppInfo items.
        ToonServiceRxWrapper.subscribe(ToonServiceRxWrapper.getInstance().<List<CTNAppInfo>>request("POST_JSON", DOMAIN,
                "/app/getAppInfoList", new JsonObject(), null, new TypeToken<List<CTNAppInfo>>() {
                }.getType()), new ToonCallback<List<CTNAppInfo>>() {
            @Override
            public void onSuccess(MetaBean meta, List<CTNAppInfo> data) {
                // Each info is stored before the caller hears of the result. When the database is
                // closed, the data still reaches the callback but is not kept.
                if (data != null && ChatDBManager.isOpen()) {
                    for (CTNAppInfo info : data) {
                        ChatDBManager.saveAppInfo(info);
                    }
                }
                // The callback is optional here; with a null one, the infos are still stored.
                if (callback != null) {
                    callback.onSuccess(meta, data);
                }
            }

            @Override
            public void onFail(int code) {
                if (callback != null) {
                    callback.onFail(code);
                }
            }
        });
    }

    /** The group chats this user is a member of. */
    public static void getGroupChatsByUserId(String userId, ToonCallback<List<TNPFeedGroupChat>> callback) {
        JsonObject input = new JsonObject();
        input.addProperty("userId", userId);
        // The caller's callback is passed on unwrapped, and nothing is stored locally.
        ToonServiceRxWrapper.subscribe(ToonServiceRxWrapper.getInstance().<List<TNPFeedGroupChat>>request("POST_JSON",
                DOMAIN, "/groupchat/getGroupChatsByUserId", input, null, new TypeToken<List<TNPFeedGroupChat>>() {
                }.getType()), callback);
    }

    /** A group chat's name, head image and members. */
    public static void getGroupChatInfo(String groupId, ToonCallback<TNPFeedGroupChat> callback) {
        JsonObject input = new JsonObject();
        input.addProperty("groupId", groupId);
        // An answer that is a single object is read with the plain class, since there is no
        // generic type to keep.
        ToonServiceRxWrapper.subscribe(ToonServiceRxWrapper.getInstance().<TNPFeedGroupChat>request("POST_JSON",
                DOMAIN, "/groupchat/getGroupChatInfo", input, null, TNPFeedGroupChat.class), callback);
    }

    /** Creates the group chat groupName of the own card myFeedId with the cards feedIds; answers the group. */
    public static void createGroupChat(String myFeedId, String groupName, List<String> feedIds,
                                       ToonCallback<TNPFeedGroupChat> callback) {
        JsonObject input = new JsonObject();
        input.addProperty("myFeedId", myFeedId);
        input.addProperty("groupName", groupName);
        JsonArray ids = new JsonArray();
        // feedIds must not be null; an empty list sends an empty feedIdList array.
        for (String id : feedIds) {
            ids.add(id);
        }
        input.add("feedIdList", ids);
        ToonServiceRxWrapper.subscribe(ToonServiceRxWrapper.getInstance().<TNPFeedGroupChat>request("POST_JSON",
                DOMAIN, "/groupchat/createGroupChat", input, null, TNPFeedGroupChat.class), callback);
    }

    /** Joins the group chat with an own card (feedId), invited by inviteFeedId; answers the group. */
    public static void joinGroupChat(String groupId, String feedId, String inviteFeedId,
                                     ToonCallback<TNPFeedGroupChat> callback) {
        JsonObject input = new JsonObject();
        input.addProperty("groupId", groupId);
        input.addProperty("feedId", feedId);
        input.addProperty("inviteFeedId", inviteFeedId);
        ToonServiceRxWrapper.subscribe(ToonServiceRxWrapper.getInstance().<TNPFeedGroupChat>request("POST_JSON",
                DOMAIN, "/groupchat/joinGroupChat", input, null, TNPFeedGroupChat.class), callback);
    }

    /** Reports a chat (one-to-one talker or group chat), or a post (rssId, trendsId; null for a chat), for a reason. */
    public static void addReport(String myFeedId, String talker, int chatType, String reason, String rssId,
                                 String trendsId, ToonCallback<Object> callback) {
        JsonObject input = new JsonObject();
        input.addProperty("myFeedId", myFeedId);
        input.addProperty("talker", talker);
        input.addProperty("chatType", chatType);
        input.addProperty("reason", reason);
        // For a chat report, rssId and trendsId are null, which Gson's addProperty records as JSON
        // null members rather than leaving them out.
        input.addProperty("rssId", rssId);
        input.addProperty("trendsId", trendsId);
        ToonServiceRxWrapper.subscribe(ToonServiceRxWrapper.getInstance().<Object>request("POST_JSON",
                DOMAIN, "/report/addReport", input, null, Object.class), callback);
    }
}
