/*
 * Extends the contact picker so that confirming a choice creates a group chat. onChosen checks how
 * many friends were chosen and works out the own card through myFeedIdOf. It then builds the
 * member ids and the group name and calls the chat service. On success the group and its members
 * are stored locally, then the group chat opens and this screen closes.
 */
package com.syvero.toon.message.chat.view;

import android.text.TextUtils;

import com.solvotec.im.R;
import com.syvero.toon.business.contact.bean.ContactHeadBean;
import com.syvero.toon.business.contact.view.ContactChoosePeopleActivity;
import com.syvero.toon.common.toontnp.chat.TNPFeedGroupChat;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.common.toontnp.feed.ContactFeed;
import com.syvero.toon.message.chat.model.ChatGroupMemberModel;
import com.syvero.toon.message.chat.model.ChatModel;
import com.syvero.toon.message.chat.utils.TNPChatService;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates a group chat (extras "feedId", the own card or "-1" for every card, and "backTitle"): the user chooses
 * two or more friends, the chat service creates the group chat of them, named by their names, and its chat opens.
 */
public class ChatCreateGroupActivity extends ContactChoosePeopleActivity {

    @Override
    protected int titleOf() {
        return R.string.right_menu_create_chat_group;
    }

    @Override
    protected void onChosen(final ArrayList<ContactHeadBean> chosen) {
        // A single friend is not enough: fewer than two shows a toast and keeps the picker open.
        if (chosen.size() < 2) {
            showToast(getString(R.string.chat_create_group_too_few));
            return;
        }
        // Only the first friend is looked up, so the group uses that friend's own card even if
        // other friends were reached through a different card.
        final String myFeedId = myFeedIdOf(chosen.get(0).getFeedId());
        final List<String> feedIds = new ArrayList<>();
        StringBuilder name = new StringBuilder();
        for (ContactHeadBean friend : chosen) {
            feedIds.add(friend.getFeedId());
            // Titles are joined with 、 and no leading separator. For example, friends Ann and Bo
            // give the name Ann、Bo.
            name.append(name.length() == 0 ? "" : "、").append(friend.getTitle());
        }
        TNPChatService.createGroupChat(myFeedId, name.toString(), feedIds, new ToonCallback<TNPFeedGroupChat>() {
            @Override
            public void onSuccess(MetaBean meta, TNPFeedGroupChat chat) {
                ChatGroupMemberModel model = new ChatGroupMemberModel();
                model.saveGroupChat(chat, myFeedId);
                // feedIds holds only the chosen friends, so the own card is added as a member
                // separately.
                model.addGroupMember(chat.getGroupId(), myFeedId);
                for (String feedId : feedIds) {
                    model.addGroupMember(chat.getGroupId(), feedId);
                }
                new ChatModel().openChatGroupActivity(ChatCreateGroupActivity.this, myFeedId, chat.getGroupId(), 1);
                finish();
            }

            @Override
            public void onFail(int code) {
                // On failure the screen stays open, so the user can try again.
                showToast(getString(R.string.chat_create_group_failed));
            }
        });
    }

    /** The own card the group chat is made with: the screen's card, or for every card that of the friend FEEDID. */
    private String myFeedIdOf(String feedId) {
        // A concrete card id wins. An empty id or -1 (every card) falls through to the contact
        // lookup.
        if (!TextUtils.isEmpty(mFeedId) && !"-1".equals(mFeedId)) {
            return mFeedId;
        }
        for (ContactFeed c : mAll) {
            if (TextUtils.equals(feedId, c.getFeedId())) {
                return c.getMyFeedId();
            }
        }
        // If the friend is not in mAll, the screen's own id comes back unchanged, which here is
        // empty, null or -1.
        return mFeedId;
    }
}
