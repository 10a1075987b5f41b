/*
 * Swaps in MCBusinessNoticeFragment as the notice list and leaves the rest of the host to the
 * parent.
 */
package com.syvero.toon.message.notification.fragment;

/**
 * This build's (MC) messages tab: the notice host (title bar, card choice, "+" menu, notice search) with
 * MCBusinessNoticeFragment, whose "+" menu holds 开锁, as its notice list.
 */
public class MCBusinessNoticeMainFragment extends BusinessNoticeMainFragment {

    @Override
    public void initNoticeFragment() {
        // Creates the fragment only when none exists, and wires the callback before the parent's
        // setup runs.
        if (mNoticeFragment == null) {
            mNoticeFragment = new MCBusinessNoticeFragment();
            mNoticeFragment.setChangeFeedCallBack(mCallBack);
        }
        super.initNoticeFragment();
    }
}
