/*
 * Contact list variant with its own layout: a tap-to-search hint in place of the edit field, a
 * visible empty container and no right header button. Source 10 hides the letter index and also
 * skips the count footer. Tapping the hint opens the list search for the current feed and source,
 * and the empty text opens the add-contact screen through the address book provider.
 * setRecentContact shows the search-style empty view with the notification-empty icon and the
 * no-contact title, and it hides the empty page.
 */
package com.syvero.toon.business.contact.view;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.syvero.toon.R;
import com.syvero.toon.business.addressbook.provider.IAddressBookProvider;
import com.syvero.toon.business.contact.adapter.ContactLetterAdapter;
import com.syvero.toon.business.contact.adapter.RecyclerAdapterWrapper;
import com.syvero.toon.common.disposal.ui.ClassifyRecyclerView;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.PublicProviderUtils;

public class MCContactListActivity extends ContactListActivity {
    private View mSearchLayout;
    private EditText mSearchEditView;
    private View mLine;
    private LinearLayout mLlSearch;
    private LinearLayout mLlEmpty;

    /**
     * Left empty, so this screen adds no right button to the header.
     */
    @Override
    protected void initHeaderRightButton(Header.Builder builder) {

    }

    @Override
    protected void createView() {
        mView = View.inflate(this, R.layout.activity_mc_contact_friend, null);
        mSearchLayout = mView.findViewById(R.id.rl_top_search);
        mLine = mView.findViewById(R.id.id_line);
        mLlSearch = (LinearLayout) mView.findViewById(R.id.search_hint_view);
        mSearchEditView = (EditText) mView.findViewById(R.id.search_input_et);
        mSearchEditView.setVisibility(View.GONE);
        mLlEmpty = (LinearLayout) mView.findViewById(R.id.ll_empty);
        mLlEmpty.setVisibility(View.VISIBLE);

        mRecyclerView = (ClassifyRecyclerView) mView.findViewById(R.id.lv_contact_list_contact);

        // Source 10 hides the letter index bar.
        if (mType == 10) {
            mRecyclerView.showLetterView(false);
        }
    }

    @Override
    protected void initListener() {
        mLlSearch.setOnClickListener(this);
    }

    @Override
    protected void showSearchLayout() {
        mSearchLayout.setVisibility(View.VISIBLE);
        mLine.setVisibility(View.VISIBLE);
    }

    @Override
    protected void hideSearchLayout() {
        mSearchLayout.setVisibility(View.GONE);
        mLine.setVisibility(View.GONE);
    }

    @Override
    protected void setRecentContact() {
        mEmptySearch.setVisibility(View.VISIBLE);
        mEmptyLayout.setVisibility(View.GONE);
        setBitmapResource(mEmptyIcon, R.drawable.business_notification_empty_icon);
        mEmptyTitle.setText(R.string.contact_no_contact_anyone);
    }

    @Override
    public void onClick(View v) {
        // Looked up on every click but used only by the empty-text branch.
        IAddressBookProvider provider = PublicProviderUtils.getProvider(IAddressBookProvider.class);

        switch (v.getId()) {
            case R.id.search_hint_view:
                mPresenter.openListSearchActivity(mCurrentFeedId, mType);
                break;
            case R.id.empty_text:
                mPresenter.openAddContactActivity(provider);
                break;
            default:
                break;
        }
    }

    @Override
    public void setListAdapter(ContactLetterAdapter adapter) {
        // The wrapper is created on the first call and reused afterwards, so an adapter passed to
        // a later call is not wrapped.
        if (recyclerAdapterWrapper == null) {
            recyclerAdapterWrapper = new RecyclerAdapterWrapper(adapter);
        }
        mRecyclerView.setWrapperAdapter(recyclerAdapterWrapper);
        // The footer is added only for entry type 0 with a source other than 10; for example,
        // entry type 0 with source 10 gets no footer.
        if (mEnterType == 0 && mType != 10) {
            recyclerAdapterWrapper.addFootView(footerView);
        }

    }
}
