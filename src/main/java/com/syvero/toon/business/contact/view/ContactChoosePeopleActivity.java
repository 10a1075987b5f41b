/*
 * Shows a card's friends with check boxes, keeps the checked feed ids across searches and returns
 * the checked friends to the caller. The presenter is given the first load and each search text.
 * Every list it passes to showContactFriendList replaces mShown, which the adapter draws, while
 * only the first list is kept as mAll. Taps toggle ids in mChecked, so checks survive any change
 * of the shown rows. On 完成, chosen builds beans from mAll in its order, and onChosen returns them;
 * subclasses can override onChosen along with titleOf.
 */
package com.syvero.toon.business.contact.view;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.contact.bean.ContactHeadBean;
import com.syvero.toon.business.contact.contract.ContactChoosePeopleContract;
import com.syvero.toon.business.contact.presenter.MCContactChoosePeoplePresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.configs.CommonConfig;
import com.syvero.toon.common.toontnp.feed.ContactFeed;
import com.syvero.toon.common.ui.view.Header;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Choosing people among the friends of a card (extra "feedId"; "-1" for every card), with the search over their
 * names; the ids of the extra "selectedIds" start checked. 完成 hands the checked friends back: RESULT_OK with an
 * ArrayList of ContactHeadBean under CommonConfig.CONTACT_FEED; with none checked it says so and stays.
 */
public class ContactChoosePeopleActivity extends BaseTitleActivity implements ContactChoosePeopleContract.View {

    /**
     * Taken from the "feedId" extra and passed unchanged to loadFriends.
     */
    protected String mFeedId;
    /** Every friend of the card, as first shown. */
    protected List<ContactFeed> mAll;
    /**
     * The rows the adapter currently draws. Positions from list clicks index into this list, not
     * into mAll.
     */
    private final List<ContactFeed> mShown = new ArrayList<>();
    /**
     * Checked feed ids, seeded from "selectedIds" and toggled by taps. It may hold ids that no
     * loaded friend has.
     */
    private final Set<String> mChecked = new HashSet<>();
    private ContactChoosePeopleContract.Presenter mPresenter;
    private BaseAdapter mAdapter;

    @Override
    public void initDataFromFront() {
        mFeedId = getIntent().getStringExtra("feedId");
        // A missing extra leaves nothing checked at the start.
        ArrayList<String> selected = getIntent().getStringArrayListExtra("selectedIds");
        if (selected != null) {
            mChecked.addAll(selected);
        }
    }

    /** The title of the screen. */
    protected int titleOf() {
        return R.string.choose_people_title;
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(this, container)
                .setTitle(titleOf())
                .setBackButton(getIntent().getStringExtra("backTitle"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setRightButton(R.string.complete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // chosen() reads mAll, which holds the first list delivered to
                        // showContactFriendList.
                        onChosen(chosen());
                    }
                })
                .build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_contact_choose_people, null);
        ((EditText) view.findViewById(R.id.et_choose_people_search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including clearing the field, sends the trimmed text to the
                // presenter. An empty field is passed on as an empty string.
                mPresenter.searchFriends(s.toString().trim());
            }
        });
        ListView list = (ListView) view.findViewById(R.id.lv_choose_people);
        mAdapter = new FriendAdapter();
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                // position indexes mShown, the list the adapter draws, so the tapped friend is the
                // one toggled whatever list is showing.
                String feedId = mShown.get(position).getFeedId();
                // remove returns false when the id was not checked, so this one test unchecks a
                // checked friend and checks an unchecked one.
                if (!mChecked.remove(feedId)) {
                    mChecked.add(feedId);
                }
                // Redraws the rows so every check box follows mChecked again.
                mAdapter.notifyDataSetChanged();
            }
        });
        return view;
    }

    @Override
    public void initDataForActivity() {
        mPresenter = new MCContactChoosePeoplePresenter(this);
        // showContactFriendList writes to mAdapter, so this load must start only after
        // onCreateContentView has built the adapter.
        mPresenter.loadFriends(mFeedId);
    }

    @Override
    public void showContactFriendList(List<ContactFeed> friends) {
        // Only the first delivered list becomes mAll. Later lists only change what is shown, so
        // chosen always works over that first full list.
        if (mAll == null) {
            mAll = new ArrayList<>(friends);
        }
        // The friends are copied into mShown rather than the list being kept, so later changes to
        // the caller's list leave the rows alone.
        mShown.clear();
        mShown.addAll(friends);
        mAdapter.notifyDataSetChanged();
    }

    /** The checked friends, each once, in the list's order. */
    private ArrayList<ContactHeadBean> chosen() {
        ArrayList<ContactHeadBean> chosen = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        // Walking mAll keeps its order and drops checked ids that are not among its friends. seen
        // stops a friend who appears twice in mAll from being returned twice. For example, mAll of
        // A,B,A with A and C checked gives one bean, A.
        for (ContactFeed c : mAll) {
            if (mChecked.contains(c.getFeedId()) && seen.add(c.getFeedId())) {
                chosen.add(new ContactHeadBean(c.getFeedId(), nameOf(c), c.getAvatarId()));
            }
        }
        return chosen;
    }

    /** Hands the chosen friends back to the caller. */
    protected void onChosen(ArrayList<ContactHeadBean> chosen) {
        // With nothing chosen the screen stays open and no result is set.
        if (chosen.isEmpty()) {
            showToast(getString(R.string.choose_people_none));
            return;
        }
        Intent data = new Intent();
        data.putExtra(CommonConfig.CONTACT_FEED, chosen);
        setResult(RESULT_OK, data);
        finish();
    }

    private static String nameOf(ContactFeed c) {
        // A non-empty remark name wins; otherwise the card title is used.
        return TextUtils.isEmpty(c.getRemarkName()) ? c.getTitle() : c.getRemarkName();
    }

    @Override
    public void setPresenter(ContactChoosePeopleContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check skips the call when no presenter was ever set.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
        }
    }

    /** The shown friends: each row its check box and name. */
    private class FriendAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mShown.size();
        }

        @Override
        public ContactFeed getItem(int position) {
            return mShown.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View row, ViewGroup parent) {
            // Rows are reused, so both the name and the check state are set on every call. This
            // keeps a recycled row from showing an earlier friend's state.
            if (row == null) {
                row = View.inflate(ContactChoosePeopleActivity.this, R.layout.item_contact_choose_people, null);
            }
            ContactFeed friend = getItem(position);
            ((TextView) row.findViewById(R.id.tv_choose_people_name)).setText(nameOf(friend));
            ((CheckBox) row.findViewById(R.id.cb_choose_people)).setChecked(mChecked.contains(friend.getFeedId()));
            return row;
        }
    }
}
