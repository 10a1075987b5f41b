/*
 * Stops the chat engine, closes the message database and marks the login as not successful.
 */
package com.syvero.toon.message.dispatch;

import com.solvotec.im.service.MessageDocker;
import com.solvotec.tnim.chat.ChatDBManager;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

/**
 * Signs the user out of the message layer: stops the chat engine and closes the message database.
 */
public class ExitApp {

    /**
     * @param keepUser true keeps the stored user id (e.g. to offer it again on the login screen)
     */
    public void userQuit(boolean keepUser) {
        // The engine is stopped before its database is closed under it.
        MessageDocker.getInstance().stopTMTP();
        ChatDBManager.close();
        SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance();
        prefs.putIsLoginSuccess(false);
        // The login flag is cleared either way; only the stored user id depends on keepUser.
        if (!keepUser) {
            prefs.removeUserid();
        }
    }
}
