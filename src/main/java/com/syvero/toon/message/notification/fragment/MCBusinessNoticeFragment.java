/*
 * Extends the business notice fragment with a right-hand popup menu and a hook for refreshing the
 * notification corner. The popup is built once with a click listener that matches the chosen label
 * against string resources. A match routes to group-chat creation, adding a friend, scanning or
 * the door-guard screen. Each time the popup is shown, its entries are rebuilt from the
 * presenter's current feed id.
 */
package com.syvero.toon.message.notification.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.qrcode.provider.IScannerProvider;
import com.syvero.toon.common.disposal.utils.jump.TNAAOpenActivity;
import com.syvero.toon.message.notification.view.NotifyRightMenuPopWindow;
import com.syvero.toon.taf.beacon.activity.DoorGuardMainActivity;

public class MCBusinessNoticeFragment extends BusinessNoticeFragment {

    @Override
    public void showRightMenuPop(View v) {
        // The popup and its listener are created lazily on the first call; later calls reuse them
        // and only refresh the entries below.
        if (mRightMenuPop == null) {
            AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(android.widget.AdapterView<?> adapterView, View view, int pos, long l) {
                    NBSEventTraceEngine.onItemClickEnter(view, pos, this);
                    // The popup is dismissed before the selection is read, so it closes on every
                    // click, even when the label matches no branch.
                    mRightMenuPop.dismiss();
                    String tempString = mRightMenuPop.getSelectData(pos);
                    // Branches compare label text rather than position because the entry list
                    // depends on the feed id. Position 0 is add friend for ids starting with "o_"
                    // but create chat group otherwise.
                    if (TextUtils.equals(getString(R.string.right_menu_create_chat_group), tempString)) {
                        TNAAOpenActivity.getInstance().enterCreateNewGroupChat(getActivity(), "返回",
                                mPresenter.getCurFeedId());
                    } else if (TextUtils.equals(getString(R.string.right_menu_add_friend), tempString)) {
                        mPresenter.openAddFriend();
                    } else if (TextUtils.equals(getString(R.string.right_menu_scan), tempString)) {
                        IScannerProvider provider = mPresenter.getIScanProvider();

                        // Scanning is skipped without feedback when the presenter returns no
                        // scanner provider.
                        if (provider != null) {
                            provider.openScan(getActivity(), getActivity().getString(R.string.back), "", 1, 0);
                        }

                    } else if (TextUtils.equals(getString(R.string.right_menu_unlock), tempString)) {
                        getActivity().startActivity(new Intent(getActivity(), DoorGuardMainActivity.class));
                    }
                    // Closes the trace bracket opened at the start of this handler.
                    NBSEventTraceEngine.onItemClickExit();
                }
            };

            mRightMenuPop = new NotifyRightMenuPopWindow(getActivity(), itemListener);
        }

        // Without a presenter the current feed id cannot be read, so the popup keeps whatever
        // entries it already had.
        if (mPresenter != null) {
            String curFeedId = mPresenter.getCurFeedId();
            // Ids starting with "o_" get three entries, without create chat group; any other id,
            // including a null or empty one, gets all four.
            if (!TextUtils.isEmpty(curFeedId) && curFeedId.startsWith("o_")) {
                String[] dataArray = {getString(R.string.right_menu_add_friend), getString(R.string.right_menu_scan), getString(R.string.right_menu_unlock)};
                // The icon ids run parallel to the labels and must keep the same order and count.
                mRightMenuPop.updateData(dataArray,
                        new int[]{R.drawable.notice_add_friend, R.drawable.notify_scan_icon, R.drawable.notify_unlock_icon});
            } else {
                String[] dataArray = {getString(R.string.right_menu_create_chat_group), getString(R.string.right_menu_add_friend),
                        getString(R.string.right_menu_scan), getString(R.string.right_menu_unlock)};

                mRightMenuPop.updateData(dataArray,
                        new int[]{R.drawable.notice_create_chatgroup_icon, R.drawable.notice_add_friend,
                                R.drawable.notify_scan_icon, R.drawable.notify_unlock_icon});
            }
        }
        mRightMenuPop.showFullScreen(getActivity());

    }

    @Override
    public void refreshNoticeCorner() {
        // Does nothing when no callback is attached; otherwise the host is asked to show the
        // notification corner.
        if (mListenerCallBack != null) {
            mListenerCallBack.showNotificationCorner();
        }
    }


}
