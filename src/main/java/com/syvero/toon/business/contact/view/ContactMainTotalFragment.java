/*
 * Lists every card of the user by title in a ListView, and mFeedIds holds the card id for each row
 * at the same position. A tap passes that id to the ContactInterface callback if one was set.
 * refresh rebuilds the ids and the names from FeedCardProvider and FeedProvider and ignores its
 * argument. It does nothing until onCreateView has created the adapter, and onCreateView calls it
 * once itself.
 */
package com.syvero.toon.business.contact.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.syvero.toon.business.basicmodule.card.presenter.FeedCardProvider;
import com.syvero.toon.business.basicmodule.feed.FeedProvider;
import com.syvero.toon.business.contact.contract.ContactInterface;
import com.syvero.toon.business.contact.contract.ContactMainDetailInterface;
import com.syvero.toon.common.toontnp.feed.TNPFeed;

import java.util.ArrayList;
import java.util.List;

/**
 * The first page of the contact screen: the user's cards; choosing one hands it to the screen (callBack), which
 * then shows that card's contacts.
 */
public class ContactMainTotalFragment extends Fragment implements ContactMainDetailInterface {

    protected ContactInterface mCallBack;
    private ArrayAdapter<String> mAdapter;
    /**
     * Maps each row position to a card id; it is cleared and refilled in step with the adapter's
     * names.
     */
    private final List<String> mFeedIds = new ArrayList<>();

    public void setOnCallBack(ContactInterface callBack) {
        mCallBack = callBack;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        mAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps made before setOnCallBack are dropped.
                if (mCallBack != null) {
                    mCallBack.callBack(mFeedIds.get(position));
                }
            }
        });
        refresh("-1");
        return listView;
    }

    /** Shows the user's cards (the page lists them all whatever FEEDID). */
    @Override
    public void refresh(String feedId) {
        if (mAdapter == null) {
            return;
        }
        // The ids are cleared first so that they stay aligned with the names that replace the
        // adapter's rows below.
        mFeedIds.clear();
        List<String> names = new ArrayList<>();
        for (String id : FeedCardProvider.getInstance().getAllMyCardFeedIds()) {
            TNPFeed feed = FeedProvider.getInstance().getFeedById(id);
            mFeedIds.add(id);
            // A card with no cached feed or an empty title is listed by its id; for example, a
            // card "c1" without a feed shows as "c1".
            names.add(feed != null && !TextUtils.isEmpty(feed.getTitle()) ? feed.getTitle() : id);
        }
        mAdapter.clear();
        mAdapter.addAll(names);
    }
}
