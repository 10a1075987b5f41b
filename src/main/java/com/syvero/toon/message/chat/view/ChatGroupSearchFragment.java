/*
 * Searches group chats by name on every text change and opens the tapped one. search queries
 * GroupMemberProvider and keeps the hits in mHits. It turns each hit, in the same order, into a
 * TNPFeedGroupChat carrying the id, name and head image for the adapter. A tap reads mHits at the
 * tapped position, so the two lists must stay aligned.
 */
package com.syvero.toon.message.chat.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.solvotec.im.process.utils.MsgUtils;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.toontnp.chat.TNPFeedGroupChat;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.R;
import com.syvero.toon.message.chat.adapter.TotalChatGroupAdapter;
import com.syvero.toon.message.chat.provider.ChatProvider;
import com.syvero.toon.message.chat.provider.GroupMemberProvider;
import com.syvero.toon.message.notification.bean.NoticeCommonSearchBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the user's group chats by name as the user types (argument myFeedId limits it to one card) and opens
 * the chosen group's chat.
 */
public class ChatGroupSearchFragment extends BaseFragment {

    private String mMyFeedId;
    private TotalChatGroupAdapter mAdapter;
    private final List<NoticeCommonSearchBean> mHits = new ArrayList<>();

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(getActivity(), container)
                .setTitle(R.string.group_chat)
                .setBackButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().finish();
                    }
                })
                .build();
    }

    @Override
    public View onCreateContentView() {
        mMyFeedId = getArguments() == null ? null : getArguments().getString("myFeedId");
        View view = View.inflate(getActivity(), R.layout.fragment_chat_group_search, null);
        EditText input = (EditText) view.findViewById(R.id.et_chat_group_search);
        ListView list = (ListView) view.findViewById(R.id.lv_chat_group_search);
        mAdapter = new TotalChatGroupAdapter(getActivity());
        list.setAdapter(mAdapter);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Surrounding spaces are trimmed, so typing only a space searches with an empty
                // keyword.
                search(s.toString().trim());
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                NoticeCommonSearchBean hit = mHits.get(position);
                // The stored chat id is rebuilt with type 53 before opening. The hit's own card is
                // used rather than mMyFeedId, so opening also works when searching every card.
                new ChatProvider().openChatGroup(getActivity(), hit.getMyFeedId(), MsgUtils.rebuildId(53, hit.getChatId()));
            }
        });
        return view;
    }

    void search(String keyword) {
        // Each search replaces the earlier hits, and the adapter data is replaced below from the
        // same list, which keeps positions in step.
        mHits.clear();
        // -1 stands for every card and reaches the provider as null; null stays null.
        String feed = "-1".equals(mMyFeedId) ? null : mMyFeedId;
        mHits.addAll(new GroupMemberProvider().searchChatGroupByKeyword(feed, keyword, 0));
        List<TNPFeedGroupChat> groups = new ArrayList<>();
        for (NoticeCommonSearchBean hit : mHits) {
            TNPFeedGroupChat group = new TNPFeedGroupChat();
            group.setGroupId(hit.getChatId());
            group.setGroupName(hit.getTitle());
            group.setGroupHeadImage(hit.getAvatarId());
            groups.add(group);
        }
        // The adapter gets fresh TNPFeedGroupChat objects built from the hits, not stored group
        // records.
        mAdapter.setData(groups);
    }
}
