/*
 * Stateless static helpers for ids. rebuildId adds the group prefix for the wire, and
 * rebuildChatId strips it for the app. getSessionId applies rebuildId before calling ChatUtil, so
 * a group session uses the prefixed id whether or not the caller passed the bare one.
 */
package com.solvotec.im.process.utils;

import android.text.TextUtils;

import com.solvotec.tnim.message.CTNMessage;
import com.solvotec.tnim.message.MessageBody;
import com.solvotec.tnim.util.ChatUtil;

import java.util.UUID;

/**
 * Ids of the message layer: new message ids, group chat ids on the wire ("gc_" + group id) and in the app (the
 * bare group id), and session ids.
 */
public class MsgUtils {

    /** Prefix of a group chat's id on the wire. */
    public static final String GROUP_CHAT_PREFIX = "gc_";

    /** A new unique message id. */
    public static String generateId() {
        // A random UUID, 36 characters including hyphens, so two calls practically never collide.
        return UUID.randomUUID().toString();
    }

    /** The bare group id of a group chat id ("gc_12" gives "12"); other ids are returned as given. */
    public static String rebuildChatId(String chatId) {
        // Null passes through unchanged. Only the first prefix is removed, so "gc_gc_1" gives
        // "gc_1".
        if (chatId != null && chatId.startsWith(GROUP_CHAT_PREFIX)) {
            return chatId.substring(GROUP_CHAT_PREFIX.length());
        }
        return chatId;
    }

    /** The wire id of a talker: group ids (type 53) get the group chat prefix once. */
    public static String rebuildId(int type, String id) {
        // For example, type 53 with "12" gives "gc_12", while "gc_12" is returned unchanged, so
        // repeated calls are harmless. Null or empty ids, and other types, pass through unchanged.
        if (type == 53 && !TextUtils.isEmpty(id) && !id.startsWith(GROUP_CHAT_PREFIX)) {
            return GROUP_CHAT_PREFIX + id;
        }
        return id;
    }

    /** The session id of a chat of this type between the own feed and the talker. */
    public static String getSessionId(int type, String myFeedId, String talker) {
        return ChatUtil.getSession(type, myFeedId, rebuildId(type, talker));
    }

    /** Whether a notice sub catalog is about a relation (friend asked or accepted: 3 and 4). */
    public static boolean isRelationSubCatalog(int subCatalogId) {
        return subCatalogId == 3 || subCatalogId == 4;
    }

    /** Writes the message's body back into its content and addition, e.g. after a file's url changed. */
    public static void buildSendMessageBean(CTNMessage bean) {
        if (bean == null) {
            return;
        }
        // A null body leaves content and addition as they were.
        MessageBody body = bean.getMsgBody();
        if (body != null) {
            bean.setContent(body.formatBody());
            bean.setAddition(body.formatAddition());
        }
    }
}
