/*
 * Runs the reminder screen through BaseTitleActivity's hooks. initDataFromFront reads the card id
 * and creates the presenter. onCreateHeader and onCreateContentView build the title bar and the
 * three rows. initDataForActivity asks for the completion percent. Every click, back press and
 * activity result then goes to mPresenter, so the presenter must exist before any of them arrives.
 * onDestroy releases the presenter.
 */
package com.syvero.toon.business.basicmodule.group.view;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.group.contract.CreateGroupRemindContract;
import com.syvero.toon.business.basicmodule.group.presenter.CreateGroupRemindPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;

/**
 * The reminder before a group is created by the card "feedId": invite phone contacts or friends, complete the
 * card (how complete it is shows beside it); 下一步 goes on to the new group's category and name.
 */
public class CreateGroupRemindActivity extends BaseTitleActivity implements CreateGroupRemindContract.View,
        View.OnClickListener {

    private CreateGroupRemindContract.Presenter mPresenter;
    private String mFeedId;
    private TextView mCardPercent;

    @Override
    public void initDataFromFront() {
        mFeedId = getIntent().getStringExtra("feedId");
        // The presenter gets the "fromWhere" extra, two nulls and the card id, which is the same
        // id the card row later passes on.
        mPresenter = new CreateGroupRemindPresenter(this, getIntent().getStringExtra("fromWhere"), null, null, mFeedId);
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setTitle(R.string.group_create_title);
        // The header's back arrow and the system back key both end in the presenter's
        // onBackPressed, so leaving is decided there.
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onBackPressed();
            }
        });
        builder.setRightButton(R.string.next_step, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onRightButtonClick();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_create_group_remind, null);
        // Kept in a field so setCardPrefect can update it later. The rows only need their click
        // listener.
        mCardPercent = (TextView) view.findViewById(R.id.tv_create_group_card_percent);
        view.findViewById(R.id.rl_create_group_phone).setOnClickListener(this);
        view.findViewById(R.id.rl_create_group_friend).setOnClickListener(this);
        view.findViewById(R.id.rl_create_group_card).setOnClickListener(this);
        return view;
    }

    @Override
    public void initDataForActivity() {
        onShowView();
    }

    @Override
    public void onClick(View v) {
        // Matches the three rows registered in onCreateContentView. Any other view is ignored.
        switch (v.getId()) {
            case R.id.rl_create_group_phone:
                mPresenter.openPhoneClick();
                break;
            case R.id.rl_create_group_friend:
                mPresenter.haveFriendNumClick();
                break;
            case R.id.rl_create_group_card:
                // The intent's card id goes with the click, so the card that is completed is the
                // one the group will be created by.
                mPresenter.onPerfectCardInfo(mFeedId);
                break;
            default:
                break;
        }
    }

    @Override
    public void onShowView() {
        mPresenter.showCardPerfectDegree(mFeedId);
    }

    @Override
    public void setCardPrefect(int percent) {
        // Fills the percent into the card_percent string, so 60 shows as that text with 60 in
        // place.
        mCardPercent.setText(getString(R.string.card_percent, percent));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class sees the result first, then the presenter handles it.
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the activity closes only if the presenter finishes
        // it.
        mPresenter.onBackPressed();
    }

    @Override
    public void setPresenter(CreateGroupRemindContract.Presenter presenter) {
        // Lets the presenter register itself, replacing the one made in initDataFromFront.
        mPresenter = presenter;
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the base class tears the activity down.
        mPresenter.onDestroyPresenter();
        super.onDestroy();
    }
}
