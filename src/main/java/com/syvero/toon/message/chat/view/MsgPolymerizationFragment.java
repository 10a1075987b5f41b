/*
 * Shows a list of aggregated chat messages for one category chosen by the "messagePolymerization"
 * argument, and titles the header by that category. The presenter loads messages on each onShow
 * and again when the message service reports a session change or an important-message event for
 * the same category. Results arrive through showMessages, which swaps the adapter list and toggles
 * between the list and the empty view. Tapping an item opens its chat at that message's sequence
 * id. A long press or a reply sent from the adapter deletes that entry through the presenter and
 * locally, and the header menu clears the whole category. Views, adapter and presenter are created
 * in onCreateContentView and dropped in onDestroyView, which also unregisters the service
 * listener.
 */
package com.syvero.toon.message.chat.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.message.chat.adapter.MsgPolymerizationAdapter;
import com.syvero.toon.message.chat.contract.MsgPolymerizationContract;
import com.syvero.toon.message.chat.model.ChatModel;
import com.syvero.toon.message.chat.presenter.MsgPolymerizationPresenter;
import com.syvero.toon.message.moudle.MessageModel;
import com.solbeto.router.Resolve;
import com.solvotec.im.R;
import com.solvotec.im.service.MessageDocker;
import com.solvotec.im.service.OnNoticeEventListener;
import com.solvotec.tnim.message.CTNMessage;

import java.util.ArrayList;
import java.util.List;

public class MsgPolymerizationFragment extends BaseFragment implements MsgPolymerizationContract.View, OnNoticeEventListener {

    private LinearLayout mEmptyView;
    private RecyclerView mSessionView;
    private MsgPolymerizationAdapter mAdapter;
    private MsgPolymerizationContract.Presenter mPresenter;
    /**
     * Category filter passed to every presenter call and matched against onImportantMessageEvent;
     * it stays 0 when the fragment has no arguments.
     */
    private int mPolyType; //1-重要消息 2-@我的消息


    @Override
    public Header onCreateHeader(RelativeLayout headerLayout) {
        // The title starts empty and is filled in later by initDataFromFront; the more icon opens
        // the clear-all menu and the back button finishes the host activity.
        Header.Builder builder = new Header.Builder(getActivity(), headerLayout);
        return builder
                .setTitle("")
                .setNormalIcon(R.drawable.common_dot_more_white_vertical_new, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showBottomPop();
                    }
                })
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
        // Runs before inflation because it needs only the arguments and mHeader, so the header
        // must already exist when this is called.
        initDataFromFront();
        View view = View.inflate(getActivity(), R.layout.activity_message_polymerization, null);
        mEmptyView = (LinearLayout) view.findViewById(R.id.important_empty_view);
        mSessionView = (RecyclerView) view.findViewById(R.id.rcy_session);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mSessionView.setLayoutManager(linearLayoutManager);
        mSessionView.setAdapter(mAdapter = new MsgPolymerizationAdapter(getActivity()));
        // The presenter is handed this view directly; setPresenter is empty, so mPresenter is set
        // only by this assignment.
        mPresenter = new MsgPolymerizationPresenter(this);
        setViewListener();
        // Registered here and unregistered in onDestroyView; in between, onSessionChanged and
        // onImportantMessageEvent can trigger reloads.
        MessageDocker.getInstance().registerSessionListener(this);
        return view;
    }

    @Override
    protected void onShow() {
        super.onShow();
        // Requests a fresh load every time onShow runs, and the results come back through
        // showMessages.
        mPresenter.getPolymerizationMsgs(mPolyType);
    }

    private void initDataFromFront() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Default 1 applies only when a bundle exists but lacks the key; with no bundle at all
            // mPolyType stays 0 and the title below stays empty.
            mPolyType = bundle.getInt("messagePolymerization", 1);
        }
        String title = "";
        // Any value other than 1 or 2 leaves the header title empty.
        if (mPolyType == 1) {
            title = getString(R.string.chat_important_follow);
        } else if (mPolyType == 2) {
            title = getString(R.string.chat_important_at);
        }
        mHeader.setTitle(title);
    }

    private void setViewListener() {
        mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items are cast to CTNMessage and a null item is ignored; the chat opens
                // positioned at this message's seqId.
                CTNMessage message = (CTNMessage) mAdapter.getItem(position);
                if (message != null) {
                    new ChatModel().openChatActivityBySeqId(getActivity(), message.getType(), message.getMyFeedId(), message.getTalker(),
                            message.getSeqId(), 1);
                }
            }
        });
        mAdapter.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Null items are filtered inside showHandlePop, so no check is needed here.
                showHandlePop((CTNMessage) mAdapter.getItem(position));
                return true;
            }
        });
        mAdapter.setOnSendListener(new MsgPolymerizationAdapter.OnSendListener() {
            @Override
            public void onReplySend(CTNMessage ctnMessage) {
                if (mPresenter != null && ctnMessage != null) {
                    // After a reply is sent the entry is deleted through the presenter by msgId
                    // and removed from the adapter, and the empty view appears once the last row
                    // is gone.
                    mPresenter.deletePolymerizationMsg(mPolyType, ctnMessage.getMsgId());
                    mAdapter.remove(ctnMessage);
                    if (mAdapter.getItemCount() == 0) {
                        showEmptyView(true);
                    }
                }
            }
        });
    }

    private void showBottomPop() {
        // The dialog returns an index into this list, so the order matters: index 0 clears and
        // index 1 cancels.
        final List<String> handleStatus = new ArrayList<>();
        handleStatus.add(getString(R.string.chat_important_clear_title));
        handleStatus.add(getString(R.string.cancel));
        MessageModel.getInstance().showOperateDialog(getActivity(), handleStatus, null,
                1, false, new Resolve<Integer>() {
                    @Override
                    public void call(Integer result) {
                        if (result != null && result >= 0) {
                            String content = handleStatus.get(result);
                            // Compared by label rather than index, so choosing cancel (index 1)
                            // does nothing.
                            if (mPresenter != null && TextUtils.equals(content, getString(R.string.chat_important_clear_title))) {
                                mPresenter.clearPolymerizationMsgs(mPolyType);
                                // The empty view is shown right away, without waiting for a reload
                                // from the presenter.
                                showEmptyView(true);
                                ToastUtil.showOkToast(getString(R.string.chat_clear_message_success));
                            }
                        }
                    }
                });
    }

    private void showHandlePop(final CTNMessage message) {
        if (message != null) {
            // The only option offered is delete, so a valid result is always index 0.
            final List<String> items = new ArrayList<>();
            items.add(getString(R.string.delete));
            MessageModel.getInstance().showOperateDialog(getActivity(), items, null,
                    0, false, new Resolve<Integer>() {
                        @Override
                        public void call(Integer result) {
                            if (result != null && result >= 0) {
                                String content = items.get(result);
                                if (mPresenter != null && TextUtils.equals(content, getString(R.string.delete))) {
                                    // Same removal path as a sent reply: delete by msgId through
                                    // the presenter, drop the row, and show the empty view when
                                    // none remain.
                                    mPresenter.deletePolymerizationMsg(mPolyType, message.getMsgId());
                                    mAdapter.remove(message);
                                    if (mAdapter.getItemCount() == 0) {
                                        showEmptyView(true);
                                    }
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Left empty because the fragment builds its own presenter in onCreateContentView.
     */
    @Override
    public void setPresenter(MsgPolymerizationContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        // Returns the host activity, which is null while the fragment is detached.
        return getActivity();
    }

    @Override
    public void addSessionCache(String sessionId, Object cache) {
        // The cache is kept by the adapter, so after onDestroyView nulls mAdapter the call is
        // ignored.
        if (mAdapter != null) {
            mAdapter.addSessionCache(sessionId, cache);
        }
    }

    @Override
    public boolean hasSessionCache(String sessionId) {
        // Reports no cache when there is no adapter.
        if (mAdapter != null) {
            return mAdapter.hasCache(sessionId);
        }
        return false;
    }

    @Override
    public void showMessages(List<CTNMessage> messages) {
        // A null or empty list shows the empty view; the list, even when null, is still passed to
        // replaceList.
        showEmptyView(messages == null || messages.size() == 0);
        mAdapter.replaceList(messages);
    }

    /**
     * The empty view and the list are kept mutually exclusive, with one visible and the other
     * gone.
     */
    private void showEmptyView(boolean isShowEmpty) {
        if (isShowEmpty) {
            mEmptyView.setVisibility(View.VISIBLE);
            mSessionView.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.GONE);
            mSessionView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is torn down and nulled before the listener is unregistered, so service
        // callbacks arriving in between skip the reload through their null checks.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
        mEmptyView = null;
        mSessionView = null;
        mAdapter = null;
        MessageDocker.getInstance().unRegisterSessionListener(this);
    }

    @Override
    public void onSessionChanged(String sessionId) {
        // Any session change reloads the whole category, whatever sessionId is.
        if (mPresenter != null) {
            mPresenter.getPolymerizationMsgs(mPolyType);
        }
    }

    /**
     * No-op; this list does not react to unread-count changes.
     */
    @Override
    public void onUnreadChanged(String sessionId) {

    }

    /**
     * No-op; group notices do not affect this list.
     */
    @Override
    public void onSyncGroutNotice(String groupId) {

    }

    /**
     * No-op; group member notices do not affect this list.
     */
    @Override
    public void onSyncGroutMemberNotice(String groupId) {

    }

    @Override
    public void onImportantMessageEvent(int type) {
        // Only events for this fragment's category reload it; for example, a type 2 event is
        // ignored when mPolyType is 1.
        if (type == mPolyType) {
            if (mPresenter != null) {
                mPresenter.getPolymerizationMsgs(mPolyType);
            }
        }
    }
}
