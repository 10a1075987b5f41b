/*
 * Shows one conversation: builds its session id from the intent, fills an in-memory message list
 * from the store, then keeps it current through MessageDocker arrival callbacks and MsgSendModel
 * send results. Sent text is appended to the list as soon as it is handed to MsgSendModel; its
 * status is updated later when onMsgSend reports the same msgId. The adapter renders each message
 * either through a holder chosen by content type and side, or as a plain sender/text/status line.
 * Listeners are registered in initDataForActivity and removed in onDestroy, and the settings
 * screen's result can close the chat or reload the list.
 */
package com.syvero.toon.message.chat.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvotec.im.R;
import com.solvotec.im.service.MessageDocker;
import com.solvotec.im.service.OnChatMsgReceiveListener;
import com.solvotec.tnim.body.CommonBody;
import com.solvotec.tnim.chat.ChatDBManager;
import com.solvotec.tnim.chat.ChatManager;
import com.solvotec.tnim.chat.DataProvider;
import com.solvotec.tnim.message.CTNMessage;
import com.solvotec.tnim.message.MessageBody;
import com.solvotec.tnim.message.TNMessage;
import com.solvotec.tnim.util.ChatUtil;
import com.solvotec.tnim.body.ToonBizBody;
import com.solbeto.router.Resolve;
import com.syvero.toon.message.chat.bean.ChatMessageBean;
import com.syvero.toon.message.chat.interfaces.ChatActionListener;
import com.syvero.toon.message.chat.itemholder.ChatMessageBaseHolder;
import com.syvero.toon.message.chat.itemholder.MessageFileLeftHolder;
import com.syvero.toon.message.chat.itemholder.MessageFileRightHolder;
import com.syvero.toon.message.chat.itemholder.MessageRedPacketLeftHolder;
import com.syvero.toon.message.chat.itemholder.MessageRedPacketRightHolder;
import com.syvero.toon.message.chat.itemholder.RebotMessageTextRightHolder;
import com.syvero.toon.message.chat.itemholder.itemPanel.MessageRecommendItem;
import com.syvero.toon.message.chat.itemholder.itemPanel.MessageShareItem;
import com.syvero.toon.message.chat.itemholder.itemPanel.MessageTextItem;
import com.syvero.toon.message.chat.itemholder.itemPanel.MessageVideoTextItem;
import com.syvero.toon.message.chat.itemholder.itemPanel.MessageVoiceItem;
import com.syvero.toon.message.chat.model.ChatGroupMemberModel;
import com.syvero.toon.message.chat.model.ChatModel;
import com.syvero.toon.message.chat.presenter.ChatChooseFeedIdRelayPresenter;
import com.syvero.toon.message.chat.utils.MessageSender;
import com.syvero.toon.message.chat.utils.VoicePlayHelper;
import com.solvotec.im.process.chat.TNPFeedGroupChat;
import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.message.utils.MsgSendModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat screen of one conversation (extras myFeedId, talker, chatType 52 one-to-one or 53 group, and optionally
 * talkerUserId, the user the talker's card belongs to, else found as MessageSender.talkerUserId finds it): shows its
 * stored messages, each in the row of its kind (text, voice, file, red packet, share, recommendation, call; others as
 * a plain line), sends text through the message layer and adds what arrives and the send results as they come. The
 * title bar opens the chat's settings; a long-pressed message can be copied, forwarded or deleted.
 */
public class ChatActivity extends BaseTitleActivity implements OnChatMsgReceiveListener, MsgSendModel.OnMsgSendListener,
        ChatActionListener {

    private String mMyFeedId;
    private String mTalker;
    private String mTalkerUserId;
    private int mChatType;
    private String mSessionId;
    private EditText mInput;
    /**
     * Messages in display order; every list change here is followed by notifyDataSetChanged so the
     * adapter sees it.
     */
    private final List<CTNMessage> mMessages = new ArrayList<>();
    private MessageAdapter mAdapter;
    private VoicePlayHelper mVoicePlayer;
    /** Request code of the chat settings. */
    private static final int REQUEST_SETTING = 1;

    @Override
    public void initDataFromFront() {
        mMyFeedId = getIntent().getStringExtra("myFeedId");
        mTalker = getIntent().getStringExtra("talker");
        mTalkerUserId = getIntent().getStringExtra("talkerUserId");
        mChatType = getIntent().getIntExtra("chatType", 52);
        // Every callback compares incoming session ids against this value, so it must be set
        // before the listeners are registered in initDataForActivity.
        mSessionId = ChatUtil.getSession(mChatType, mMyFeedId, mTalker);
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        String title = null;
        // The stored session title is read only while the chat database is open; otherwise the
        // title starts out null.
        if (ChatDBManager.isOpen() && ChatDBManager.getSession(mSessionId) != null) {
            title = ChatDBManager.getSession(mSessionId).getTitle();
        }
        // The group name is looked up only for a group chat (type 53) whose stored title is empty;
        // if that also yields nothing, the talker id becomes the title.
        TNPFeedGroupChat group = TextUtils.isEmpty(title) && mChatType == 53
                ? new ChatGroupMemberModel().getGroupChatInfoFromDB(mTalker) : null;
        if (group != null) {
            title = group.getGroupName();
        }
        return new Header.Builder(this, container)
                .setTitle(TextUtils.isEmpty(title) ? mTalker : title)
                .setBackButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setRightButton(R.string.chat_setting, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The request code lets onActivityResult tell this result from any other.
                        new ChatModel().openChatSettingActivity(ChatActivity.this, mChatType, mMyFeedId, mTalker,
                                REQUEST_SETTING);
                    }
                })
                .build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_chat, null);
        ListView list = (ListView) view.findViewById(R.id.chat_message_list);
        mInput = (EditText) view.findViewById(R.id.chat_input);
        Button send = (Button) view.findViewById(R.id.chat_send);
        mAdapter = new MessageAdapter();
        list.setAdapter(mAdapter);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText(mInput.getText().toString());
            }
        });
        return view;
    }

    @Override
    public void initDataForActivity() {
        // Stored messages go in before the listeners are registered, so anything arriving
        // afterwards is appended after them.
        List<CTNMessage> stored = DataProvider.getMessages(mSessionId, 50);
        if (stored != null) {
            mMessages.addAll(stored);
        }
        if (ChatDBManager.isOpen()) {
            // Opening the chat marks its session read, but only when the database is open.
            ChatDBManager.clearUnread(mSessionId);
        }
        mAdapter.notifyDataSetChanged();
        MessageDocker.getInstance().registerMessageReceiveListener(this);
        MsgSendModel.getInstance().addSendListener(this);
    }

    /** Sends the text as a message of this conversation; empty text is refused with a hint. */
    void sendText(String text) {
        // Whitespace-only input is refused, but accepted text is sent as typed, without trimming.
        if (TextUtils.isEmpty(text.trim())) {
            showToast(getString(R.string.chat_input_empty));
            return;
        }
        CommonBody.TextBody body = new CommonBody.TextBody();
        body.setText(text);
        // A group message needs only sender and group; a one-to-one message also needs the
        // receiver's user id, taken from the intent extra or else looked up through MessageSender.
        TNMessage.Builder builder = mChatType == 53
                ? new TNMessage.Builder(mMyFeedId, mTalker)
                : new TNMessage.Builder(mMyFeedId, mTalker, TextUtils.isEmpty(mTalkerUserId)
                        ? MessageSender.talkerUserId(mMyFeedId, mTalker) : mTalkerUserId);
        TNMessage message = builder.content(body).push(true).build();
        message.setTalker(mTalker);
        message.setMyFeedId(mMyFeedId);
        // The message is shown right away with whatever send status it was built with; onMsgSend
        // later marks it sent or failed.
        MsgSendModel.getInstance().handleSend(message, MsgSendModel.SEND);
        mMessages.add(message);
        mAdapter.notifyDataSetChanged();
        mInput.setText("");
    }

    @Override
    public void onMessageArrived(CTNMessage message) {
        // Messages of other sessions are ignored; for this session the unread count is cleared
        // again because the user is looking at it.
        if (TextUtils.equals(mSessionId, message.getSessionId())) {
            mMessages.add(message);
            ChatDBManager.clearUnread(mSessionId);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onOfflineMessage(String sessionId, long minSeq, long maxSeq) {
        if (TextUtils.equals(mSessionId, sessionId)) {
            // Offline messages are not passed in; they are read from the store by the reported
            // sequence range and appended in the order the store returns them.
            List<CTNMessage> arrived = DataProvider.getMessagesBetween(sessionId, minSeq, maxSeq);
            if (arrived != null) {
                mMessages.addAll(arrived);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onOperateMsgResp(String sessionId, String msgId, int operateType, boolean isOnline) {
        // Removes at most one message, the last one with the matching msgId; operateType and
        // isOnline are not consulted. The delete menu item also calls this.
        for (int i = mMessages.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(msgId, mMessages.get(i).getMsgId())) {
                mMessages.remove(i);
                mAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void onOperateMsgResp(String sessionId, String operator, int catalogId, int subCatalogId, String param) {
    }

    /**
     * Messages not in this list are ignored; the loop stops at the first match.
     */
    @Override
    public void onMsgSend(String sessionId, String msgId, long seqId, int code) {
        for (CTNMessage m : mMessages) {
            if (TextUtils.equals(msgId, m.getMsgId())) {
                // Code 0 counts as success and any other code as failure; the seqId is stored in
                // either case.
                m.setSendStatus(code == 0 ? ChatManager.SEND_STATUS_SUCCESS : ChatManager.SEND_STATUS_FAILED);
                m.setSeqId(seqId);
                mAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /** Back from the chat settings: a left group chat closes, else the messages are read again (maybe cleared). */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_SETTING) {
            return;
        }
        // RESULT_FIRST_USER is the settings screen's signal that the group chat was left, so the
        // chat closes without reloading.
        if (resultCode == RESULT_FIRST_USER) {
            finish();
            return;
        }
        // The list is replaced, not merged, so messages cleared in the settings disappear here
        // too.
        mMessages.clear();
        List<CTNMessage> stored = DataProvider.getMessages(mSessionId, 50);
        if (stored != null) {
            mMessages.addAll(stored);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // Both registrations made in initDataForActivity are undone here, so neither service calls
        // back into a finished screen.
        MessageDocker.getInstance().unRegisterMessageReceiveListener(this);
        MsgSendModel.getInstance().removeSendListener(this);
        // The player exists only if a voice message was played.
        if (mVoicePlayer != null) {
            mVoicePlayer.stopVoice();
        }
        super.onDestroy();
    }

    /** The row of m's kind (in a robot chat, type 51, the own texts in the robot chat's row); null for a plain line. */
    private ChatMessageBaseHolder newHolder(CTNMessage m) {
        // isMyMsg() returns 1 for own messages; side 0 puts item panels on the own side and -1 on
        // the other.
        boolean mine = m.isMyMsg() == 1;
        int side = mine ? 0 : -1;
        switch (m.getContentType()) {
            case 1:
                // In a robot chat (type 51), own text uses the robot right holder; everything else
                // with content type 1 uses MessageTextItem.
                return mChatType == 51 && mine ? new RebotMessageTextRightHolder(this, mChatType, this)
                        : new MessageTextItem(this, this, side);
            case 2:
                return new MessageVoiceItem(this, this, side);
            case 11:
                return mine ? new MessageRedPacketRightHolder(this, mChatType, this)
                        : new MessageRedPacketLeftHolder(this, mChatType, this);
            case 14:
                return mine ? new MessageFileRightHolder(this, mChatType, this)
                        : new MessageFileLeftHolder(this, mChatType, this);
            case 15:
                return new MessageShareItem(this, this, side);
            case 16:
                return new MessageRecommendItem(this, this, side);
            case 23:
                return new MessageVideoTextItem(this, this, side);
            default:
                // Any other content type returns null, and getView then falls back to the plain
                // line.
                return null;
        }
    }

    @Override
    public void onFileDisplay(CTNMessage message) {
        // The preview receives a new CTNMessage built from the message, not the list entry itself.
        startActivity(new Intent(this, ChatFilePreviewActivity.class).putExtra("message_bean", new CTNMessage(message)));
    }

    @Override
    public void onGotoRedPkg(CTNMessage message) {
        // Only a red packet body leads anywhere; its URL goes through onGoToonProtocal, so an
        // empty URL does nothing.
        if (message.getMsgBody() instanceof ToonBizBody.RedPacketBody) {
            onGoToonProtocal(((ToonBizBody.RedPacketBody) message.getMsgBody()).getUrl());
        }
    }

    @Override
    public void onGoToonProtocal(String url) {
        // Shared by red packets and shares; an empty or null URL is ignored.
        if (!TextUtils.isEmpty(url)) {
            MessageModel.getInstance().openUri(this, url);
        }
    }

    @Override
    public void onShowUrl(CTNMessage message) {
        if (message.getMsgBody() instanceof ToonBizBody.ShareBody) {
            onGoToonProtocal(((ToonBizBody.ShareBody) message.getMsgBody()).getUrl());
        }
    }

    @Override
    public void onPlayVoiceListener(CTNMessage message) {
        // The local file is preferred over the URL; with neither, nothing plays.
        CommonBody.VoiceBody voice = (CommonBody.VoiceBody) message.getMsgBody();
        String path = !TextUtils.isEmpty(voice.getLocalPath()) ? voice.getLocalPath() : voice.getUrl();
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // One player is created on first use and reused for later messages.
        if (mVoicePlayer == null) {
            mVoicePlayer = new VoicePlayHelper(this);
        }
        mVoicePlayer.registerListener();
        mVoicePlayer.startVoice(path);
    }

    @Override
    public void onItemLongClick(final CTNMessage message, final List<String> menu) {
        MessageModel.getInstance().showOperateDialog(this, menu, null, -1, true, new Resolve<Integer>() {
            @Override
            public void call(Integer which) {
                // A null or negative choice means the dialog closed without a pick.
                if (which == null || which < 0) {
                    return;
                }
                // Menu entries are matched by their text, so the menu must hold exactly these
                // string resources. Copy assumes a text body.
                if (TextUtils.equals(menu.get(which), getString(R.string.chat_message_copy))) {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    clipboard.setPrimaryClip(ClipData.newPlainText("chat",
                            ((CommonBody.TextBody) message.getMsgBody()).getText()));
                } else if (TextUtils.equals(menu.get(which), getString(R.string.chat_message_forward))) {
                    // the user's cards to forward as are offered to choose from; without any it goes as this chat's card
                    ChatChooseFeedIdRelayPresenter relay = new ChatChooseFeedIdRelayPresenter(ChatActivity.this, null);
                    relay.setChatInfo(message);
                    // When this finds cards, the forward is left to ChatChooseFeedIdRelayActivity,
                    // which receives the message.
                    List<TNPFeed> cards = relay.getMyCardsByType("1");
                    if (cards == null || cards.isEmpty()) {
                        relay.onRelayMessage(mMyFeedId);
                    } else {
                        startActivity(new Intent(ChatActivity.this, ChatChooseFeedIdRelayActivity.class)
                                .putExtra("chatMsg", message));
                    }
                } else if (TextUtils.equals(menu.get(which), getString(R.string.delete))) {
                    // The message is deleted from the store first, then removed from the list
                    // through the same path as a server-side removal.
                    ChatDBManager.deleteMessage(message.getMsgId());
                    onOperateMsgResp(mSessionId, message.getMsgId(), 0, false);
                }
            }
        });
    }

    /** One line a message: who, what, and for own messages how far the send got. */
    private class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mMessages.size();
        }

        @Override
        public CTNMessage getItem(int position) {
            return mMessages.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position is the id, so ids shift when a message is removed.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CTNMessage m = getItem(position);
            // The row kind key joins content type, own flag and chat type; for example, an own
            // text in a one-to-one chat gives "1:1:52".
            String kind = m.getContentType() + ":" + m.isMyMsg() + ":" + mChatType;
            // A recycled row keeps its holder only when its stored kind key equals this message's
            // key; otherwise a new holder is built, so a holder of another kind is never bound
            // here.
            ChatMessageBaseHolder holder = convertView != null && kind.equals(convertView.getTag(R.id.chat_message_list))
                    ? (ChatMessageBaseHolder) convertView.getTag() : newHolder(m);
            if (holder != null) {
                View row = holder.getItemView();
                // The holder sits in the default tag and the kind key under chat_message_list;
                // both are needed for the reuse check above.
                row.setTag(holder);
                row.setTag(R.id.chat_message_list, kind);
                holder.bindData(new ChatMessageBean(m));
                return row;
            }
            // A recycled row can serve as a plain line only if it carries no holder tag; otherwise
            // item_chat_message is inflated fresh.
            View view = convertView != null && convertView.getTag() == null ? convertView
                    : View.inflate(ChatActivity.this, R.layout.item_chat_message, null);
            MessageBody body = m.getMsgBody();
            // Non-text bodies show the message's push info instead of their content.
            String text = body instanceof CommonBody.TextBody ? ((CommonBody.TextBody) body).getText() : m.getPushInfo();
            // Others' messages show the sender name, or the sender id when the name is empty.
            String who = m.isMyMsg() == 1 ? getString(R.string.chat_me)
                    : (TextUtils.isEmpty(m.getSenderName()) ? m.getFrom() : m.getSenderName());
            ((TextView) view.findViewById(R.id.chat_item_sender)).setText(who);
            ((TextView) view.findViewById(R.id.chat_item_text)).setText(text);
            // 0 stands for no status, so other people's messages get an empty status text; own
            // messages show sent, failed, or sending for any other status.
            int status = m.isMyMsg() != 1 ? 0 : m.getSendStatus() == ChatManager.SEND_STATUS_SUCCESS
                    ? R.string.chat_status_sent : m.getSendStatus() == ChatManager.SEND_STATUS_FAILED
                    ? R.string.chat_status_failed : R.string.chat_status_sending;
            ((TextView) view.findViewById(R.id.chat_item_status)).setText(status == 0 ? "" : getString(status));
            return view;
        }
    }
}
