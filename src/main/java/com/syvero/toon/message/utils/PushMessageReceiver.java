/*
 * Turns two broadcasts for this app into system notifications. onReceive compares the action with
 * two string resources filled in with the package name: a chat message goes through notifyMessage,
 * and a common notice goes straight to post with its title and content extras. Both paths end in
 * post, which reads the sound and vibration settings, makes a matching notification channel on API
 * 26 and later, and posts under an id. A chat uses its session id's hash as the id and a notice
 * uses the action's hash, so a newer notification with the same id replaces the one shown.
 */
package com.syvero.toon.message.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.solvotec.tnim.body.CommonBody;
import com.solvotec.tnim.chat.ChatDBManager;
import com.solvotec.tnim.message.CTNMessage;
import com.solvotec.tnim.message.MessageBody;
import com.solvotec.tnim.session.CTNSession;
import com.syvero.toon.R;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.message.chat.view.ChatActivity;

/**
 * Posts the new-message notifications. A message from another user (the message docker's pushMsg broadcast, extra
 * pushChatMsg) is titled with its sender and shows its text unless the user turned the details off; a tap opens
 * that chat. A common notice (the pushCommon broadcast: title, content) shows as given; a tap opens the app. Sound
 * and vibration follow the user's new-message settings.
 */
public class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String pkg = context.getPackageName();
        // Each action resource is a format string completed with this package's name, so only
        // broadcasts built for this package match; an intent with no action matches neither
        // branch.
        if (TextUtils.equals(String.format(context.getString(R.string.im_push_msg_action), pkg), action)) {
            // Nothing is posted when the extra is missing.
            CTNMessage message = (CTNMessage) intent.getSerializableExtra("pushChatMsg");
            if (message != null) {
                notifyMessage(context, message);
            }
        } else if (TextUtils.equals(String.format(context.getString(R.string.im_push_common_action), pkg), action)) {
            // Every common notice has the same id, the hash of the action text, so a new notice
            // replaces the one already shown.
            post(context, action.hashCode(), intent.getStringExtra("title"), intent.getStringExtra("content"),
                    context.getPackageManager().getLaunchIntentForPackage(pkg));
        }
    }

    private static void notifyMessage(Context context, CTNMessage message) {
        String sender = message.getSenderName();
        // The sender is tried in order: the message's sender name, then the session title from the
        // chat database (read only while it is open), then the talker.
        if (TextUtils.isEmpty(sender) && ChatDBManager.isOpen()) {
            CTNSession session = ChatDBManager.getSession(message.getSessionId());
            sender = session == null ? null : session.getTitle();
        }
        if (TextUtils.isEmpty(sender)) {
            sender = message.getTalker();
        }
        String text;
        // With details turned off, every message shows the same hidden text, so nothing of its
        // content reaches the notification.
        if (SharedPreferencesUtil.getInstance().getAcceptNotifyMessageDetail()) {
            // With details on, a body other than the unreadable text case gives its own push info,
            // and a message with no body falls back to the message's push info.
            MessageBody body = message.getMsgBody();
            // a text body without its text is a message the chat shows as not recognized
            text = body instanceof CommonBody.TextBody && ((CommonBody.TextBody) body).getText() == null
                    ? context.getString(R.string.chat_message_not_recognize)
                    : body != null ? body.getPushInfo() : message.getPushInfo();
        } else {
            text = context.getString(R.string.push_msg_hidden);
        }
        // These extras tell ChatActivity which chat to open: the user's feed id, the talker and
        // the chat type.
        Intent chat = new Intent(context, ChatActivity.class)
                .putExtra("myFeedId", message.getMyFeedId())
                .putExtra("talker", message.getTalker())
                .putExtra("chatType", message.getType());
        // The id is the hash of the session id's text: session 42 gives "42".hashCode() = 52*31+50
        // = 1662. All messages of one session therefore share a notification, the newest replacing
        // the older. The same id is the PendingIntent request code, which keeps each session's
        // chat intent apart.
        post(context, String.valueOf(message.getSessionId()).hashCode(), sender, text, chat);
    }

    /** One notification under id (a newer one of the same id replaces it); a tap starts open. */
    private static void post(Context context, int id, String title, String text, Intent open) {
        // The settings are read on every post, so a change applies from the next notification on.
        SharedPreferencesUtil settings = SharedPreferencesUtil.getInstance();
        boolean sound = settings.isMessageNotice();
        boolean vibrate = settings.isMessageNoticeVibrate();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // a channel's sound and vibration are fixed once made, so each choice of the two has its own
        String channel = "im_message_" + (sound ? 1 : 0) + (vibrate ? 1 : 0);
        // getNotificationChannel exists only from API 26; a channel that already exists is reused
        // unchanged.
        if (Build.VERSION.SDK_INT >= 26 && manager.getNotificationChannel(channel) == null) {
            NotificationChannel made = new NotificationChannel(channel, context.getString(R.string.push_msg_channel),
                    NotificationManager.IMPORTANCE_DEFAULT);
            if (!sound) {
                // Without this call the channel would keep the system's default sound.
                made.setSound(null, null);
            }
            made.enableVibration(vibrate);
            manager.createNotificationChannel(made);
        }
        // The activity is started from a notification, outside any of the app's tasks, so it is
        // given a new task.
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Notification notification = new NotificationCompat.Builder(context, channel)
                .setSmallIcon(R.drawable.logo_toon_144)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .setDefaults((sound ? Notification.DEFAULT_SOUND : 0) | (vibrate ? Notification.DEFAULT_VIBRATE : 0))
                .setContentIntent(PendingIntent.getActivity(context, id, open, PendingIntent.FLAG_UPDATE_CURRENT))
                .build();
        // Notifying with an id that is already shown replaces that notification instead of adding
        // another.
        manager.notify(id, notification);
    }
}
