/*
 * Provides a contact search screen. It reads a source type, an enter type and a feed id from the
 * launching intent, and gets its presenter from SpecialStartActivitiesUtil. Each non-blank edit of
 * the search box, and each resume, asks the presenter to load matches. The presenter pushes the
 * results back through showSearchListViewData and the dialog methods of the contract View. Tapping
 * a result either returns the feed to the caller or hands it to the presenter to open, and a long
 * press goes to the presenter. onResume depends on mPresenter, which is assigned in
 * initDataFromFront.
 */
package com.syvero.toon.business.contact.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.contact.adapter.FeedStyleAdapter;
import com.syvero.toon.business.contact.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.syvero.toon.business.contact.contract.ContactListSearchContract;
import com.syvero.toon.business.contact.contract.ContactSearchContract;
import com.syvero.toon.business.contact.presenter.ContactListSearchPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.configs.CommonConfig;
import com.syvero.toon.common.disposal.ui.ClearEditText;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.dialog.ListMessageDialog;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.core.utils.SysUtils;

import java.util.List;

public class ContactListSearchActivity extends BaseTitleActivity implements ContactListSearchContract.View {
    private int mType;
    private String myFeedId;
    private ContactListSearchContract.Presenter mPresenter;
    private ClearEditText mEtSearch;
    private TextView mCancelBtn;
    private TextView mTvNotice;
    private LinearLayout mEmptyView;
    private FeedStyleAdapter mAdapter;
    private View mView;
    private ListMessageDialog mItemLongDialog;
    private RecyclerView recyclerView;
    private HeaderAndFooterRecyclerViewAdapter adapterWrapper;
    private String searchKey;
    private int mEnterType;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        if (getIntent() != null && getIntent().getExtras() != null) {
            // "source" falls back to 1 and the enter type to 0 when those keys are absent. If the
            // intent carries no extras at all, this block is skipped and both fields keep the int
            // default of 0.
            mType = getIntent().getIntExtra("source", 1);
            mEnterType = getIntent().getIntExtra(CommonConfig.ENTER_TYPE, 0);
            myFeedId = getIntent().getStringExtra("feedId");
        }
        // The presenter stays in mPresenter until onDestroy clears it.
        mPresenter = (ContactListSearchPresenter) SpecialStartActivitiesUtil.getInstance()
                .getCurrentVersionObj(ContactListSearchPresenter.class, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showSoft();
        // This reloads on every resume with the current key. Before anything is typed, searchKey
        // is still null and is passed as null.
        mPresenter.loadData(mType, myFeedId, searchKey);
    }

    @Override
    public Header onCreateHeader(RelativeLayout layout) {
        Header.Builder builder = new Header.Builder(this, layout);
        // The title bar is hidden. Leaving the screen goes through the layout's own cancel button
        // instead.
        layout.setVisibility(View.GONE);
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        mView = View.inflate(this, R.layout.activity_contact_main_search, null);
        mEtSearch = (ClearEditText) mView.findViewById(R.id.et_contact_main_search);
        mCancelBtn = (TextView) mView.findViewById(R.id.tv_contact_main_search_cancel);
        mTvNotice = (TextView) mView.findViewById(R.id.tv_contact_main_search_notice);
        mTvNotice.setText(R.string.relation_no_date_search);
        mEmptyView = (LinearLayout) mView.findViewById(R.id.ll_contact_main_search_empty_view);
        recyclerView = (RecyclerView) mView.findViewById(R.id.rcv_result);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        return mView;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search action only hides the keyboard, because the text watcher below
                // already runs the query. Returning false leaves the default editor handling in
                // place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideSoft();
                }
                return false;
            }
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming makes a whitespace-only entry count as empty. For example, "  " becomes
                // "", which shows the empty view without calling the presenter.
                searchKey = s.toString().trim();
                if (!TextUtils.isEmpty(searchKey)) {
                    mPresenter.loadData(mType, myFeedId, searchKey);
                } else {
                    showEmpty(true);
                }
            }
        });
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                hideSoft();
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    public void onPermissionGranted(List<String> permission) {
        super.onPermissionGranted(permission);
        mPresenter.savePhone();
    }

    @Override
    public void showSearchListViewData(List<TNPFeed> feedList, String key) {
        if (feedList != null && feedList.size() > 0) {
            showEmpty(false);
            // The first branch runs only when an adapter exists but no wrapper does. The else
            // branch builds a new adapter and wrapper from feedList and attaches them. Once it has
            // run, adapterWrapper is non-null, so later results also take the else branch.
            if (mAdapter != null && adapterWrapper == null) {
                mAdapter.setSearchOption(true, key);
                mAdapter.setShowGhTag(true);
                mAdapter.setChangeBackground(true);
                mAdapter.replaceList(feedList);
            } else {
                mAdapter = new FeedStyleAdapter(this, feedList);
                mAdapter.setShowGhTag(true);
                // The wrapper, not mAdapter itself, is what is set on the RecyclerView.
                adapterWrapper = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
                // Click positions are looked up directly in mAdapter through getItem.
                mAdapter.setOnItemClickListener(onItemClickListener);
                mAdapter.setOnItemLongClickListener(onItemLongClickListener);
                mAdapter.setSearchOption(true, key);
                mAdapter.setChangeBackground(true);
                recyclerView.setAdapter(adapterWrapper);
            }
        } else {
            // A null or empty list hides the results and shows the empty view.
            showEmpty(true);
        }
    }

    /**
     * Left empty because the presenter is assigned in initDataFromFront.
     */
    @Override
    public void setPresenter(ContactSearchContract.Presenter presenter) {

    }

    @Override
    public void dismissItemLongDialog() {
        if (mItemLongDialog != null) {
            mItemLongDialog.dismiss();
            // Setting the field to null lets the next showItemLongDialog build a fresh dialog.
            mItemLongDialog = null;
        }
    }

    private void showEmpty(boolean show) {
        // The two views are set opposite to each other, so exactly one of them is visible.
        recyclerView.setVisibility(show ? View.GONE : View.VISIBLE);
        mEmptyView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showItemLongDialog(ListMessageDialog.ListMessageListener listener) {
        // The previous dialog is closed first, so at most one long-press dialog is open at a time.
        dismissItemLongDialog();
        // The dialog offers two entries, save phone and edit, and reports the choice to the
        // presenter's listener.
        mItemLongDialog = new ListMessageDialog(this, listener,
                getResources().getString(R.string.save_phone),
                getResources().getString(R.string.edit));
        mItemLongDialog.show();
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            NBSEventTraceEngine.onItemClickEnter(view, position, this);
            if (mAdapter != null) {
                // enter type 2: return the chosen feed to the caller instead of opening it
                if (mEnterType == 2) {
                    // The feed is returned under CommonConfig.CONTACT_FEED with RESULT_OK, and
                    // finish then hands control back to the caller.
                    TNPFeed feed = mAdapter.getItem(position);
                    Intent intent = new Intent();
                    intent.putExtra(CommonConfig.CONTACT_FEED, feed);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    mPresenter.openFeed(mAdapter.getItem(position));
                }
            }
            NBSEventTraceEngine.onItemClickExit();
        }
    };
    private AdapterView.OnItemLongClickListener onItemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            if (mAdapter != null) {
                // The same item is passed for both of the first two arguments.
                mPresenter.longPressItem(mAdapter.getItem(position), mAdapter.getItem(position), view);
            }
            // Returning true consumes the long press.
            return true;
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the presenter so it can handle the screens it started.
        mPresenter.handleActivityResult(requestCode, resultCode, data);
    }

    private void showSoft() {
        SysUtils.showKeyBoard(this);
    }

    private void hideSoft() {
        SysUtils.dismissKeyBoard(this);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check together with clearing the field makes a second call do nothing.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }
}
