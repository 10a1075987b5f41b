/*
 * Edits one friend's remark name and returns it to the caller. The three extras are read first;
 * then the field is filled with the old remark and limited by setRemarkFilters. The finish button
 * hands the card ids, the old remark and the untrimmed field text to the presenter.
 * finishActivity, called through the contract view, returns the trimmed text as "remarkName" with
 * RESULT_OK.
 */
package com.syvero.toon.business.contact.view;

import android.content.Intent;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.syvero.toon.R;
import com.syvero.toon.business.contact.contract.ContactFriendRemarkContract;
import com.syvero.toon.business.contact.presenter.ContactFriendRemarkPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;

/**
 * Sets the remark name of a friend (extras: "feedId" the user's card, "friendFeedId", "remarkName" the current
 * remark); the finish button saves it. Editions limit the field through setRemarkFilters.
 */
public class ContactFriendRemarkActivity extends BaseTitleActivity implements ContactFriendRemarkContract.View {

    protected EditText mRemarkValue;
    protected ContactFriendRemarkContract.Presenter mPresenter;
    private String mFeedId;
    private String mFriendFeedId;
    private String mOldRemark;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        Intent intent = getIntent();
        // Without an intent, the ids and the old remark stay null.
        if (intent != null) {
            mFeedId = intent.getStringExtra("feedId");
            mFriendFeedId = intent.getStringExtra("friendFeedId");
            mOldRemark = intent.getStringExtra("remarkName");
        }
        // The presenter is picked through SpecialStartActivitiesUtil for this view, and
        // setPresenter can replace it later.
        mPresenter = SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(ContactFriendRemarkPresenter.class, this);
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setTitle(R.string.contact_friend_remark_title);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        builder.setRightButton(R.string.finish, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is passed untrimmed here; only the result set in finishActivity is
                // trimmed.
                mPresenter.checkRemark(mFeedId, mFriendFeedId, mOldRemark, mRemarkValue.getText().toString());
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_contact_friend_remark, null);
        mRemarkValue = (EditText) view.findViewById(R.id.et_remark_value);
        mRemarkValue.setText(mOldRemark);
        // Filters are set after the old remark is placed, so that text is not cut by them. They
        // apply only to later edits.
        setRemarkFilters();
        return view;
    }

    /** Limits the remark field (to 16 characters here). */
    protected void setRemarkFilters() {
        // Subclasses override this to change the limit. For example, LengthFilter(16) refuses a
        // 17th character typed into a 16-character remark.
        mRemarkValue.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
    }

    @Override
    public void finishActivity() {
        setResult(RESULT_OK, new Intent().putExtra("remarkName", mRemarkValue.getText().toString().trim()));
        finish();
    }

    @Override
    public void setPresenter(ContactFriendRemarkContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a presenter that was never obtained.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
        }
    }
}
