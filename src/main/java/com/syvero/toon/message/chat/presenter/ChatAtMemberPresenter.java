/*
 * Drives the @ member picker of a group chat. getChatGroupMembers builds the list from the locally
 * stored members. onChooseMember, or onActivityResult for a choice made elsewhere, returns the
 * member to the calling screen and closes the picker. setListSection jumps the list to a letter.
 * All work runs synchronously on the calling thread, and onDestroyPresenter drops the view
 * reference.
 */
package com.syvero.toon.message.chat.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.toon.business.basicmodule.feed.FeedProvider;
import com.syvero.toon.common.toontnp.chat.TNPFeedGroupChatMember;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.message.chat.contract.ChatAtmemberContract;
import com.syvero.toon.message.chat.provider.GroupMemberProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the group chat's members for the @ picker and hands the chosen one back to the chat
 * (result extra "member", a TNPFeed).
 */
public class ChatAtMemberPresenter implements ChatAtmemberContract.Presenter {

    /** The feed id of the "everybody" entry shown first when isCreate is set. */
    public static final String ALL_MEMBERS_ID = "-1";

    private ChatAtmemberContract.View mView;

    public ChatAtMemberPresenter(ChatAtmemberContract.View view) {
        mView = view;
    }

    @Override
    public void getChatGroupMembers(String myFeedId, String groupChatId, boolean isCreate) {
        // The loading dialog is shown and hidden within this one call, around the database read
        // and the feed lookups.
        mView.showGetMembersLoadingDialog();
        List<TNPFeed> members = new ArrayList<>();
        // The everybody entry goes first, and only when isCreate is set.
        if (isCreate) {
            TNPFeed all = new TNPFeed();
            all.setFeedId(ALL_MEMBERS_ID);
            all.setTitle("所有人");
            members.add(all);
        }
        for (TNPFeedGroupChatMember member : new GroupMemberProvider().getGroupChatMemberList(groupChatId)) {
            // Only members of the chat bean subclass, which GroupMemberProvider builds, are used;
            // any other member type is skipped.
            if (!(member instanceof com.syvero.toon.message.chat.bean.TNPFeedGroupChatMember)) {
                continue;
            }
            com.syvero.toon.message.chat.bean.TNPFeedGroupChatMember m =
                    (com.syvero.toon.message.chat.bean.TNPFeedGroupChatMember) member;
            // The user's own card is left out, so it cannot be picked, and members without a feed
            // id are dropped.
            if (m.getFeedId() == null || TextUtils.equals(m.getFeedId(), myFeedId)) {
                continue;
            }
            TNPFeed feed = FeedProvider.getInstance().getFeedById(m.getFeedId());
            // A member whose feed is not known locally still appears, titled with its feed id.
            if (feed == null) {
                feed = new TNPFeed();
                feed.setFeedId(m.getFeedId());
                feed.setTitle(m.getFeedId());
            }
            members.add(feed);
        }
        mView.cancelGetMembersLoadingDialog();
        mView.showMembers(members);
    }

    @Override
    public void onChooseMember(TNPFeed member) {
        // The result goes back only when the view's context is an Activity; otherwise nothing
        // happens.
        if (mView.getContext() instanceof Activity) {
            Activity activity = (Activity) mView.getContext();
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("member", member));
            activity.finish();
        }
    }

    @Override
    public void setListSection(List<TNPFeed> members, String letter) {
        if (members == null || TextUtils.isEmpty(letter)) {
            return;
        }
        // Finds the first title that starts with the letter, ignoring case. For letter "b", a
        // title such as "Bob" or "bill" matches and the list moves to its position. With no match,
        // or an empty letter, the list stays where it is.
        for (int i = 0; i < members.size(); i++) {
            String title = members.get(i).getTitle();
            if (title != null && title.toUpperCase().startsWith(letter.toUpperCase())) {
                mView.setListSection(i);
                return;
            }
        }
    }

    @Override
    public void onGoMemberSearch(String groupChatId, List<TNPFeed> members) {
        // No member search screen exists in the app; the full list stays on screen.
        mView.showMembers(members);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Treats a member chosen on another screen as if it were picked here; any other result is
        // ignored.
        if (resultCode == Activity.RESULT_OK && data != null && data.getSerializableExtra("member") instanceof TNPFeed) {
            onChooseMember((TNPFeed) data.getSerializableExtra("member"));
        }
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
    }
}
