/*
 * A screen for one visitor–card pair that lets the user set the remark shown for that card and
 * switch its blacklist flag. initDataFromFront reads the bean, resolves the visitor's feed id
 * through FrameOperatorUtils and reads the current remark from the local friend table. The header
 * and content view use the fields it fills, so it has to run before them. The remark row hands off
 * to ContactFriendRemarkActivity, and onActivityResult takes the new name back. The checkbox sends
 * the flag to the contact service and writes it to the local feed relation only after the service
 * accepts it.
 */
package com.syvero.toon.business.frame.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.feed.FeedRelationProvider;
import com.syvero.toon.business.contact.model.ContactFriendDBModel;
import com.syvero.toon.business.contact.model.ContactNetworkModel;
import com.syvero.toon.business.contact.view.ContactFriendRemarkActivity;
import com.syvero.toon.business.frame.bean.FrameOperateBean;
import com.syvero.toon.business.frame.presenter.FrameOpenPresenter;
import com.syvero.toon.business.frame.utils.FrameOperatorUtils;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.toontnp.contact.TNPSetSwitchInput;
import com.syvero.toon.common.toontnp.feed.ContactFeed;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The frame's menu (extra EXTRA_BEAN, a FrameOperateBean: who looks at whose card), through FrameOperatorUtils:
 * the visitor's remark of the card, set on the friend remark screen and told to the open frames
 * (broadcast_fiend_remark_refresh), and the blacklist switch, kept by the contact service (/user/setSwitch) and
 * here as the feed relation that the frames read.
 */
public class FrameOperatorActivity extends BaseTitleActivity {

    public static final String EXTRA_BEAN = "bean";
    /**
     * The request code onActivityResult matches to tell the remark screen's result apart from any
     * other.
     */
    private static final int REQUEST_REMARK = 1;

    private FrameOperateBean mBean;
    /**
     * Obtained from SpecialStartActivitiesUtil rather than constructed; it maps the visitor id,
     * holds the current remark and wraps the switch request body.
     */
    private FrameOperatorUtils mUtils;
    /**
     * The visitor's feed id as returned by getVisitId; it is used instead of the bean's raw
     * visitor id for the friend lookup, the remark screen and the switch request.
     */
    private String mVisitFeedId;
    private String mRemarkName;
    private TextView mRemark;

    @Override
    public void initDataFromFront() {
        mBean = (FrameOperateBean) getIntent().getSerializableExtra(EXTRA_BEAN);
        mUtils = SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(FrameOperatorUtils.class);
        mVisitFeedId = mUtils.getVisitId(mBean.getVisitFeedId());
        ContactFeed friend = new ContactFriendDBModel().getContact(mVisitFeedId, mBean.getBeVisitFeedId());
        // No friend row for the pair means no remark, so the remark line shows empty text, because
        // a TextView shows null as empty.
        mRemarkName = friend == null ? null : friend.getRemarkName();
        mUtils.setRemarkName(mRemarkName);
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(this, container)
                .setTitle(mBean.getTitle())
                .setBackButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_frame_operator, null);
        mRemark = (TextView) view.findViewById(R.id.tv_frame_operator_remark);
        mRemark.setText(mRemarkName);
        view.findViewById(R.id.rl_frame_operator_remark).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle extras = new Bundle();
                // These extras describe the same pair as the lookup in initDataFromFront, visitor
                // first and card owner second, plus the remark shown now.
                extras.putString("feedId", mVisitFeedId);
                extras.putString("friendFeedId", mBean.getBeVisitFeedId());
                extras.putString("remarkName", mRemarkName);
                SpecialStartActivitiesUtil.getInstance().startActivityForResult(FrameOperatorActivity.this, extras,
                        ContactFriendRemarkActivity.class, REQUEST_REMARK);
            }
        });
        // Read synchronously from the presenter; a value of 1 or 3 shows the box checked, and any
        // other value shows it unchecked.
        int black = FrameOpenPresenter.getInstance().isBlackLIstStatus(mVisitFeedId, mBean.getBeVisitFeedId());
        CheckBox blackList = (CheckBox) view.findViewById(R.id.cb_frame_operator_black);
        blackList.setChecked(black == 1 || black == 3);
        // The listener is attached after setChecked, so restoring the stored state sends no
        // request; from here on, every user toggle sends one.
        blackList.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setBlackList(isChecked ? 1 : 0);
            }
        });
        return view;
    }

    /** Sends the blacklist switch (status 1 on, 0 off) and, once the service keeps it, keeps it here. */
    private void setBlackList(final int status) {
        // The request names the signed-in user, the visitor feed and the card's feed as the
        // passive side; mUtils.makeData wraps it before it is sent.
        TNPSetSwitchInput input = new TNPSetSwitchInput();
        input.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        input.setFeedId(mVisitFeedId);
        input.setPassiveFeedId(mBean.getBeVisitFeedId());
        input.setStatus(status);
        // The call runs on the io scheduler and both callbacks run on the main thread. Only a
        // success writes status under RELATION_BLACK_LIST, so the local relation changes only
        // after the service has accepted it; a failure only shows a toast.
        new ContactNetworkModel().setSwitch(mUtils.makeData(input))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> new FeedRelationProvider().setRelation(mVisitFeedId, mBean.getBeVisitFeedId(),
                        FrameOpenPresenter.RELATION_BLACK_LIST, status),
                        error -> showToast(getString(R.string.frame_operator_black_failed)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, a cancel or a missing intent leaves the remark as it was.
        if (requestCode == REQUEST_REMARK && resultCode == RESULT_OK && data != null) {
            // The new name is kept in the field as well, so reopening the remark screen starts
            // from it.
            mRemarkName = data.getStringExtra("remarkName");
            mUtils.setRemarkName(mRemarkName);
            mRemark.setText(mRemarkName);
            // The intent carries only its action and no extras.
            RxBus.getInstance().send(new Intent("broadcast_fiend_remark_refresh"));
        }
    }
}
