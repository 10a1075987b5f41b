/*
 * Shows the friends of one card as plain names in a ListView. refresh loads them from
 * ContactFriendDBModel, orders them with ContactLetterAdapter.sortByInitial and fills the
 * ArrayAdapter with their names. mFriends and the adapter rows share positions, and the click
 * handler relies on that to find a friend's feed id. When refresh is called before the view exists
 * it only stores the id, and onCreateView loads that card once the adapter is ready.
 */
package com.syvero.toon.business.contact.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.syvero.toon.business.contact.adapter.ContactLetterAdapter;
import com.syvero.toon.business.contact.contract.ContactInterface;
import com.syvero.toon.business.contact.contract.ContactMainDetailInterface;
import com.syvero.toon.business.contact.model.ContactFriendDBModel;
import com.syvero.toon.business.frame.contract.IFrameProvider;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.utils.PublicProviderUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The second page of the contact screen: the friends of the card chosen, by initial; a friend opens its frame.
 */
public class ContactMainDetailFragment extends Fragment implements ContactMainDetailInterface {

    protected ContactInterface mCallBack;
    private ArrayAdapter<String> mAdapter;
    /**
     * Kept in the same order as the adapter's rows, so a row position indexes straight into it.
     */
    private List<TNPFeed> mFriends = new ArrayList<>();
    /**
     * The card whose friends are shown; "-1" until refresh supplies one.
     */
    private String mFeedId = "-1";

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
                // Opens the frame from the shown card (mFeedId) to the tapped friend's feed;
                // nothing happens if no frame provider is registered.
                IFrameProvider provider = PublicProviderUtils.getProvider(IFrameProvider.class);
                if (provider != null) {
                    provider.openFrame(getActivity(), mFeedId, mFriends.get(position).getFeedId(), null);
                }
            }
        });
        refresh(mFeedId);
        return listView;
    }

    @Override
    public void refresh(String feedId) {
        mFeedId = feedId;
        // Before onCreateView there is no adapter, so only the id is kept, and onCreateView's own
        // refresh call loads it.
        if (mAdapter == null) {
            return;
        }
        mFriends = ContactLetterAdapter.sortByInitial(new ContactFriendDBModel().getFriendsByFeedId(feedId));
        List<String> names = new ArrayList<>();
        for (TNPFeed feed : mFriends) {
            names.add(ContactLetterAdapter.nameOf(feed));
        }
        // clear followed by addAll replaces every row; ArrayAdapter notifies the ListView on each
        // change by default.
        mAdapter.clear();
        mAdapter.addAll(names);
    }
}
