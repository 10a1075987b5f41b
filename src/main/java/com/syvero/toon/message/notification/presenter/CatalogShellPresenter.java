/*
 * Presenter of the notice catalog screen for one session. setSessionIdAndFeedId must come before
 * loadData, and registerSubscription attaches it to MessageDocker so arriving, offline and
 * operated messages of this session trigger a reload. mShown holds the list last shown; every
 * reload rebuilds it from CatalogShellModel and hands the view a copy. onDestroyPresenter
 * unregisters the listener and drops the view, after which reloads do nothing.
 */
package com.syvero.toon.message.notification.presenter;

import android.text.TextUtils;

import com.solvotec.im.service.MessageDocker;
import com.solvotec.im.service.OnChatMsgReceiveListener;
import com.solvotec.tnim.chat.ChatDBManager;
import com.solvotec.tnim.message.CTNMessage;
import com.syvero.toon.message.notification.bean.TNAMsgCenterBean;
import com.syvero.toon.message.notification.contract.CatalogShellContract;
import com.syvero.toon.message.notification.contract.NotifyItemMenuListener;
import com.syvero.toon.message.notification.model.CatalogShellModel;
import com.syvero.toon.message.notification.utils.NoticeCommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives the notice catalog screen from the session's stored notices (CatalogShellModel): loads them (all or the
 * unprocessed), reloads when a notice of the session arrives or is withdrawn, and deletes on the menu's choices.
 */
public class CatalogShellPresenter implements CatalogShellContract.Presenter, OnChatMsgReceiveListener,
        NotifyItemMenuListener {

    private CatalogShellContract.View mView;
    private final CatalogShellModel mModel = new CatalogShellModel();
    /**
     * Passed to the view only as a copy, so the view never holds this list itself.
     */
    private final List<TNAMsgCenterBean> mShown = new ArrayList<>();
    private String mSessionId;
    /**
     * Filter kept between reloads; set by getUnprocessedMsgs and applied by every later show.
     */
    private boolean mUnprocessedOnly;

    public CatalogShellPresenter(CatalogShellContract.View view) {
        mView = view;
    }

    @Override
    public void setSessionIdAndFeedId(String sessionId, String myFeedId) {
        // The feed id is not stored; only the session id drives loading.
        mSessionId = sessionId;
    }

    @Override
    public void registerSubscription() {
        MessageDocker.getInstance().registerMessageReceiveListener(this);
    }

    @Override
    public void loadData() {
        show(true);
    }

    /**
     * scrollToBottom is true for loads and arrivals, false after deletes and operations so the
     * view keeps its position.
     */
    private void show(boolean scrollToBottom) {
        if (mView == null) {
            return;
        }
        mShown.clear();
        mShown.addAll(mModel.getNoticeListBySessionId(mSessionId, mUnprocessedOnly, -1));
        // An empty result shows the no-data view instead of an empty list.
        if (mShown.isEmpty()) {
            mView.showNoDataView();
        } else {
            mView.updateUI(new ArrayList<>(mShown), scrollToBottom);
        }
    }

    @Override
    public void getBottomMenuData() {
        if (mView != null) {
            // Both flags come from separate full scans of the session.
            mView.showBottomMenuPop(mModel.hasUnprocessed(mSessionId), mModel.hasExpired(mSessionId));
        }
    }

    @Override
    public void updateUnreadCount() {
        if (ChatDBManager.isOpen() && !TextUtils.isEmpty(mSessionId)) {
            ChatDBManager.clearUnread(mSessionId);
        }
    }

    @Override
    public NotifyItemMenuListener getMenuListener() {
        return this;
    }

    @Override
    public void setReceiveMsg(TNAMsgCenterBean msg) {
        if (mView != null && msg != null) {
            // A received bean is appended in memory without a database read; the next show
            // replaces the whole list from the database.
            mShown.add(msg);
            mView.updateUI(new ArrayList<>(mShown), true);
        }
    }

    @Override
    public void getUnprocessedMsgs(boolean unprocessedOnly) {
        mUnprocessedOnly = unprocessedOnly;
        show(true);
    }

    @Override
    public void clearExpireMsgs() {
        // Deletes first, then reloads, so the view matches the database.
        mModel.deleteExpired(mSessionId);
        show(false);
    }

    @Override
    public void clearTotalMsgs() {
        mModel.deleteAll(mSessionId);
        show(false);
    }

    @Override
    public void onDelete(CTNMessage message) {
        mModel.deleteNotice(message.getMsgId());
        show(false);
    }

    @Override
    public void handRelationAction(CTNMessage message, boolean isAccept) {
        if (mView != null) {
            // isAccept is not read; the next page is chosen from the message alone.
            NoticeCommonUtil.jumpNextPage(mView.getContext(), message);
        }
    }

    @Override
    public void onMessageArrived(CTNMessage message) {
        // Messages of other sessions are ignored.
        if (TextUtils.equals(mSessionId, message.getSessionId())) {
            show(true);
        }
    }

    @Override
    public void onOfflineMessage(String sessionId, long minSeq, long maxSeq) {
        if (TextUtils.equals(mSessionId, sessionId)) {
            show(true);
        }
    }

    @Override
    public void onOperateMsgResp(String sessionId, String msgId, int operateType, boolean isOnline) {
        // An operated message (for example withdrawn) reloads without scrolling.
        if (TextUtils.equals(mSessionId, sessionId)) {
            show(false);
        }
    }

    /**
     * The catalog-level overload does nothing here.
     */
    @Override
    public void onOperateMsgResp(String sessionId, String operator, int catalogId, int subCatalogId, String param) {
    }

    @Override
    public void onDestroyPresenter() {
        MessageDocker.getInstance().unRegisterMessageReceiveListener(this);
        mView = null;
    }
}
