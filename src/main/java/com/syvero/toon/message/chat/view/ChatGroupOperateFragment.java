/*
 * Adds a leave-group button to the one-to-one settings page and reports 53 as the chat type, the
 * value the calls below also pass. Leaving deletes the chat entry, then clears its messages, then
 * ends the page with RESULT_FIRST_USER.
 */
package com.syvero.toon.message.chat.view;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.solvotec.im.R;
import com.syvero.toon.message.chat.model.ChatModel;

/**
 * The settings page of a group chat (arguments myFeedId, talker: the group chat id): what a one-to-one chat has,
 * and leaving the group, which deletes the group chat with its messages here.
 */
public class ChatGroupOperateFragment extends ChatSingleOperateFragment {

    @Override
    protected int getChatType() {
        return 53;
    }

    @Override
    protected View onCreateContentView() {
        // The inherited page is built first, so the leave button is added after its controls in
        // mRoot.
        View root = super.onCreateContentView();
        Button quit = new Button(getActivity());
        quit.setText(R.string.chat_operate_quit_group);
        quit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ChatModel().deleteChatInfo(53, mTalker, mMyFeedId);
                new com.syvero.toon.message.chat.model.ChatBaseModel()
                        .clearChatMessage(getSessionId(), mTalker, mMyFeedId, 53);
                // RESULT_FIRST_USER gives the caller a result distinct from RESULT_OK and
                // RESULT_CANCELED for this case.
                finishWithResult(Activity.RESULT_FIRST_USER);
            }
        });
        mRoot.addView(quit);
        return root;
    }
}
