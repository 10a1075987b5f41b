/*
 * Picks the messages of one content type out of a session's stored messages, for screens such as
 * the photo preview that show a chat's pictures or files.
 */
package com.syvero.toon.message.chat.model;

import com.solvotec.tnim.chat.ChatDBManager;
import com.solvotec.tnim.message.CTNMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the resources (files, pictures, videos) among the stored messages of a chat.
 */
public class ChatResourcesModel {

    /** How many stored messages of a session are searched. */
    private static final int MAX_MESSAGES = 1000;

    /** The stored messages of the session with the given content type, oldest first. */
    public List<CTNMessage> getTotalAdditionResources(String sessionId, int contentType) {
        // The result is never null: a null session id or a closed database gives an empty list.
        List<CTNMessage> result = new ArrayList<>();
        if (sessionId == null || !ChatDBManager.isOpen()) {
            return result;
        }
        // Only the messages that ChatDBManager.getMessages returns under the MAX_MESSAGES limit
        // are searched. The filter keeps their order.
        for (CTNMessage m : ChatDBManager.getMessages(sessionId, MAX_MESSAGES)) {
            if (m.getContentType() == contentType) {
                result.add(m);
            }
        }
        return result;
    }
}
