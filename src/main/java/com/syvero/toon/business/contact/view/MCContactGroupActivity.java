/*
 * Group screen variant that inflates its own layout, with a tap-to-search hint in place of a live
 * search field and a visible empty container. The create button in the header asks the presenter
 * to create a group. A click on the search hint opens the list search for the current feed and
 * source, and a click on the empty text opens the vicinity interest screen. The search bar and its
 * divider line are always shown or hidden together.
 */
package com.syvero.toon.business.contact.view;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.syvero.toon.R;
import com.syvero.toon.common.ui.view.Header;

public class MCContactGroupActivity extends ContactGroupActivity {
    private LinearLayout searchLayout;

    private View mLlLayout;
    private EditText mSearchEditView;

    private View searchLine;
    private LinearLayout mLlEmpty;

    public void initHeaderRightButton(Header.Builder builder) {
        builder.setRightButton(R.string.create, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.createGroup();
            }
        });
    }

    protected void createView(int mType, int enterType) {
        mView = View.inflate(this, R.layout.activity_mc_contact_group, null);
        mLlLayout = mView.findViewById(R.id.rl_top_search);

        searchLayout = (LinearLayout) mView.findViewById(R.id.search_hint_view);
        mSearchEditView = (EditText) mView.findViewById(R.id.search_input_et);
        // The edit field stays hidden; searching starts with a tap on the hint row, whose click
        // listener initListener sets.
        mSearchEditView.setVisibility(View.GONE);
        searchLine = mView.findViewById(R.id.id_line);

        mLlEmpty = (LinearLayout) mView.findViewById(R.id.ll_empty);
        mLlEmpty.setVisibility(View.VISIBLE);

    }

    protected void initListener() {
        searchLayout.setOnClickListener(this);
    }


    protected void showSearchLayout() {
        searchLine.setVisibility(View.VISIBLE);
        mLlLayout.setVisibility(View.VISIBLE);
    }

    protected void hideSearchLayout() {
        searchLine.setVisibility(View.GONE);
        mLlLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_hint_view:
                mPresenter.openListSearchActivity(mCurrentFeedId, mType);
                break;
            case R.id.empty_text:
                mPresenter.openVicinityInterest();
                break;
            default:
                break;
        }

    }

}
