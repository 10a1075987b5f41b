/*
 * Shows the sessions of the presenter's chosen own card as a plain two-line list. The list reloads
 * whenever the page is shown, the card changes, or the message service reports a session or unread
 * change. The presenter loads sessions and calls back showSessions and showUnRead. The adapter
 * reads one shared session list directly, so a tap at position n opens mSessions.get(n). Card
 * changes and unread state go up to the host through the optional callback. The session listener
 * registered when the view is created is removed in onDestroyView.
 */
package com.syvero.toon.message.notification.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solvotec.im.service.MessageDocker;
import com.solvotec.im.service.OnNoticeEventListener;
import com.solvotec.tnim.session.CTNSession;
import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.feed.FeedProvider;
import com.syvero.toon.business.qrcode.provider.IScannerProvider;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.disposal.utils.jump.TNAAOpenActivity;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.toon.message.notification.contract.BusinessNoticeContract;
import com.syvero.toon.message.notification.presenter.BusinessNoticePresenter;
import com.syvero.toon.message.notification.view.NotifyRightMenuPopWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * The message list of the notice tab: the chats (sessions) of the chosen own card or of all cards, newest and
 * top ones first, with their unread counts; a tap opens the chat. The host (BusinessNoticeMainFragment) shows
 * the title bar and hears of card changes and unread state through its ChangeFeedCallBack.
 */
public class BusinessNoticeFragment extends BaseFragment implements BusinessNoticeContract.View,
        OnNoticeEventListener {

    /**
     * Created in onCreateContentView or replaced by setPresenter. It is null before the content
     * view exists, which onReFresh checks.
     */
    protected BusinessNoticeContract.Presenter mPresenter;
    protected NotifyRightMenuPopWindow mRightMenuPop;
    /**
     * Optional; every use checks it for null, so the page works without a host.
     */
    protected BusinessNoticeMainFragment.ChangeFeedCallBack mListenerCallBack;

    /**
     * The ArrayAdapter is built on this very list, so it is filled in place and never reassigned.
     */
    private final List<CTNSession> mSessions = new ArrayList<>();
    private ArrayAdapter<CTNSession> mAdapter;

    public void setChangeFeedCallBack(BusinessNoticeMainFragment.ChangeFeedCallBack callBack) {
        mListenerCallBack = callBack;
    }

    @Override
    protected View onCreateContentView() {
        mPresenter = new BusinessNoticePresenter(this);
        ListView list = new ListView(getActivity());
        mAdapter = new ArrayAdapter<CTNSession>(getActivity(), android.R.layout.simple_list_item_2,
                android.R.id.text1, mSessions) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The parent fills text1 from toString, then both texts are replaced. For example,
                // an empty title, talker f1 and 3 unread give "f1 (3)".
                View row = super.getView(position, convertView, parent);
                CTNSession s = getItem(position);
                String title = TextUtils.isEmpty(s.getTitle()) ? s.getTalker() : s.getTitle();
                ((TextView) row.findViewById(android.R.id.text1)).setText(s.getUnreadCount() > 0
                        ? title + " (" + s.getUnreadCount() + ")" : title);
                ((TextView) row.findViewById(android.R.id.text2)).setText(s.getLastMsg());
                return row;
            }
        };
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Adapter rows and mSessions share one list, so the position indexes both alike.
                mPresenter.openSession(mSessions.get(position));
            }
        });
        // Paired with the unregister in onDestroyView, so each created view registers once.
        MessageDocker.getInstance().registerSessionListener(this);
        return list;
    }

    @Override
    public void onShow() {
        super.onShow();
        // Reloads every time the page is shown, so returning to it picks up changes made
        // meanwhile.
        onReFresh();
    }

    /** Reloads the list. */
    public void onReFresh() {
        if (mPresenter != null) {
            mPresenter.loadSessions();
        }
    }

    /** The host draws the title bar, so this page shows none. */
    public void hideHeader() {
        if (mHeader != null && mHeader.getView() != null) {
            mHeader.getView().setVisibility(View.GONE);
        }
    }

    @Override
    public void showSessions(List<CTNSession> sessions) {
        // Clearing first means a null result shows an empty list rather than the old sessions.
        mSessions.clear();
        if (sessions != null) {
            mSessions.addAll(sessions);
        }
        // The adapter is null until the content view is built; the list is updated either way.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showUnRead(boolean hasUnRead) {
        if (mListenerCallBack != null) {
            // Reports with the host's DEFAULT_NOTIFICATION_STATUS, then asks the host to redraw
            // the tab mark.
            mListenerCallBack.showCardUnRead(BusinessNoticeMainFragment.DEFAULT_NOTIFICATION_STATUS, hasUnRead);
        }
        refreshNoticeCorner();
    }

    /** Lets the user pick the own card whose chats are shown, or all cards. */
    public void showCardSelectorPop(View anchor) {
        // feedIds and titles are parallel lists, so the dialog's index which picks the id at the
        // same index. Index 0 is "-1" for all cards.
        final List<String> feedIds = new ArrayList<>();
        final List<String> titles = new ArrayList<>();
        feedIds.add("-1");
        titles.add(getString(R.string.notice_all_cards));
        for (String feedId : MessageModel.getInstance().getMyCardFeedIdsByType(null)) {
            TNPFeed feed = FeedProvider.getInstance().getFeedById(feedId);
            feedIds.add(feedId);
            // Falls back to the feed id when the feed is unknown or has no title.
            titles.add(feed != null && !TextUtils.isEmpty(feed.getTitle()) ? feed.getTitle() : feedId);
        }
        new AlertDialog.Builder(getActivity())
                .setItems(titles.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        changeFeed(feedIds.get(which));
                    }
                })
                .show();
    }

    private void changeFeed(String feedId) {
        // The presenter takes the new card first, so the reload at the end loads that card's
        // sessions.
        mPresenter.setCurFeedId(feedId);
        if (mListenerCallBack != null) {
            // The host always gets a feed: "-1" or an unknown id yields a new TNPFeed holding only
            // that id.
            TNPFeed feed = "-1".equals(feedId) ? null : FeedProvider.getInstance().getFeedById(feedId);
            if (feed == null) {
                feed = new TNPFeed();
                feed.setFeedId(feedId);
            }
            mListenerCallBack.changeFeed(BusinessNoticeMainFragment.DEFAULT_NOTIFICATION_STATUS, feed);
        }
        onReFresh();
    }

    /** The "+" menu: create a group chat, add a friend, scan. */
    public void showRightMenuPop(View v) {
        // Built once on first use; later taps reuse the window, its listener and its entries.
        if (mRightMenuPop == null) {
            mRightMenuPop = new NotifyRightMenuPopWindow(getActivity(), new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                    mRightMenuPop.dismiss();
                    // Entries are matched by label, not by position, so the order given to
                    // updateData can change without touching this code.
                    String item = mRightMenuPop.getSelectData(pos);
                    if (TextUtils.equals(getString(R.string.right_menu_create_chat_group), item)) {
                        TNAAOpenActivity.getInstance().enterCreateNewGroupChat(getActivity(),
                                getString(R.string.back), mPresenter.getCurFeedId());
                    } else if (TextUtils.equals(getString(R.string.right_menu_add_friend), item)) {
                        mPresenter.openAddFriend();
                    } else if (TextUtils.equals(getString(R.string.right_menu_scan), item)) {
                        IScannerProvider provider = mPresenter.getIScanProvider();
                        // Without a scanner provider, the scan entry does nothing.
                        if (provider != null) {
                            provider.openScan(getActivity(), getString(R.string.back), "", 1, 0);
                        }
                    }
                }
            });
            // Labels and icons pair by index, three of each.
            mRightMenuPop.updateData(new String[]{getString(R.string.right_menu_create_chat_group),
                            getString(R.string.right_menu_add_friend), getString(R.string.right_menu_scan)},
                    new int[]{R.drawable.notice_create_chatgroup_icon, R.drawable.notice_add_friend,
                            R.drawable.notify_scan_icon});
        }
        mRightMenuPop.showFullScreen(getActivity());
    }

    /** Tells the host to update the unread mark of the notice tab. */
    public void refreshNoticeCorner() {
        if (mListenerCallBack != null) {
            mListenerCallBack.showNotificationCorner();
        }
    }

    @Override
    public void setPresenter(BusinessNoticeContract.Presenter presenter) {
        // Replaces the presenter made in onCreateContentView; later calls use the new one.
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        // Null while the fragment is not attached to an activity.
        return getActivity();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration made in onCreateContentView before the presenter is destroyed.
        MessageDocker.getInstance().unRegisterSessionListener(this);
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
        }
    }

    @Override
    public void onSessionChanged(String sessionId) {
        // Any session change reloads the whole list; the session id is not used.
        onReFresh();
    }

    @Override
    public void onUnreadChanged(String sessionId) {
        // Unread changes also reload the whole list, whatever the session id.
        onReFresh();
    }

    @Override
    public void onSyncGroutNotice(String groupId) {
    }

    @Override
    public void onSyncGroutMemberNotice(String groupId) {
    }

    @Override
    public void onImportantMessageEvent(int type) {
    }
}
