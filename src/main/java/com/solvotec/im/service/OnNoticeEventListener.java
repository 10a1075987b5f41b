/*
 * Callbacks that pass only an id or a type, never data, so implementers reload what they show.
 */
package com.solvotec.im.service;

/**
 * Session events of the message center that screens such as the message list follow.
 */
public interface OnNoticeEventListener {
    void onSessionChanged(String sessionId);

    void onUnreadChanged(String sessionId);

    void onSyncGroutNotice(String groupId);

    void onSyncGroutMemberNotice(String groupId);

    void onImportantMessageEvent(int type);
}
