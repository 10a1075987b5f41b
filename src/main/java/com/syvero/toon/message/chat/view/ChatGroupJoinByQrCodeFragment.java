/*
 * Shows a group chat the user was invited to and joins it. onCreateContentView reads the group id
 * and the inviting card from the arguments and shows the group id as a placeholder. It then asks
 * the chat service for the group info so the placeholder can be replaced by the group name. The
 * join button calls join, which asks the service to add the card. On success, join stores the
 * group and the membership locally, opens the group chat and closes the host activity.
 */
package com.syvero.toon.message.chat.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvotec.im.R;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.toontnp.chat.TNPFeedGroupChat;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.message.chat.model.ChatGroupMemberModel;
import com.syvero.toon.message.chat.model.ChatModel;
import com.syvero.toon.message.chat.utils.TNPChatService;

/**
 * The page that invites the user into a group chat he is not in yet (from a shared link or the group's QR code):
 * shows the group and joins it with the inviting card, then opens the group chat.
 * Arguments: "group_id", {@link #INVITE_SOURCE_FEED_ID}, {@link #JOIN_CHAT_GROUP_TYPE}.
 */
public class ChatGroupJoinByQrCodeFragment extends BaseFragment {

    /** The own card the user joins with (the card that got the invitation). */
    public static final String INVITE_SOURCE_FEED_ID = "invite_source_feed_id";

    /** How the user came: 1 a shared link, 2 the group's QR code. */
    public static final String JOIN_CHAT_GROUP_TYPE = "join_chat_group_type";

    private String mGroupId;
    private String mMyFeedId;
    private TextView mName;

    @Override
    protected View onCreateContentView() {
        // Missing arguments give an empty bundle, so both ids read as null instead of throwing.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        mGroupId = args.getString("group_id");
        mMyFeedId = args.getString(INVITE_SOURCE_FEED_ID);
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        mName = new TextView(getActivity());
        // The id stays visible until the group info returns; a failed or nameless answer leaves it
        // in place.
        mName.setText(mGroupId);
        root.addView(mName);
        Button join = new Button(getActivity());
        join.setText(R.string.chat_group_join);
        join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                join();
            }
        });
        root.addView(join);
        TNPChatService.getGroupChatInfo(mGroupId, new ToonCallback<TNPFeedGroupChat>() {
            @Override
            public void onSuccess(MetaBean meta, TNPFeedGroupChat chat) {
                // The answer can arrive after the fragment has left its activity, so the view is
                // touched only while it is attached.
                if (chat != null && !TextUtils.isEmpty(chat.getGroupName()) && getActivity() != null) {
                    mName.setText(chat.getGroupName());
                }
            }

            @Override
            public void onFail(int code) {
            }
        });
        return root;
    }

    /** Joins with the inviting card; the group and the membership are kept, and the group chat opens. */
    void join() {
        // The inviting card is passed both as the second and as the third argument.
        TNPChatService.joinGroupChat(mGroupId, mMyFeedId, mMyFeedId, new ToonCallback<TNPFeedGroupChat>() {
            @Override
            public void onSuccess(MetaBean meta, TNPFeedGroupChat chat) {
                // If the fragment was detached in the meantime, nothing is stored or opened.
                if (getActivity() == null) {
                    return;
                }
                ChatGroupMemberModel model = new ChatGroupMemberModel();
                // A null group body is not saved, but the membership is still recorded and the
                // chat still opens.
                if (chat != null) {
                    model.saveGroupChat(chat, mMyFeedId);
                }
                model.addGroupMember(mGroupId, mMyFeedId);
                new ChatModel().openChatGroupActivity(getActivity(), mMyFeedId, mGroupId, 1);
                getActivity().finish();
            }

            @Override
            public void onFail(int code) {
                // On failure the page stays open, so the user can press join again.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), R.string.chat_group_join_failed, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
