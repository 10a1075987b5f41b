/*
 * Process-wide singleton that brings up the message layer in steps the caller chooses: the box
 * service, then the user's database and chat engine, then activity tracking. startCenterService
 * needs a stored user id and opens that user's database before anything registers with
 * MessageDocker. Notice listeners are not kept here; they are passed through to
 * MsgListenerManager.
 */
package com.syvero.toon.message.dispatch;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.solvotec.im.service.MessageDocker;
import com.solvotec.im.service.MsgCenterService;
import com.solvotec.tnim.chat.ChatDBManager;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.message.MsgListenerManager;
import com.syvero.toon.message.chat.call.ChatVideoCallActivity;

/**
 * Starts the message layer after sign-in: the message center service (the "box"), the signed-in user's message
 * database and chat engine (through MessageDocker) with the listener of call operations, and the activity counting
 * of MessageDocker; and hands notice catalog messages to the screens that listen.
 */
public class MsgServiceManager {

    /**
     * volatile, together with the double-checked lock in getInstance, so at most one instance is
     * made and other threads see it fully built.
     */
    private static volatile MsgServiceManager sInstance;

    public static MsgServiceManager getInstance() {
        if (sInstance == null) {
            synchronized (MsgServiceManager.class) {
                if (sInstance == null) {
                    sInstance = new MsgServiceManager();
                }
            }
        }
        return sInstance;
    }

    /** Starts the message center service; restart stops it first. */
    public void startBoxService(boolean restart) {
        Context context = AppContextUtils.getAppContext();
        Intent intent = new Intent(context, MsgCenterService.class);
        if (restart) {
            // Stopping first makes a restart end the running service before starting it again.
            // Without restart, startService on a running service only delivers the intent to it
            // again.
            context.stopService(intent);
        }
        context.startService(intent);
    }

    /** Opens the signed-in user's message database and starts the chat engine on it. */
    public void startCenterService() {
        Context context = AppContextUtils.getAppContext();
        String userId = SharedPreferencesUtil.getInstance().getUserId();
        // Without a signed-in user id, nothing is opened or registered.
        if (userId == null || userId.isEmpty()) {
            return;
        }
        ChatDBManager.open(context, userId);
        // The call listener is registered, and dbInitOK called, only after the database is open.
        MessageDocker.getInstance().registerMessageReceiveListener(ChatVideoCallActivity.CALL_OPERATIONS);
        MessageDocker.getInstance().dbInitOK();
    }

    public void registerActivityListener() {
        MessageDocker.getInstance().registerActivityListener((Application) AppContextUtils.getAppContext());
    }

    public void addNoticeMsgListener(MsgListenerManager.CatalogMsgListener listener) {
        MsgListenerManager.getInstance().addCatalogMsgListener(listener);
    }

    public void removeNoticeMsgListener(MsgListenerManager.CatalogMsgListener listener) {
        MsgListenerManager.getInstance().removeCatalogMsgListener(listener);
    }
}
