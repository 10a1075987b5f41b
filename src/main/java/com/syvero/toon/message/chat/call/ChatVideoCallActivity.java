/*
 * Runs one side of a one-to-one call. onCreate reads the extras, resolves the talker's shown name
 * and joins the engine channel built from both card ids; when this side initiates, it also sends
 * the invite through sendOperate. The static CALL_OPERATIONS works outside any screen: it opens
 * the screen for incoming invites and ends the instance held in sInstance when that instance's
 * talker hangs up. hangUp, finishChatActivity and onDestroy share mRtcEngine, and leaveCall nulls
 * it, so the engine is released at most once whichever path ends the screen first.
 */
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
import com.solvotec.im.service.OnChatMsgReceiveListener;
import com.solvotec.tnim.chat.ChatDBManager;
import com.solvotec.tnim.chat.ChatManager;
import com.solvotec.tnim.message.CTNMessage;
import com.solvotec.tnim.session.CTNSession;
import com.solvotec.tnim.util.ChatUtil;
import com.syvero.db.dao.entity.FeedDao;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.message.chat.model.ChatModel;
import com.syvero.toon.message.chat.utils.ChatStatusEvent;
import com.syvero.toon.message.chat.utils.ChatVideoHelper;
import com.syvero.toon.message.chat.utils.MessageSender;
import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.toon.message.utils.ForceOffineReceiver;
import com.syvero.toon.message.utils.SharedPreferencesUtils;

import org.json.JSONException;
import org.json.JSONObject;

import io.agora.rtc.RtcEngine;

/**
 * The one-to-one voice or video call screen (extras sessionId, myFeedId, talker, singleChat, operatorName,
 * operation, time). It joins the call's channel on the call engine (the caller's session id), and the caller invites
 * the talker through the message connection; it lets the user swap the big and small picture and hang up; on hang-up
 * the talker is told, and the call record (its length, or that it was cancelled) is sent into the chat.
 */
public class ChatVideoCallActivity extends Activity {

    /**
     * Set in onCreate and cleared in onDestroy only while it still refers to this screen, so a
     * newer call screen keeps its own reference.
     */
    private static ChatVideoCallActivity sInstance;

    String mSessionId;
    String mMyFeedId;
    String mTalker;
    /** The talker's name: the one the invitation gives, else the chat's title (its session's), else the card id. */
    String mTalkerTitle;
    String mOperation;
    /** The call engine's channel: the caller's session id. */
    String mChannel;
    RtcEngine mRtcEngine;
    TextView mBigView;
    TextView mSmallView;
    /** Whether the own picture is the big one. */
    boolean mLocalBig;
    /**
     * Elapsed-realtime mark taken in onCreate before the channel join; hangUp measures the
     * recorded length from it, so the figure counts from when the screen opened.
     */
    private long mStartTime;

    /**
     * The call operations that arrive (registered when the message layer starts): an invitation opens the call
     * screen to answer it, the talker's hang-up ends the open call.
     */
    public static final OnChatMsgReceiveListener CALL_OPERATIONS = new OnChatMsgReceiveListener() {
        @Override
        public void onMessageArrived(CTNMessage message) {
        }

        @Override
        public void onOfflineMessage(String sessionId, long minSeq, long maxSeq) {
        }

        @Override
        public void onOperateMsgResp(String sessionId, String msgId, int operateType, boolean isOnline) {
        }

        @Override
        public void onOperateMsgResp(String sessionId, String operator, int catalogId, int subCatalogId,
                                     String param) {
            // Either invite id opens the screen, and the catalog id alone picks the mode:
            // OPERATE_INVITE_VIDEO gives RECEIVE_VIDEO_CALL, OPERATE_INVITE_AUDIO gives
            // RECEIVE_AUDIO_CALL.
            if (catalogId == ConstantCall.OPERATE_INVITE_VIDEO || catalogId == ConstantCall.OPERATE_INVITE_AUDIO) {
                JSONObject op;
                try {
                    op = new JSONObject(param);
                } catch (JSONException e) {
                    // A param that is not JSON drops the invitation silently and no screen opens.
                    return;
                }
                ChatModel.VideoCallBundleOperation bundle = new ChatModel.VideoCallBundleOperation();
                bundle.sessionId = sessionId;
                bundle.myFeedId = op.optString("toFeedId");
                bundle.talker = operator;
                bundle.singleChat = true;
                bundle.operatorName = op.optString("operatorName");
                bundle.operation = (catalogId == ConstantCall.OPERATE_INVITE_VIDEO
                        ? ConstantCall.CallOperation.RECEIVE_VIDEO_CALL
                        : ConstantCall.CallOperation.RECEIVE_AUDIO_CALL).toString();
                bundle.time = System.currentTimeMillis();
                ChatModel.openVideoActivity(AppContextUtils.getAppContext(), bundle);
            } else if (catalogId == ConstantCall.OPERATE_HANG_UP && sInstance != null
                    && TextUtils.equals(operator, sInstance.mTalker)) {
                // The hang-up counts only while a screen is open and the operator is that screen's
                // talker, so a hang-up from another talker leaves the current call running.
                sInstance.finishChatActivity();
            }
        }
    };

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
        // The session store is read only when no operatorName came with the intent and the chat
        // database is open; otherwise session stays null.
        CTNSession session = TextUtils.isEmpty(name) && ChatDBManager.isOpen() ? ChatDBManager.getSession(mSessionId) : null;
        if (session != null) {
            name = session.getTitle();
        }
        // For example, an empty operatorName with a closed database, or a session whose title is
        // empty, both end with the raw talker id as the shown name.
        mTalkerTitle = TextUtils.isEmpty(name) ? mTalker : name;
        // Marks a one-to-one call as running in shared preferences; finishChatActivity and
        // onDestroy put NORMAL back.
        SharedPreferencesUtils.getInstance().putIsSingleChat(ForceOffineReceiver.SINGLE);
        mRtcEngine = ChatVideoHelper.getInstance().getRtcEngine();
        mStartTime = SystemClock.elapsedRealtime();
        boolean initiate = ConstantCall.isInitiate(mOperation);
        // The caller passes its own card first and the receiver passes the talker first, so both
        // ends put the caller's id first and join the same channel name.
        mChannel = initiate ? ChatUtil.getSession(52, mMyFeedId, mTalker) : ChatUtil.getSession(52, mTalker, mMyFeedId);
        // Joined with a null token and uid 0, which in the Agora API lets the engine assign the
        // user id; mChannel must already be set because sendOperate sends it as msgId.
        mRtcEngine.joinChannel(null, mChannel, null, 0);
        if (initiate) {
            sendOperate(ConstantCall.isVideo(mOperation) ? ConstantCall.OPERATE_INVITE_VIDEO
                    : ConstantCall.OPERATE_INVITE_AUDIO);
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView title = new TextView(this);
        title.setText(mTalkerTitle);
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
        // Fills both views for the first time, with the talker big because mLocalBig starts false.
        showSurfaces();
    }

    /** Swaps the big and the small picture (own camera and talker). */
    void onSwitchSurface() {
        mLocalBig = !mLocalBig;
        showSurfaces();
    }

    private void showSurfaces() {
        String me = getString(R.string.chat_call_me);
        mBigView.setText(mLocalBig ? me : mTalkerTitle);
        mSmallView.setText(mLocalBig ? mTalkerTitle : me);
    }

    /** Sends a call operation (ConstantCall.OPERATE_*) on this call to the talker's connection. */
    private void sendOperate(int catalogId) {
        // The own card's title comes from the local feed table; a missing title is sent as an
        // empty string, so operatorName is always present.
        String name = MessageModel.getInstance().getFeedByColumnName(mMyFeedId, FeedDao.Properties.Title.columnName);
        JSONObject op = new JSONObject();
        try {
            op.put("catalogId", catalogId).put("msgId", mChannel).put("operatorFeedId", mMyFeedId)
                    .put("operatorName", name == null ? "" : name);
        } catch (JSONException e) {
            // On a JSON error nothing is sent, so the talker never learns of the invite or the
            // hang-up.
            return;
        }
        // Alongside the two card ids goes the talker's user id, which MessageSender resolves from
        // them.
        ChatManager.getInstance().sendOperateMessage(62, mMyFeedId, mTalker,
                MessageSender.talkerUserId(mMyFeedId, mTalker), op.toString());
    }

    /**
     * Ends the call: tells the talker, and sends its record (length in seconds, or cancelled when it never ran)
     * into the chat.
     */
    void hangUp() {
        // The talker is told first, while mChannel is still set; finishChatActivity releases the
        // engine afterwards.
        sendOperate(ConstantCall.OPERATE_HANG_UP);
        // Whole seconds since onCreate: for example, 125000 ms elapsed gives 125, formatted as 2
        // and 5 by chat_call_length. Anything under one second gives 0 and the cancelled text.
        long seconds = (SystemClock.elapsedRealtime() - mStartTime) / 1000;
        ChatStatusEvent event = new ChatStatusEvent();
        // The record is sent with type 52, the same value the channel name is built with, and is
        // marked video or voice from the operation.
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

    /** Closes the call screen, leaves the channel and frees the call engine. */
    public void finishChatActivity() {
        // Leaving first means onDestroy later finds mRtcEngine null and skips both the release and
        // a second preference reset.
        leaveCall();
        SharedPreferencesUtils.getInstance().putIsSingleChat(ForceOffineReceiver.NORMAL);
        finish();
    }

    /** Leaves the channel and frees the call engine, once; tells whether this call still held it. */
    private boolean leaveCall() {
        if (mRtcEngine == null) {
            return false;
        }
        mRtcEngine.leaveChannel();
        // The helper is destroyed after leaving the channel, and the field is nulled so no later
        // path touches the freed engine.
        ChatVideoHelper.getInstance().destroy();
        mRtcEngine = null;
        return true;
    }

    @Override
    protected void onDestroy() {
        if (sInstance == this) {
            sInstance = null;
        }
        // True only when the screen is destroyed without finishChatActivity having run, for
        // example by the system; the single-call mark then still needs resetting.
        if (leaveCall()) {
            SharedPreferencesUtils.getInstance().putIsSingleChat(ForceOffineReceiver.NORMAL);
        }
        super.onDestroy();
    }
}
