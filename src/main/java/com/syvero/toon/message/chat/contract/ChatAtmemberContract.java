/*
 * Splits the mention picker into a View that shows the members and a loading dialog, and a
 * Presenter that loads them, maps a letter to a list position and returns the choice. Both follow
 * the shared IBaseView and IBasePresenter pair.
 */
package com.syvero.toon.message.chat.contract;

import android.content.Context;
import android.content.Intent;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.toontnp.feed.TNPFeed;

import java.util.List;

/**
 * Picking a group chat member to mention (@) in the chat.
 */
public interface ChatAtmemberContract {

    interface View extends IBaseView<Presenter> {
        void showMembers(List<TNPFeed> members);

        void showGetMembersLoadingDialog();

        void cancelGetMembersLoadingDialog();

        /**
         * Scrolls the member list to the given index.
         */
        void setListSection(int position);

        Context getContext();
    }

    interface Presenter extends IBasePresenter<View> {
        /** Loads the members of the group chat except the user's own card (with an "all" entry first when isCreate). */
        void getChatGroupMembers(String myFeedId, String groupChatId, boolean isCreate);

        /** Hands the chosen member back to the chat and closes the picker. */
        void onChooseMember(TNPFeed member);

        /** Scrolls to the first member whose title starts with the letter. */
        void setListSection(List<TNPFeed> members, String letter);

        void onGoMemberSearch(String groupChatId, List<TNPFeed> members);

        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
