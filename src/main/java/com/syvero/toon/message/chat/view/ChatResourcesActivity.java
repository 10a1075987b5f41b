/*
 * Lists the picture, video and file messages of one chat session as text rows, and opens a file's
 * preview when its row is tapped. initDataFromFront reads the session's parts from the intent.
 * onCreateContentView then builds the session id from them and reads up to MAX_MESSAGES stored
 * messages. It fills two lists in step: mResources holds the messages and rows holds their labels,
 * so a row's position is its message's index. describe decides which messages qualify and what
 * each row says.
 */
package com.syvero.toon.message.chat.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.solvotec.im.R;
import com.solvotec.tnim.body.CommonBody;
import com.solvotec.tnim.chat.ChatDBManager;
import com.solvotec.tnim.message.CTNMessage;
import com.solvotec.tnim.util.ChatUtil;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.message.chat.model.ChatModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures, videos and files sent in one chat (extras talker, myFeedId, chatType), newest first; a file opens
 * its preview.
 */
public class ChatResourcesActivity extends BaseTitleActivity {

    /** How many stored messages are searched for resources. */
    private static final int MAX_MESSAGES = 1000;

    private String mTalker;
    private String mMyFeedId;
    private int mChatType;
    /**
     * Kept index-aligned with the adapter's rows. Only messages that describe accepts are added,
     * so it never holds text or other message kinds.
     */
    private final List<CTNMessage> mResources = new ArrayList<>();

    @Override
    public void initDataFromFront() {
        mTalker = getIntent().getStringExtra("talker");
        mMyFeedId = getIntent().getStringExtra("myFeedId");
        // With no extra, the type falls back to 52, the one-to-one chat type used by the settings
        // page.
        mChatType = getIntent().getIntExtra("chatType", 52);
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(this, container)
                .setTitle(R.string.chat_resources_title)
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
        List<String> rows = new ArrayList<>();
        // With the database closed nothing is read, the list stays empty and the empty view shows.
        if (ChatDBManager.isOpen()) {
            List<CTNMessage> messages = ChatDBManager.getMessages(ChatUtil.getSession(mChatType, mMyFeedId, mTalker),
                    MAX_MESSAGES);
            // Walks the returned list from its last element to its first, so the rows come out in
            // the reverse of the order the database returned.
            for (int i = messages.size() - 1; i >= 0; i--) {
                CTNMessage m = messages.get(i);
                String row = describe(m);
                if (row != null) {
                    mResources.add(m);
                    rows.add(row);
                }
            }
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CTNMessage m = mResources.get(position);
                // Only file rows (content type 14) react; taps on pictures and videos do nothing.
                if (m.getContentType() == 14) {
                    new ChatModel().openFilePreviewActivity(ChatResourcesActivity.this, m);
                }
            }
        });
        if (rows.isEmpty()) {
            showNoDataView(0, getString(R.string.chat_resources_empty), 0, 0);
        }
        return list;
    }

    /** The list line of a picture (3), video (10) or file (14) message; null for other messages. */
    private String describe(CTNMessage m) {
        switch (m.getContentType()) {
            case 3:
                return getString(R.string.chat_resources_picture);
            case 10:
                return getString(R.string.chat_resources_video);
            case 14:
                // The file name comes from the FileBody description. Any other body type, or an
                // empty description, gives the bare label: e.g. the file label plus " report.pdf"
                // versus the label alone.
                String name = m.getMsgBody() instanceof CommonBody.FileBody
                        ? ((CommonBody.FileBody) m.getMsgBody()).getDesc() : null;
                return getString(R.string.chat_resources_file) + (TextUtils.isEmpty(name) ? "" : " " + name);
            default:
                return null;
        }
    }
}
