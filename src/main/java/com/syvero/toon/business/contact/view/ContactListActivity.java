/*
 * Shows one card's contacts for the list type named by the "source" extra, loaded by a presenter
 * picked for the running edition. initDataFromFront reads the extras and makes the presenter, and
 * onCreateContentView builds the views and the footer. initDataForActivity asks the presenter to
 * load, and the presenter answers through setListAdapter and showListData. A chosen contact goes
 * back to the caller through closeActivity, and clicks on the search bar and on the empty page's
 * text go to the presenter.
 */
package com.syvero.toon.business.contact.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.addressbook.provider.IAddressBookProvider;
import com.syvero.toon.business.contact.adapter.ContactLetterAdapter;
import com.syvero.toon.business.contact.adapter.RecyclerAdapterWrapper;
import com.syvero.toon.business.contact.contract.ContactListContract;
import com.syvero.toon.business.contact.presenter.ContactListPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.configs.CommonConfig;
import com.syvero.toon.common.disposal.ui.ClassifyRecyclerView;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;

/**
 * The contact list of a card (extras: "feedId", "source" the list type, enter type, "title"): the contacts by
 * initial with a search bar and the number of entries under them, or an empty page offering to add contacts
 * from the phone. Editions change its views through the protected hooks.
 */
public class ContactListActivity extends BaseTitleActivity implements ContactListContract.View, View.OnClickListener {

    protected View mView;
    protected ClassifyRecyclerView mRecyclerView;
    protected ContactListContract.Presenter mPresenter;
    /**
     * "-1" stays when the intent has no "feedId" extra or an empty one, and it is then what
     * loadData and the search receive.
     */
    protected String mCurrentFeedId = "-1";
    /**
     * The list type comes from "source" and is 1 unless set; 2 titles the list as service
     * contacts, and ContactListPresenter.TYPE_RECENT gets its own title and its own empty page.
     */
    protected int mType = 1;
    protected int mEnterType;
    protected String mTitle;
    protected View mEmptySearch;
    protected View mEmptyLayout;
    protected ImageView mEmptyIcon;
    protected TextView mEmptyTitle;
    protected RecyclerAdapterWrapper recyclerAdapterWrapper;
    /**
     * Made in onCreateContentView and added below the list by setListAdapter, where it shows the
     * number of contacts.
     */
    protected ContactFooterView footerView;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        Intent intent = getIntent();
        // With no extras at all the field defaults stay: "-1", list type 1, enter type 0 and no
        // title.
        if (intent != null && intent.getExtras() != null) {
            if (!TextUtils.isEmpty(intent.getStringExtra("feedId"))) {
                mCurrentFeedId = intent.getStringExtra("feedId");
            }
            mType = intent.getIntExtra("source", 1);
            mEnterType = intent.getIntExtra(CommonConfig.ENTER_TYPE, 0);
            mTitle = intent.getStringExtra("title");
        }
        // Gets the ContactListPresenter variant for the current edition, bound to this view;
        // setPresenter can replace it later.
        mPresenter = SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(ContactListPresenter.class, this);
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        // A "title" extra wins; otherwise the list type picks the title, e.g. source 2 gives the
        // service title and any other value that is not the recent type gives the friend title.
        if (!TextUtils.isEmpty(mTitle)) {
            builder.setTitle(mTitle);
        } else {
            builder.setTitle(mType == ContactListPresenter.TYPE_RECENT ? R.string.contact_list_title_recent
                    : mType == 2 ? R.string.contact_list_title_service : R.string.contact_list_title_friend);
        }
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initHeaderRightButton(builder);
        return builder.build();
    }

    /** The header's right button (none here). */
    protected void initHeaderRightButton(Header.Builder builder) {
    }

    @Override
    public View onCreateContentView() {
        // createView must fill mView from a layout that has the empty views' ids, since they are
        // looked up in mView right after it.
        createView();
        mEmptySearch = mView.findViewById(R.id.ll_empty_search);
        mEmptyLayout = mView.findViewById(R.id.ll_empty_layout);
        mEmptyIcon = (ImageView) mView.findViewById(R.id.iv_empty_icon);
        mEmptyTitle = (TextView) mView.findViewById(R.id.tv_empty_title);
        // footerView has to exist before the presenter hands over the adapter, because
        // setListAdapter adds it to the wrapper.
        footerView = new ContactFooterView(this);
        return mView;
    }

    /** Inflates mView and finds mRecyclerView. */
    protected void createView() {
        mView = View.inflate(this, R.layout.activity_mc_contact_friend, null);
        mRecyclerView = (ClassifyRecyclerView) mView.findViewById(R.id.lv_contact_list_contact);
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        // The empty page's text starts adding contacts from the phone (see onClick).
        mView.findViewById(R.id.empty_text).setOnClickListener(this);
        initListener();
    }

    /** Listens to the edition's own views. */
    protected void initListener() {
        mView.findViewById(R.id.search_hint_view).setOnClickListener(this);
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // The three values read in initDataFromFront decide what the presenter loads; its answer
        // comes back through setListAdapter and showListData.
        mPresenter.loadData(mCurrentFeedId, mType, mEnterType);
    }

    @Override
    public void showListData(boolean hasData, int count) {
        // With data, both empty pages hide and the list, search bar and footer show; the footer
        // reads the count, e.g. a count of 12 formats contact_list_count with 12.
        if (hasData) {
            mEmptySearch.setVisibility(View.GONE);
            mEmptyLayout.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            showSearchLayout();
            footerView.getNumberLayout().setVisibility(View.VISIBLE);
            footerView.getNumberText().setText(getString(R.string.contact_list_count, count));
        } else {
            mRecyclerView.setVisibility(View.GONE);
            hideSearchLayout();
            // Recent contacts get the search-empty view with a "no contact" title; other types get
            // the empty layout, whose text offers to add contacts.
            if (mType == ContactListPresenter.TYPE_RECENT) {
                setRecentContact();
            } else {
                mEmptySearch.setVisibility(View.GONE);
                mEmptyLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    protected void showSearchLayout() {
        mView.findViewById(R.id.rl_top_search).setVisibility(View.VISIBLE);
    }

    protected void hideSearchLayout() {
        mView.findViewById(R.id.rl_top_search).setVisibility(View.GONE);
    }

    /** The empty page of the recent contacts. */
    protected void setRecentContact() {
        mEmptySearch.setVisibility(View.VISIBLE);
        mEmptyLayout.setVisibility(View.GONE);
        mEmptyTitle.setText(R.string.contact_no_contact_anyone);
    }

    protected void setBitmapResource(ImageView view, int resId) {
        view.setImageResource(resId);
    }

    @Override
    public void setListAdapter(ContactLetterAdapter adapter) {
        // The adapter is set directly and is also wrapped with the footer, and the recycler view
        // is given both.
        mRecyclerView.setAdapter(adapter);
        recyclerAdapterWrapper = new RecyclerAdapterWrapper(adapter);
        recyclerAdapterWrapper.addFootView(footerView);
        mRecyclerView.setWrapperAdapter(recyclerAdapterWrapper);
    }

    @Override
    public void onItemLongClick(TNPFeed feed, int position, View view) {
        // a long press offers nothing on this list
    }

    @Override
    public void closeActivity(TNPFeed feed) {
        // Hands the chosen feed back to the caller under CommonConfig.CONTACT_FEED with RESULT_OK,
        // then closes.
        Intent intent = new Intent();
        intent.putExtra(CommonConfig.CONTACT_FEED, feed);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.search_hint_view) {
            mPresenter.openListSearchActivity(mCurrentFeedId, mType);
        } else if (v.getId() == R.id.empty_text) {
            // The address book provider is looked up on each click and passed to the presenter as
            // is.
            mPresenter.openAddContactActivity(PublicProviderUtils.getProvider(IAddressBookProvider.class));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from screens the presenter opened are handled by the presenter.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setPresenter(ContactListContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter; the null check covers a presenter that was never set.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
        }
    }
}
