/*
 * Builds a list screen entirely in code: a full-screen ListView inside a RelativeLayout, with a
 * text button pinned to the bottom centre. onCreate reads the "chatType" int extra and picks which
 * store to read: the chat models, the notice models, the notice catalog provider or the packet
 * cache. It hands the resulting list to ChatListAdapter, which renders each row as the item's
 * toString(). The bottom button opens a dialog whose choices relaunch this same activity with one
 * of the four private type codes, so each view is a new instance stacked on the last.
 */
package com.syvero.toon.message.chat.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.homepageround.adapter.ArrayListAdapter;
import com.syvero.toon.common.dao.entity.RecentConversation;
import com.syvero.toon.common.dao.entity.RecentNotice;
import com.syvero.toon.common.toontnp.notice.TNPNotificationAppInfo;
import com.syvero.toon.common.ui.view.dialog.MultiVerticLineDialog;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.core.utils.ScreenUtil;
import com.syvero.toon.message.chat.bean.ChatMessageBean;
import com.syvero.toon.message.chat.model.ChatGroupModel;
import com.syvero.toon.message.chat.model.ChatRebotModel;
import com.syvero.toon.message.chat.model.ChatSingleModel;
import com.syvero.toon.message.notification.bean.TNAMsgCenterBean;
import com.syvero.toon.message.notification.model.BusinessNoticeModel;
import com.syvero.toon.message.notification.model.CatalogShellModel;
import com.syvero.toon.message.notification.provider.INoticeCatalogProvider;
import com.solvotec.im.aidl.PacketMsg;
import com.solvotec.im.utils.PacketDBCache;

import java.util.ArrayList;
import java.util.List;

public final class ChatDBDataActivity extends Activity {
    /**
     * These four codes start at 100001, apart from the values 50 to 53 the switch also handles,
     * and only showMoreTable puts them into an intent.
     */
    private static final int RECENT_NOTICE = 100001;
    private static final int RECENT_CONVERSATION = 100002;
    private static final int NOTICE_CATALOG = 100003;
    private static final int PACKET_CACHE = 100004;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RelativeLayout containerView = new RelativeLayout(this);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        containerView.setLayoutParams(lp);

        ListView listView = new ListView(this);
        ChatListAdapter adapter = new ChatListAdapter(this);
        List<ChatMessageBean> beanList;
        // Without a "chatType" extra the screen falls back to 52, the ChatSingleModel case; a
        // value that matches no case leaves the adapter with no list set.
        int chatType = getIntent().getIntExtra("chatType", 52);
        String talker = null;
        String sessionId = null;
        switch (chatType) {
            case 53:
                talker = getIntent().getStringExtra("talker");
                // Cases 53 and 50 make the same ChatGroupModel call with an empty second argument,
                // so for a given talker they show the same list.
                beanList = new ChatGroupModel().getChatMsgList(talker, "", -1, Integer.MAX_VALUE);
                // The double cast through Object lets a typed list pass as ArrayList<Object>; at
                // runtime it succeeds only if the model returned an ArrayList, otherwise it throws
                // ClassCastException.
                adapter.setLists((ArrayList<Object>) (Object) beanList);
                break;
            case 52:
                String myFeedId = getIntent().getStringExtra("myFeedId");
                talker = getIntent().getStringExtra("talker");
                // The single-chat query also takes the caller's own feed id from the "myFeedId"
                // extra.
                beanList = new ChatSingleModel().getChatMsgList(talker, myFeedId, -1, Integer.MAX_VALUE);
                adapter.setLists((ArrayList<Object>) (Object) beanList);
                break;
            case 51:
                // Case 51 may carry a session id, a talker, or both, and each non-empty one loads
                // its own list.
                if (getIntent().hasExtra("sessionId")) {
                    sessionId = getIntent().getStringExtra("sessionId");
                }
                if (getIntent().hasExtra("talker")) {
                    talker = getIntent().getStringExtra("talker");
                }
                if (!TextUtils.isEmpty(sessionId)) {
                    sessionId = getIntent().getStringExtra("sessionId");
                    List<TNAMsgCenterBean> noticeList = new CatalogShellModel().getNoticeListBySessionId(sessionId, null, -1);
                    adapter.setList((ArrayList<Object>) (Object) noticeList);
                }
                if (!TextUtils.isEmpty(talker)) {
                    // This runs after the session-id branch, so with both extras set this setList
                    // call comes second.
                    beanList = new ChatRebotModel().getChatRebotMessages(talker, -1, Integer.MAX_VALUE);
                    adapter.setList((ArrayList<Object>) (Object) beanList);
                }
                break;
            case 50:
                talker = getIntent().getStringExtra("talker");
                beanList = new ChatGroupModel().getChatMsgList(talker, "", -1, Integer.MAX_VALUE);
                adapter.setLists((ArrayList<Object>) (Object) beanList);
                break;
            case RECENT_NOTICE:
                // The recent-notice and recent-conversation queries are called with null, and
                // their results are set only when non-null.
                List<RecentNotice> rnoticeList = new BusinessNoticeModel().getTotalNotices(null);
                if (rnoticeList != null) {
                    adapter.setList((ArrayList<Object>) (Object) rnoticeList);
                }
                break;
            case RECENT_CONVERSATION:
                List<RecentConversation> rconversationList = new BusinessNoticeModel().getTotalConversations(null);
                if (rconversationList != null) {
                    adapter.setList((ArrayList<Object>) (Object) rconversationList);
                }
                break;
            case NOTICE_CATALOG:
                // The catalog comes from a provider looked up at runtime; if none is found, or it
                // returns a null list, nothing is set.
                INoticeCatalogProvider provider = PublicProviderUtils.getProvider(INoticeCatalogProvider.class);
                if (provider != null) {
                    List<TNPNotificationAppInfo> appInfoList = provider.getAppInfoList();
                    if (appInfoList != null) {
                        adapter.setList((ArrayList<Object>) (Object) appInfoList);
                    }
                }
                break;
            case PACKET_CACHE:
                // type 1: received packets, type 0: sent packets
                List<PacketMsg> receivePacketMsgList = new PacketDBCache(this).getPacketsByClientIdAndType(
                        this.getPackageName(), 1);
                List<PacketMsg> sendPacketMsgList = new PacketDBCache(this).getPacketsByClientIdAndType(
                        this.getPackageName(), 0);
                // Received packets go before sent ones and null results are skipped, so this case
                // always sets a list, possibly an empty one.
                List<PacketMsg> packets = new ArrayList<PacketMsg>();
                if (receivePacketMsgList != null) {
                    packets.addAll(receivePacketMsgList);
                }
                if (sendPacketMsgList != null) {
                    packets.addAll(sendPacketMsgList);
                }
                adapter.setList((ArrayList<Object>) (Object) packets);
                break;
        }
        listView.setAdapter(adapter);
        lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // RelativeLayout draws children in the order they are added, so the button added after
        // this list sits on top of it.
        containerView.addView(listView, lp);

        // More button.
        TextView ivMore = new TextView(this);
        ivMore.setText(getString(R.string.msg_latest_more));
        ivMore.setTextSize(ScreenUtil.dp2px(8));
        lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreTable();
            }
        });
        containerView.addView(ivMore, lp);

        setContentView(containerView);
    }

    /**
     * Renders any of the entity types above by calling toString() on each item, so what a row says
     * depends entirely on that class's toString.
     */
    private class ChatListAdapter extends ArrayListAdapter<Object> {

        ChatListAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated only when no recycled view is passed in; ViewHolder.get then finds
            // the text view inside either kind of row.
            if (convertView == null) {
                convertView = View.inflate(ChatDBDataActivity.this, R.layout.item_chat_text_bean, null);
            }
            TextView text = ViewHolder.get(convertView, R.id.chat_text);
            text.setText(mList.get(position).toString());
            return convertView;
        }
    }

    /**
     * The labels are added in the order the click handler maps positions: 0 recent notice, 1
     * recent conversation, 2 notice catalog, 3 packet cache.
     */
    private void showMoreTable() {
        MultiVerticLineDialog dialog = new MultiVerticLineDialog(this);
        List<String> dataList = new ArrayList<>();
        dataList.add("Recent Notice");
        dataList.add("Recent Conversation");
        dataList.add("Notice Catalog");
        dataList.add("Packet Cache");
        dataList.add(getString(R.string.cancel));
        dialog.setItemData(dataList, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog is dismissed before the new instance starts, and the current screen
                // stays on the back stack beneath it.
                dialog.dismiss();
                Intent intent = new Intent(ChatDBDataActivity.this, ChatDBDataActivity.class);
                switch (position) {
                    case 0:
                        intent.putExtra("chatType", RECENT_NOTICE);
                        break;
                    case 1:
                        intent.putExtra("chatType", RECENT_CONVERSATION);
                        break;
                    case 2:
                        intent.putExtra("chatType", NOTICE_CATALOG);
                        break;
                    case 3:
                        // Falling through into default only reaches its break, so the packet-cache
                        // code set above is kept.
                        intent.putExtra("chatType", PACKET_CACHE);
                    default:
                        break;
                }
                startActivity(intent);
            }
        });
        dialog.show();
    }
}
