/*
 * Lists the card's recent chats and forwards the message to the chat the user taps.
 * onCreateContentView reads the session list once and keeps only types 52 and 53 in mSessions,
 * with their titles in a parallel list. A tap passes the session to relayTo, which asks for
 * confirmation through ChatModel. Only on confirm does it send the message, optionally open the
 * chat, and finish with RESULT_OK. Cancelling the dialog keeps the list open.
 */
package com.syvero.toon.message.chat.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.solvotec.im.R;
import com.solvotec.tnim.chat.ChatDBManager;
import com.solvotec.tnim.message.CTNMessage;
import com.solvotec.tnim.session.CTNSession;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.message.chat.model.ChatModel;
import com.syvero.toon.message.chat.utils.dialog.ChatDialogListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the chat a message is forwarded (or shared) to (extras chatMsg, myFeedId, sendType, isOpenChat): lists the
 * recent chats of the card; after the "send to" confirmation the message goes to the chosen chat, which opens when
 * isOpenChat is set, and the screen ends with RESULT_OK.
 */
public class ChatRelayActivity extends BaseTitleActivity {

    /** Why the list is shown: forwarding a chat message or sharing content from elsewhere. */
    public enum SendType {
        RELAY,
        SHARE
    }

    /**
     * Read once from the intent. The same message object goes to the dialog and to sendMessage.
     */
    private CTNMessage mMessage;
    private String mMyFeedId;
    private boolean mOpenChat;
    private final List<CTNSession> mSessions = new ArrayList<>();

    @Override
    public void initDataFromFront() {
        mMessage = (CTNMessage) getIntent().getSerializableExtra("chatMsg");
        mMyFeedId = getIntent().getStringExtra("myFeedId");
        mOpenChat = getIntent().getBooleanExtra("isOpenChat", false);
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(this, container)
                .setTitle(R.string.chat_relay_title)
                .setBackButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .build();
    }

    @Override
    public View onCreateContentView() {
        ListView list = new ListView(this);
        List<String> titles = new ArrayList<>();
        // When the chat database is not open, the list is simply empty.
        if (ChatDBManager.isOpen()) {
            for (CTNSession session : ChatDBManager.getSessionList(mMyFeedId)) {
                // Sessions of any other type are not offered.
                if (session.getType() == 52 || session.getType() == 53) {
                    mSessions.add(session);
                    // A session without a title shows its talker id instead. titles and mSessions
                    // grow together, so list position i is mSessions entry i.
                    titles.add(TextUtils.isEmpty(session.getTitle()) ? session.getTalker() : session.getTitle());
                }
            }
        }
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                relayTo(mSessions.get(position));
            }
        });
        return list;
    }

    /** Asks "send to ...?" and on yes sends the message to that chat. */
    void relayTo(final CTNSession session) {
        final ChatModel model = new ChatModel();
        // The session's own card is preferred, so a chat stored under another card is sent from
        // that card. The screen's myFeedId is the fallback.
        final String myFeedId = TextUtils.isEmpty(session.getMyFeedId()) ? mMyFeedId : session.getMyFeedId();
        model.showSendMessageDialog(this, getString(R.string.chat_relay_send_to), session.getType(), myFeedId,
                session.getTalker(), mMessage, new ChatDialogListener() {
                    @Override
                    public void onConfirmListener() {
                        model.sendMessage(session.getType(), myFeedId, session.getTalker(), mMessage);
                        // The chat opens only when isOpenChat was passed as true; the default is
                        // false.
                        if (mOpenChat) {
                            model.openChatActivity(ChatRelayActivity.this, session.getType(), myFeedId,
                                    session.getTalker(), 1);
                        }
                        // RESULT_OK is set only after a confirmed send. If the user backs out
                        // instead, the caller receives the activity's default result.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onCancelListener() {
                    }
                });
    }
}
