package com.syvero.toon.message.chat.call;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvotec.im.R;
import com.syvero.toon.message.chat.utils.ChatStatusEvent;
import com.syvero.toon.message.chat.utils.ChatVideoHelper;
import com.syvero.toon.message.chat.utils.MessageSender;
import com.syvero.toon.message.chat.view.VideoChatFloatView;
import com.syvero.toon.message.utils.ForceOffineReceiver;
import com.syvero.toon.message.utils.SharedPreferencesUtils;

import java.util.ArrayList;

import io.agora.rtc.RtcEngine;

/**
 * The group call screen (extras sessionId, myFeedId, feeds: the members in the call, fromId, toId: the group chat,
 * operation, exContent). It lists the members in the call, can shrink to a floating mini window (a tap on it brings
 * the call back) and hangs up with a notice in the group chat.
 */
public class GroupChatVideoCallActivity extends Activity {

    private static GroupChatVideoCallActivity sInstance;

    /** Set while the call is shown as the floating mini window. */
    boolean isMiniWindow;
    VideoChatFloatView floatView;

    String mSessionId;
    String mMyFeedId;
    String mGroupChatId;
    ArrayList<String> mFeeds;
    RtcEngine mRtcEngine;

    /** The open group call screen (the force-offline receiver ends it). */
    public static GroupChatVideoCallActivity getInstance() {
        return sInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sInstance = this;
        mSessionId = getIntent().getStringExtra("sessionId");
        mMyFeedId = getIntent().getStringExtra("myFeedId");
        mFeeds = getIntent().getStringArrayListExtra("feeds");
        String toId = getIntent().getStringExtra("toId");
        mGroupChatId = TextUtils.isEmpty(toId) ? mSessionId : toId;
        SharedPreferencesUtils.getInstance().putIsSingleChat(ForceOffineReceiver.GROUP);
        mRtcEngine = ChatVideoHelper.getInstance().getRtcEngine();
        floatView = ChatVideoHelper.getInstance().createMiniWindow(this, new BringToFrontClickListener(this));
        floatView.setSingleChat(false);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        if (mFeeds != null) {
            for (String feedId : mFeeds) {
                TextView member = new TextView(this);
                member.setText(feedId);
                root.addView(member);
            }
        }
        Button mini = new Button(this);
        mini.setText(R.string.chat_call_mini);
        mini.setOnClickListener(new MiniWindowClickListener(this));
        root.addView(mini);
        Button hangUp = new Button(this);
        hangUp.setText(R.string.chat_call_hang_up);
        hangUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hangUp();
            }
        });
        root.addView(hangUp);
        setContentView(root);
    }

    /** Shows the call as the floating window over other screens and moves the call screen back. */
    void applyOrShowFloatWindow(Activity activity, VideoChatFloatView view) {
        ChatVideoHelper.getInstance().showMiniWindow(view);
        activity.moveTaskToBack(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isMiniWindow) {
            isMiniWindow = false;
            ChatVideoHelper.getInstance().removeFloatingWindow(floatView);
        }
    }

    /** Leaves the call with a notice in the group chat. */
    void hangUp() {
        ChatStatusEvent event = new ChatStatusEvent();
        event.setType(53);
        event.setMyFeedId(mMyFeedId);
        event.setTaker(mGroupChatId);
        event.setSessionID(mSessionId);
        event.setVideoCall(true);
        event.setChatStatusTxt(getString(R.string.chat_call_group_left));
        new MessageSender().sendGroupVideoText(event, true);
        finishChatActivity();
    }

    /** Closes the call screen, its mini window and the call engine. */
    public void finishChatActivity() {
        leaveCall();
        SharedPreferencesUtils.getInstance().putIsSingleChat(ForceOffineReceiver.NORMAL);
        finish();
    }

    /** Removes the mini window and frees the call engine, once; tells whether this call still held it. */
    private boolean leaveCall() {
        if (isMiniWindow) {
            isMiniWindow = false;
            ChatVideoHelper.getInstance().removeFloatingWindow(floatView);
        }
        if (mRtcEngine == null) {
            return false;
        }
        ChatVideoHelper.getInstance().destroy();
        mRtcEngine = null;
        return true;
    }

    @Override
    protected void onDestroy() {
        if (sInstance == this) {
            sInstance = null;
        }
        if (leaveCall()) {
            SharedPreferencesUtils.getInstance().putIsSingleChat(ForceOffineReceiver.NORMAL);
        }
        super.onDestroy();
    }
}
