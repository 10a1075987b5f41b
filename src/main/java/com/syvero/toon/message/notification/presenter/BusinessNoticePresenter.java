/*
 * Presenter of the message list: it reads the sessions of the current feed from the chat database
 * and shows them with an unread mark, opens a session's chat after clearing its unread count, and
 * opens add-friend and the scanner. The current feed id is the state loadSessions reads, so
 * setCurFeedId must come before loadSessions to change the feed shown. Every view-facing entry
 * point returns early once onDestroyPresenter has cleared the view.
 */
package com.syvero.toon.message.notification.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.solvotec.tnim.chat.ChatDBManager;
import com.solvotec.tnim.session.CTNSession;
import com.syvero.toon.business.contact.mutual.OpenContactAssist;
import com.syvero.toon.business.qrcode.provider.IScannerProvider;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.message.chat.model.ChatModel;
import com.syvero.toon.message.notification.contract.BusinessNoticeContract;
import com.syvero.toon.message.notification.model.BusinessNoticeModel;

import java.util.ArrayList;

/**
 * Reads the sessions of the message list from the message database and opens their chats.
 */
public class BusinessNoticePresenter implements BusinessNoticeContract.Presenter {

    /** Request code of the add-friend screen. */
    private static final int REQUEST_ADD_FRIEND = 1001;

    private BusinessNoticeContract.View mView;
    private final BusinessNoticeModel mModel = new BusinessNoticeModel();
    /**
     * "-1" is the value kept when no feed is chosen; it is passed to the database as the feed
     * filter.
     */
    private String mCurFeedId = "-1";

    public BusinessNoticePresenter(BusinessNoticeContract.View view) {
        mView = view;
    }

    @Override
    public String getCurFeedId() {
        return mCurFeedId;
    }

    @Override
    public void setCurFeedId(String feedId) {
        // An empty or null feed id maps back to "-1".
        mCurFeedId = TextUtils.isEmpty(feedId) ? "-1" : feedId;
    }

    @Override
    public void loadSessions() {
        if (mView == null) {
            return;
        }
        // With the database closed the view still gets an empty list and no unread mark, so it
        // does not keep old rows.
        if (!ChatDBManager.isOpen()) {
            mView.showSessions(new ArrayList<CTNSession>());
            mView.showUnRead(false);
            return;
        }
        mView.showSessions(ChatDBManager.getSessionList(mCurFeedId));
        // The unread mark is shown when the model counts at least one unread message for the feed.
        mView.showUnRead(mModel.getSessionUnReadCount(mCurFeedId) > 0);
    }

    @Override
    public void openSession(CTNSession session) {
        if (mView == null || session == null) {
            return;
        }
        if (ChatDBManager.isOpen()) {
            // Unread is cleared before the chat opens, so the list shows the session as read on
            // return.
            ChatDBManager.clearUnread(session.getSessionId());
        }
        // The view's context is cast to Activity, so the view must be hosted by one.
        new ChatModel().openChatActivity((Activity) mView.getContext(), session.getType(), session.getMyFeedId(),
                session.getTalker(), 1);
    }

    @Override
    public void openAddFriend() {
        if (mView != null) {
            // The result comes back to the hosting Activity with request code REQUEST_ADD_FRIEND
            // (1001).
            new OpenContactAssist().openAddFriendForResult((Activity) mView.getContext(), REQUEST_ADD_FRIEND);
        }
    }

    @Override
    public IScannerProvider getIScanProvider() {
        return PublicProviderUtils.getProvider(IScannerProvider.class);
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
    }
}
