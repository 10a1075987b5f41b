/*
 * Closes the open video call screen when a broadcast with the action
 * broadcastnoticefinishchatactivity arrives, choosing the single or group call activity by the
 * call type saved in SharedPreferencesUtils.
 */
package com.syvero.toon.message.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syvero.toon.message.chat.call.ChatVideoCallActivity;
import com.syvero.toon.message.chat.call.GroupChatVideoCallActivity;

public class ForceOffineReceiver extends BroadcastReceiver {
    public static final int NORMAL = 0;
    public static final int SINGLE = 1;
    public static final int GROUP = 2;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("broadcastnoticefinishchatactivity".equals(action)) {
            // A stored 0 (NORMAL), which is also what is read when nothing was saved, matches
            // neither branch, so no activity is closed.
            int isSingleChat = SharedPreferencesUtils.getInstance().getIsSinglechat();
            if (isSingleChat == SINGLE) {
                ChatVideoCallActivity.getInstance().finishChatActivity();
            } else if (isSingleChat == GROUP) {
                GroupChatVideoCallActivity.getInstance().finishChatActivity();
            }
        }
    }
}
