package com.syvero.toon.message.chat.call;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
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
import com.syvero.toon.message.utils.ForceOffineReceiver;
import com.syvero.toon.message.utils.SharedPreferencesUtils;

import io.agora.rtc.RtcEngine;

/**
 * The one-to-one voice or video call screen (extras sessionId, myFeedId, talker, singleChat, operatorName,
 * operation, time). It runs the call on the call engine, lets the user swap the big and small picture and hang up;
 * on hang-up the call record (its length, or that it was cancelled) is sent into the chat.
 */
public class ChatVideoCallActivity extends Activity {

    private static ChatVideoCallActivity sInstance;

    String mSessionId;
    String mMyFeedId;
    String mTalker;
    String mOperation;
    RtcEngine mRtcEngine;
    TextView mBigView;
    TextView mSmallView;
    /** Whether the own picture is the big one. */
    boolean mLocalBig;
    private long mStartTime;

    /** The open call screen (the force-offline receiver ends it). */
    public static ChatVideoCallActivity getInstance() {
        return sInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sInstance = this;
        mSessionId = getIntent().getStringExtra("sessionId");
        mMyFeedId = getIntent().getStringExtra("myFeedId");
        mTalker = getIntent().getStringExtra("talker");
        mOperation = getIntent().getStringExtra("operation");
        String name = getIntent().getStringExtra("operatorName");
        SharedPreferencesUtils.getInstance().putIsSingleChat(ForceOffineReceiver.SINGLE);
        mRtcEngine = ChatVideoHelper.getInstance().getRtcEngine();
        mStartTime = SystemClock.elapsedRealtime();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView title = new TextView(this);
        title.setText(TextUtils.isEmpty(name) ? mTalker : name);
        root.addView(title);
        mBigView = new TextView(this);
        mSmallView = new TextView(this);
        root.addView(mBigView);
        root.addView(mSmallView);
        if (ConstantCall.isVideo(mOperation)) {
            Button switchSurface = new Button(this);
            switchSurface.setText(R.string.chat_call_switch);
            switchSurface.setOnClickListener(new SwitchSurfaceClickListener(this));
            root.addView(switchSurface);
        }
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
        showSurfaces();
    }

    /** Swaps the big and the small picture (own camera and talker). */
    void onSwitchSurface() {
        mLocalBig = !mLocalBig;
        showSurfaces();
    }

    private void showSurfaces() {
        String me = getString(R.string.chat_call_me);
        mBigView.setText(mLocalBig ? me : mTalker);
        mSmallView.setText(mLocalBig ? mTalker : me);
    }

    /** Ends the call and sends its record (length in seconds, or cancelled when it never ran) into the chat. */
    void hangUp() {
        long seconds = (SystemClock.elapsedRealtime() - mStartTime) / 1000;
        ChatStatusEvent event = new ChatStatusEvent();
        event.setType(52);
        event.setMyFeedId(mMyFeedId);
        event.setTaker(mTalker);
        event.setSessionID(mSessionId);
        event.setVideoCall(ConstantCall.isVideo(mOperation));
        event.setChatStatusTxt(seconds > 0 ? getString(R.string.chat_call_length, seconds / 60, seconds % 60)
                : getString(R.string.chat_call_cancelled));
        new MessageSender().sendVideoText(event, true);
        finishChatActivity();
    }

    /** Closes the call screen and frees the call engine. */
    public void finishChatActivity() {
        ChatVideoHelper.getInstance().destroy();
        SharedPreferencesUtils.getInstance().putIsSingleChat(ForceOffineReceiver.NORMAL);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (sInstance == this) {
            sInstance = null;
        }
        super.onDestroy();
    }
}
