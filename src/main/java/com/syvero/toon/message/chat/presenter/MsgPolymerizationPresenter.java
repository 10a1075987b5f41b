/*
 * Drives the aggregated message screens from the local message database. query collects the hidden
 * msg_ids of the type and picks the sessions: those marked with top status 1 for type 1, group
 * chats (type 53) for type 2. It then reads up to MAX_MESSAGES messages of those sessions and
 * drops the user's own messages and the hidden ones; type 2 also keeps only mentions. Removing a
 * message only records it in polymerization_hidden, so the chat itself keeps it.
 */
package com.syvero.toon.message.chat.presenter;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.solvotec.tnim.chat.ChatDBManager;
import com.solvotec.tnim.message.AtType;
import com.solvotec.tnim.message.CTNMessage;
import com.solvotec.tnim.session.CTNSession;
import com.syvero.toon.message.chat.contract.MsgPolymerizationContract;
import com.syvero.toon.message.moudle.MessageModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Builds the aggregated lists from the message database: type 1, received messages of the chats kept on top;
 * type 2, received group messages that mention one of the user's cards or everybody. Messages taken out of a
 * list are remembered in the table polymerization_hidden.
 */
public class MsgPolymerizationPresenter implements MsgPolymerizationContract.Presenter {

    /** How many of the newest messages are shown. */
    private static final int MAX_MESSAGES = 200;

    private MsgPolymerizationContract.View mView;

    public MsgPolymerizationPresenter(MsgPolymerizationContract.View view) {
        mView = view;
    }

    /**
     * Creates the hidden table on demand, so hiding and querying work in any order. The key
     * (msg_id, poly_type) lets a message be hidden in one list and still shown in the other.
     */
    private static SQLiteDatabase db() {
        SQLiteDatabase db = ChatDBManager.getDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS polymerization_hidden (msg_id TEXT, poly_type INTEGER,"
                + " PRIMARY KEY (msg_id, poly_type))");
        return db;
    }

    @Override
    public void getPolymerizationMsgs(int type) {
        if (mView != null) {
            // A closed database shows an empty list without querying.
            mView.showMessages(ChatDBManager.isOpen() ? query(type) : new ArrayList<CTNMessage>());
        }
    }

    /** The received messages of the kind, newest first, without the hidden ones. */
    List<CTNMessage> query(int type) {
        Set<String> hidden = new HashSet<>();
        try (Cursor c = db().query("polymerization_hidden", new String[]{"msg_id"}, "poly_type=?",
                new String[]{String.valueOf(type)}, null, null, null)) {
            while (c.moveToNext()) {
                hidden.add(c.getString(0));
            }
        }
        List<String> sessionIds = new ArrayList<>();
        for (CTNSession session : ChatDBManager.getSessionList(null)) {
            if (type == 1 ? session.getTopStatus() == 1 : session.getType() == 53) {
                sessionIds.add(session.getSessionId());
                // Each listed session is handed to the view once, so the view holds the session of
                // every message it shows.
                if (mView != null && !mView.hasSessionCache(session.getSessionId())) {
                    mView.addSessionCache(session.getSessionId(), session);
                }
            }
        }
        List<String> myFeedIds = type == 2 ? MessageModel.getInstance().getMyCardFeedIdsByType(null) : null;
        List<CTNMessage> result = new ArrayList<>();
        for (CTNMessage m : ChatDBManager.getMessagesOfSessions(sessionIds, 0, MAX_MESSAGES)) {
            // Hidden and own messages are dropped after the MAX_MESSAGES messages are read, so
            // they still use up places in that window.
            if (m.isMyMsg() == 1 || hidden.contains(m.getMsgId())) {
                continue;
            }
            if (type == 1 || mentionsMe(m, myFeedIds)) {
                result.add(m);
            }
        }
        return result;
    }

    /** Whether the message is for everybody or names one of the user's cards. */
    private static boolean mentionsMe(CTNMessage m, List<String> myFeedIds) {
        // @all always counts. For @some, the atFeedsJson text is searched for each own feed id
        // wrapped in quotes. With ids [f1] and text ["f12","f1"], the quoted "f1" is found, and
        // the quotes stop f1 from matching inside f12.
        if (m.getAtType() == AtType.AT_ALL.getValue()) {
            return true;
        }
        String feeds = m.getAtFeedsJson();
        if (m.getAtType() != AtType.AT_SOME.getValue() || TextUtils.isEmpty(feeds)) {
            return false;
        }
        List<String> mine = new ArrayList<>();
        if (myFeedIds != null) {
            mine.addAll(myFeedIds);
        }
        // The message's own feed id is added too, so a mention of the card the chat belongs to
        // counts even when the card list lacks it.
        if (!TextUtils.isEmpty(m.getMyFeedId())) {
            mine.add(m.getMyFeedId());
        }
        for (String feedId : mine) {
            if (feeds.contains("\"" + feedId + "\"")) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void deletePolymerizationMsg(int type, String msgId) {
        if (TextUtils.isEmpty(msgId) || !ChatDBManager.isOpen()) {
            return;
        }
        ContentValues v = new ContentValues();
        v.put("msg_id", msgId);
        v.put("poly_type", type);
        // Replacing on conflict makes hiding the same message twice harmless.
        db().insertWithOnConflict("polymerization_hidden", null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    public void clearPolymerizationMsgs(int type) {
        if (!ChatDBManager.isOpen()) {
            return;
        }
        // Hides only what query returns now, at most MAX_MESSAGES messages; messages that arrive
        // later show up again.
        for (CTNMessage m : query(type)) {
            deletePolymerizationMsg(type, m.getMsgId());
        }
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
    }
}
