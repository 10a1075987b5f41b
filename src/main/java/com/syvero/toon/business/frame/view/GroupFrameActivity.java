/*
 * Shows one group from the feed id passed as "beVisitFeedId". The number line is built at once
 * from that id. The name and the member count come from two independent asynchronous requests,
 * each of which fills one text view when it succeeds. onCreateContentView must have set mName and
 * mMembers before initDataForActivity's callbacks run, because those callbacks write into them.
 */
package com.syvero.toon.business.frame.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.feed.FeedProvider;
import com.syvero.toon.business.basicmodule.group.contract.IGroupProvider;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.toontnp.group.TNPGetGroupMemberCountInput;
import com.syvero.toon.common.toontnp.group.TNPGetGroupMemberCountOutput;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.PublicProviderUtils;

import java.util.Collections;

/**
 * The page of the group "beVisitFeedId": its name (from its feed), its number (the feed id without its "_",
 * g_7: g7, as the search by number takes it) and how many members it has (the group service's count).
 */
public class GroupFrameActivity extends BaseTitleActivity {

    /**
     * Set only from the intent; every part of the page is keyed by it.
     */
    private String mFeedId;
    private TextView mName;
    private TextView mMembers;

    @Override
    public void initDataFromFront() {
        mFeedId = getIntent().getStringExtra("beVisitFeedId");
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setTitle(R.string.group);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_group_frame, null);
        mName = (TextView) view.findViewById(R.id.tv_group_frame_name);
        // The member text fills in later, while the number line below is shown at once; replace
        // removes every "_", so "a_b_c" gives "abc".
        mMembers = (TextView) view.findViewById(R.id.tv_group_frame_members);
        ((TextView) view.findViewById(R.id.tv_group_frame_number)).setText(
                getString(R.string.group_number, mFeedId.replace("_", "")));
        return view;
    }

    @Override
    public void initDataForActivity() {
        FeedProvider.getInstance().obtainFeed(mFeedId, new ModelListener<TNPFeed>() {
            @Override
            public void onSuccess(TNPFeed feed) {
                // Only the title is used; a failed lookup leaves the name as the layout had it.
                mName.setText(feed.getTitle());
            }

            @Override
            public void onFail(int errorCode, String errorStr) {
            }
        });
        TNPGetGroupMemberCountInput input = new TNPGetGroupMemberCountInput();
        // The count API takes a list of ids and answers with a map keyed by id; this page asks
        // only about its one group.
        input.setList(Collections.singletonList(mFeedId));
        PublicProviderUtils.getProvider(IGroupProvider.class).getGroupMemberCount(input,
                new ToonModelListener<TNPGetGroupMemberCountOutput>() {
                    @Override
                    public void onSuccess(MetaBean meta, TNPGetGroupMemberCountOutput output) {
                        // A missing map and a missing entry for this id both show 0 members rather
                        // than failing.
                        Integer count = output.getUserListCounts() == null ? null : output.getUserListCounts().get(mFeedId);
                        mMembers.setText(getString(R.string.group_members, count == null ? 0 : count));
                    }

                    @Override
                    public void onFail(int errorCode) {
                    }
                });
    }
}
