/*
 * Searches the address book as the user types and shows matching contacts, or an empty-state image
 * when nothing matches. Each text change in the search box goes to a presenter built with this
 * activity as its view. Results come back through showListView, which creates one adapter on the
 * first non-empty result and afterwards only updates its search text and list. Item taps and
 * activity results are forwarded to the presenter, and showDetailPage opens a contact detail with
 * request code 10003.
 */
package com.syvero.toon.business.addressbook.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.addressbook.adapter.AddressBookSearchNewAdapter;
import com.syvero.toon.business.addressbook.bean.AddressBookBean;
import com.syvero.toon.business.addressbook.contract.AddressBookSearchContract;
import com.syvero.toon.business.addressbook.mutual.OpenAddressBookAssistant;
import com.syvero.toon.business.addressbook.presenter.AddressBookSearchPresenter;
import com.syvero.toon.business.addressbook.util.AddressBookToolUtil;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.disposal.ui.ClearEditText;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.core.utils.ScreenUtil;

import java.util.List;

/**
 * 功能描述：新建搜索地址薄页面
 */
public class AddressBookSearchNewActivity extends BaseTitleActivity implements AdapterView.OnItemClickListener, AddressBookSearchContract.View {

    private ClearEditText mSearchView;
    private TextView mCancelButton;
    private RecyclerView mListView;
    private LinearLayout mEmptyLayout;
    private AddressBookSearchNewAdapter mAdapter;
    private AddressBookSearchContract.Presenter mPresenter;

    @Override
    public Header onCreateHeader(RelativeLayout headerLayout) {
        Header.Builder builder = new Header.Builder(this, headerLayout);
        // The title bar is hidden because the page's own search field and cancel text replace it;
        // a header object is still returned to the base class.
        headerLayout.setVisibility(View.GONE);
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        // mPresenter must be set here, because the text watcher and item clicks call it without a
        // null check.
        mPresenter = new AddressBookSearchPresenter(this);
        View contentView = View.inflate(this, R.layout.activity_address_book_search, null);
        mSearchView = (ClearEditText) contentView.findViewById(R.id.search_et);
        mCancelButton = (TextView) contentView.findViewById(R.id.cancel);
        mListView = (RecyclerView) contentView.findViewById(R.id.search_result_view);
        mEmptyLayout = (LinearLayout) contentView.findViewById(R.id.ll_search_empty_view);
        ImageView imageView = (ImageView) contentView.findViewById(R.id.iv_contact_search_no_data);
        // Sizes the empty-state image from 216 by 244 design units through ScreenUtil.getViewWidth
        // and centers it horizontally in its LinearLayout parent.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtil.getViewWidth(216), ScreenUtil.getViewWidth(244));
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        imageView.setLayoutParams(layoutParams);
        imageView.setBackgroundResource(R.drawable.no_data_mobile_address_book);
        TextView nodata = (TextView) contentView.findViewById(R.id.tv_notice);
        nodata.setText(R.string.relation_no_date_search);
        // The keyboard is requested as soon as the content view is built, so typing can start at
        // once.
        AddressBookToolUtil.showSoftKeyboard(this, mSearchView);
        // The layout manager is set once here, so showListView only needs to attach or refresh the
        // adapter.
        mListView.setLayoutManager(new LinearLayoutManager(this));
        return contentView;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        mSearchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key only hides the keyboard, because searching is driven by the text
                // watcher. Returning false leaves the event to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    AddressBookToolUtil.hideSoftKeyboard(AddressBookSearchNewActivity.this, mSearchView);
                }
                return false;
            }

        });
        mCancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v,this);
                AddressBookToolUtil.hideSoftKeyboard(AddressBookSearchNewActivity.this, mSearchView);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }

        });
        mSearchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including clearing the field, so the presenter also
                // receives empty text.
                mPresenter.searchData(s);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view,position,this);
        // Passes the parent and position rather than a bean, so the presenter resolves which
        // contact was tapped.
        mPresenter.openDetail(parent, position);
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after the base class has handled it, so results such as the one for request
        // 10003 reach the presenter.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showListView(List<AddressBookBean> list, String searchText) {
        // Null and empty results hide the list but keep mAdapter, so a later non-empty result
        // reuses it through replaceList.
        if (list == null || list.size() == 0) {
            mListView.setVisibility(View.GONE);
            mEmptyLayout.setVisibility(View.VISIBLE);
        } else {
            mEmptyLayout.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            // The first non-empty result creates the adapter and registers the click listener
            // once. In both branches the search text is set before the rows are supplied.
            if (mAdapter == null) {
                mAdapter = new AddressBookSearchNewAdapter(this, list);
                mAdapter.setSearchContent(searchText);
                mAdapter.setOnItemClickListener(this);
                mListView.setAdapter(mAdapter);
            } else {
                mAdapter.setSearchContent(searchText);
                mAdapter.replaceList(list);
            }
        }
    }

    @Override
    public void showDetailPage(AddressBookBean addressBookBean) {
        OpenAddressBookAssistant assistant = new OpenAddressBookAssistant();
        // Uses the R.string.et_search label and request code 10003; the result comes back through
        // onActivityResult.
        assistant.openAddressBookDetail(this, addressBookBean, getString(R.string.et_search), 10003);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSearchView = null;
        mCancelButton = null;
        mListView = null;
        mEmptyLayout = null;
        mAdapter = null;
        // The presenter is released through onDestroyPresenter before its reference is dropped,
        // and the null check covers a presenter that was never created.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }

    @Override
    public void setPresenter(AddressBookSearchContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }
}
