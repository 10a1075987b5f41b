/*
 * Lists a card's groups and, when there are none, leads to groups nearby. initDataFromFront reads
 * the extras and builds the presenter for the feed id. initDataForActivity registers the
 * presenter's receiver and starts the load, and results come back through showGroupListData or
 * showEmptyData. The first list builds the adapter, wraps it to add ContactFooterView under the
 * rows and attaches the wrapper; later lists reuse both. Taps on items, the search hint and the
 * empty text all go to the presenter, and the long-press dialog is shown one at a time through the
 * view methods.
 */
package com.syvero.toon.business.contact.view;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.syvero.toon.R;
import com.syvero.toon.business.contact.adapter.ContactSearchAdapter_new;
import com.syvero.toon.business.contact.adapter.RecyclerAdapterWrapper;
import com.syvero.toon.business.contact.contract.ContactGroupContract;
import com.syvero.toon.business.contact.presenter.ContactGroupPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.configs.CommonConfig;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.dialog.ListMessageDialog;

import java.util.List;

/**
 * The groups of a card (extras: "feedId", "source", enter type, "title"): the list with a search bar and the
 * number of groups under it, or an empty page leading to groups nearby; a tap opens the group's frame. Editions
 * change its views through the protected hooks.
 */
public class ContactGroupActivity extends BaseTitleActivity implements ContactGroupContract.View, View.OnClickListener {

    protected View mView;
    protected ContactGroupContract.Presenter mPresenter;
    /**
     * The value "-1" stays when the extra is missing or empty.
     */
    protected String mCurrentFeedId = "-1";
    protected int mType;
    protected int mEnterType;
    protected String mTitle;
    private RecyclerView mRecyclerView;
    private ContactSearchAdapter_new mAdapter;
    private RecyclerAdapterWrapper mWrapper;
    private ContactFooterView mFooterView;
    private ListMessageDialog mItemLongDialog;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        Intent intent = getIntent();
        // With no extras at all, every field keeps its default, and a null mTitle makes the header
        // use the default title.
        if (intent != null && intent.getExtras() != null) {
            if (!TextUtils.isEmpty(intent.getStringExtra("feedId"))) {
                mCurrentFeedId = intent.getStringExtra("feedId");
            }
            // "source" defaults to 3 and the enter type to 0. Both reach createView, and mType
            // also reaches the search screen.
            mType = intent.getIntExtra("source", 3);
            mEnterType = intent.getIntExtra(CommonConfig.ENTER_TYPE, 0);
            mTitle = intent.getStringExtra("title");
        }
        // The presenter is built only after the extras are read, so it receives the final feed id.
        mPresenter = new ContactGroupPresenter(this, mCurrentFeedId);
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        if (TextUtils.isEmpty(mTitle)) {
            builder.setTitle(R.string.contact_group_title);
        } else {
            builder.setTitle(mTitle);
        }
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A hook so subclasses can add a right button before the header is built.
        initHeaderRightButton(builder);
        return builder.build();
    }

    /** The header's right button (none here). */
    public void initHeaderRightButton(Header.Builder builder) {
    }

    @Override
    public View onCreateContentView() {
        // createView must set mView before any view is looked up in it.
        createView(mType, mEnterType);
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.rv_contact_group_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The footer is created here but attached only when the first list arrives.
        mFooterView = new ContactFooterView(this);
        return mView;
    }

    /** Inflates mView. */
    protected void createView(int type, int enterType) {
        // The base ignores type and enterType and always inflates the same layout.
        mView = View.inflate(this, R.layout.activity_mc_contact_group, null);
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        // The empty text always gets this listener. The search hint gets its listener through
        // initListener, so an override that skips super leaves the hint inert.
        mView.findViewById(R.id.empty_text).setOnClickListener(this);
        initListener();
    }

    protected void initListener() {
        mView.findViewById(R.id.search_hint_view).setOnClickListener(this);
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        mPresenter.setRegisterReceiver();
        mPresenter.loadGroupData(mCurrentFeedId);
    }

    protected void showSearchLayout() {
        mView.findViewById(R.id.rl_top_search).setVisibility(View.VISIBLE);
    }

    protected void hideSearchLayout() {
        mView.findViewById(R.id.rl_top_search).setVisibility(View.GONE);
    }

    @Override
    public void showGroupListData(int count, List<Object> groupList) {
        mView.findViewById(R.id.empty_text).setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        showSearchLayout();
        // The adapter and wrapper are built once. The click listener passes mAdapter and the
        // position on, so the presenter resolves which group was tapped.
        if (mAdapter == null) {
            mAdapter = new ContactSearchAdapter_new(this, groupList, null, null);
            mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    mPresenter.openListViewItem(mAdapter, position);
                }
            });
            mWrapper = new RecyclerAdapterWrapper(mAdapter);
            mWrapper.addFootView(mFooterView);
            mRecyclerView.setAdapter(mWrapper);
        } else {
            // Later data goes into the same adapter. The wrapper, which is the adapter attached to
            // the RecyclerView, is the one notified, so the rows and the footer redraw.
            mAdapter.setData(groupList, null, null);
            mWrapper.notifyDataSetChanged();
        }
        // The footer row is shown on every non-empty answer. count is the presenter's number
        // rather than groupList.size(); for example, a count of 5 fills the contact_group_count
        // text with 5.
        mFooterView.getNumberLayout().setVisibility(View.VISIBLE);
        mFooterView.getNumberText().setText(getString(R.string.contact_group_count, count));
    }

    @Override
    public void showEmptyData() {
        // The search row is hidden along with the list, so an empty card shows only the empty
        // text.
        mRecyclerView.setVisibility(View.GONE);
        hideSearchLayout();
        mView.findViewById(R.id.empty_text).setVisibility(View.VISIBLE);
    }

    @Override
    public void showItemLongDialog(ListMessageDialog.ListMessageListener listener, String... strings) {
        // Any open dialog is dismissed first, so at most one is ever showing.
        cancelItemLongDialog();
        mItemLongDialog = new ListMessageDialog(this, listener, strings);
        mItemLongDialog.show();
    }

    @Override
    public void showItemLongDialog(ListMessageDialog.ListMessageListener listener) {
        // Passes no strings on to the varargs overload.
        showItemLongDialog(listener, new String[0]);
    }

    @Override
    public void cancelItemLongDialog() {
        if (mItemLongDialog != null) {
            // Clearing the field makes a second cancel a no-op.
            mItemLongDialog.dismiss();
            mItemLongDialog = null;
        }
    }

    @Override
    public void setUnregisterReceiver(BroadcastReceiver broadcastReceiver) {
        unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void setPresenter(ContactGroupContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.search_hint_view) {
            mPresenter.openListSearchActivity(mCurrentFeedId, mType);
        } else if (v.getId() == R.id.empty_text) {
            mPresenter.openVicinityInterest();
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy, so it does not outlive the window it was
        // shown in.
        cancelItemLongDialog();
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
        }
    }
}
