/*
 * Builds a vertical column of four controls for one chat session: a keep-on-top checkbox, and
 * buttons for the chat's files, for clearing its messages and for reporting the talker. Every
 * control works on the session id that getSessionId derives from getChatType, mMyFeedId and
 * mTalker. A subclass that overrides getChatType, and may add rows to mRoot, therefore reuses all
 * of them for another chat type. The arguments are read in onCreateContentView before any control
 * exists, because the listeners read the fields at click time.
 */
package com.syvero.toon.message.chat.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.solvotec.im.R;
import com.solvotec.tnim.chat.ChatDBManager;
import com.solvotec.tnim.session.CTNSession;
import com.solvotec.tnim.util.ChatUtil;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.message.chat.model.ChatBaseModel;
import com.syvero.toon.message.chat.model.ChatModel;

/**
 * The settings page of a one-to-one chat (arguments myFeedId, talker): keep the chat on top of the message list,
 * see the chat's files, clear its messages, report the talker.
 */
public class ChatSingleOperateFragment extends BaseFragment {

    /** Request code of the report screen opened from here. */
    static final int REQUEST_REPORT = 101;

    protected String mMyFeedId;
    protected String mTalker;
    /**
     * Protected so subclasses can append rows after the built-in controls.
     */
    protected LinearLayout mRoot;

    /** 52 one-to-one, 53 group chat. */
    protected int getChatType() {
        // Subclasses override this; the session id, file list, clear and report all follow the
        // returned type.
        return 52;
    }

    protected String getSessionId() {
        return ChatUtil.getSession(getChatType(), mMyFeedId, mTalker);
    }

    @Override
    protected View onCreateContentView() {
        // Missing arguments give an empty bundle, so both ids become null instead of throwing.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        mMyFeedId = args.getString("myFeedId");
        mTalker = args.getString("talker");
        mRoot = new LinearLayout(getActivity());
        mRoot.setOrientation(LinearLayout.VERTICAL);

        CheckBox top = new CheckBox(getActivity());
        top.setText(R.string.chat_operate_top);
        // The stored top status is read once here. With the database closed, or no stored session,
        // the box starts unchecked.
        CTNSession session = ChatDBManager.isOpen() ? ChatDBManager.getSession(getSessionId()) : null;
        top.setChecked(session != null && session.getTopStatus() == 1);
        // The listener is attached after setChecked, so setting the initial state does not write
        // it back to the database.
        top.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (ChatDBManager.isOpen()) {
                    // Stores 1 for on top and 0 otherwise, the same values read from getTopStatus
                    // above. Nothing is written while the database is closed.
                    ChatDBManager.updateSessionTop(getSessionId(), isChecked ? 1 : 0);
                }
            }
        });
        mRoot.addView(top);

        Button files = new Button(getActivity());
        files.setText(R.string.chat_operate_files);
        files.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ChatModel().openChatFilesActivity(getActivity(), mTalker, mMyFeedId, getChatType());
            }
        });
        mRoot.addView(files);

        Button clear = new Button(getActivity());
        clear.setText(R.string.chat_operate_clear);
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ChatBaseModel().clearChatMessage(getSessionId(), mTalker, mMyFeedId, getChatType());
                // The toast shows as soon as the call returns, whatever clearChatMessage did.
                Toast.makeText(getActivity(), R.string.chat_operate_cleared, Toast.LENGTH_SHORT).show();
            }
        });
        mRoot.addView(clear);

        Button report = new Button(getActivity());
        report.setText(R.string.chat_operate_report);
        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started with REQUEST_REPORT so the hosting screen can tell the report's result
                // apart from others.
                new ChatModel().openChatReportActivity(getActivity(), mMyFeedId, mTalker, getChatType(),
                        REQUEST_REPORT);
            }
        });
        mRoot.addView(report);
        return mRoot;
    }

    /** Ends the settings page with a result for the chat screen. */
    protected void finishWithResult(int resultCode) {
        // A detached fragment has no activity, and then nothing happens.
        Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(resultCode);
            activity.finish();
        }
    }
}
