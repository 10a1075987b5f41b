/*
 * Lets the user choose one of five permission rows, and for the two partial rows, a list of
 * contacts picked through the contact provider. Each row is registered in permisson_view under a
 * permission number, and its label is stored in permission_text; selecting a row stores the number
 * parsed from its tag in permisson_type. The starting intent supplies the initial number, the
 * feedId and any earlier contact list, and defaultSelected restores that state. Picker results
 * arrive in onActivityResult, and confirm returns the number, its label and the contact list.
 */
package com.syvero.toon.business.trends.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.contact.bean.ContactHeadBean;
import com.syvero.toon.business.contact.provider.IContactProvider;
import com.syvero.toon.business.myfocusandshare.utils.OnClickListenerThrottle;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.configs.CommonConfig;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.PublicProviderUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 图文混排授权
 *
 */
public class RichAuthorizeActivity extends BaseTitleActivity implements
        View.OnClickListener {

    /**
     * onActivityResult switches on these codes; they equal the last argument each partial row
     * passes to the picker.
     */
    private static final int REQ_PUBLIC_PART = 0;
    private static final int REQ_PRIVATE_PART = 1;
    private View v_public;
    private View v_friend;
    private View v_public_part;
    private View v_private_part;
    private View v_private;
    /**
     * Keys are permission numbers: 1 public, 2 private, 3 friend, 4 public part and 5 private
     * part, as filled in onCreateContentView.
     */
    private HashMap<Integer, View> permisson_view = new HashMap<>();
    private HashMap<Integer, String> permission_text = new HashMap<>();
    /**
     * Defaults to 1 when the intent lacks the extra; after that it is changed only by
     * setSelectedView.
     */
    private int permisson_type;

    private String feedId;
    private ArrayList<ContactHeadBean> feedIdList;
    /**
     * The original subtitles read from the layout, used to restore a partial row's text when
     * another row is chosen.
     */
    private String src_public_part_text;
    private String src_private_part_text;
    private TextView tv_public_part;
    private TextView tv_private_part;
    /**
     * Tracks the single highlighted row so the previous one can be cleared.
     */
    private View last_select_view;

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(this, rootView);
        builder.setTitle(R.string.rich_authorize_title);
        builder.setLeftButton(R.string.cancel, new OnClickListenerThrottle() {

            @Override
            public void onClickBack(View v) {
                finish();
            }
        });
        builder.setRightButton(R.string.ok, new OnClickListenerThrottle() {

            @Override
            public void onClickBack(View v) {
                Intent intent = new Intent();
                intent.putExtra("permissionType", permisson_type);
                // The label is looked up by the current number, and a number outside 1 to 5 gives
                // null; feedIdList is sent as it is, so it may be null, or empty after a
                // non-partial choice.
                intent.putExtra("permission_title", permission_text.get(permisson_type));
                intent.putExtra("feed_id_list", feedIdList);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_rich_authorize, null);
        v_public = view.findViewById(R.id.rlt_public);
        v_friend = view.findViewById(R.id.rlt_friend);
        v_public_part = view.findViewById(R.id.rlt_public_part);
        v_private = view.findViewById(R.id.rlt_private);
        v_private_part = view.findViewById(R.id.rlt_private_part);
        tv_public_part = (TextView) view.findViewById(R.id.tv_public_part_sub_title);
        tv_private_part = (TextView) view.findViewById(R.id.tv_private_part_sub_title);
        // Read before any text is changed so the originals can be restored later.
        src_public_part_text = tv_public_part.getText().toString();
        src_private_part_text = tv_private_part.getText().toString();

        v_public.setOnClickListener(this);
        v_friend.setOnClickListener(this);
        v_public_part.setOnClickListener(this);
        v_private.setOnClickListener(this);
        v_private_part.setOnClickListener(this);

        permisson_view.put(1, v_public);
        permisson_view.put(3, v_friend);
        permisson_view.put(4, v_public_part);
        permisson_view.put(2, v_private);
        permisson_view.put(5, v_private_part);

        permission_text.put(1, getResources().getString(R.string.authorize_public));
        permission_text.put(3, getResources().getString(R.string.authorize_friend));
        permission_text.put(4, getResources().getString(R.string.authorize_public_part));
        permission_text.put(2, getResources().getString(R.string.authorize_private));
        permission_text.put(5, getResources().getString(R.string.authorize_private_part));

        // initData must run before defaultSelected, which reads the number and the list that
        // initData sets.
        initData();
        defaultSelected();
        return view;
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            feedId = intent.getStringExtra("feedId");
            permisson_type = intent.getIntExtra("permissionType", 1);
            if (intent.getStringArrayListExtra("feed_id_list") != null) {
                feedIdList = (ArrayList<ContactHeadBean>) intent.getSerializableExtra("feed_id_list");
            }
        }
    }

    private void defaultSelected() {
        // An unknown number leaves no row selected but keeps that number in permisson_type.
        View view = permisson_view.get(permisson_type);
        if (view != null) {
            setSelectedView(view);
        }
        String feedIds = getString(feedIdList);
        // Only the partial rows show the joined contact titles; for example, type 4 with titles A
        // and B sets the public-part subtitle to A、B.
        if (permisson_type == 4 && !TextUtils.isEmpty(feedIds)) {
            tv_public_part.setText(feedIds);
        }
        if (permisson_type == 5 && !TextUtils.isEmpty(feedIds)) {
            tv_private_part.setText(feedIds);
        }
    }

    private String getString(ArrayList<ContactHeadBean> feedIdList) {
        String retult = "";
        if (feedIdList != null && feedIdList.size() > 0) {
            StringBuffer feedIds = new StringBuffer();
            for (ContactHeadBean id : feedIdList) {
                feedIds.append(id.getTitle());
                feedIds.append("、");
            }
            // Drops the final separator: titles A and B build A、B、, which becomes A、B.
            retult = feedIds.substring(0, feedIds.length() - 1);
        }
        return retult;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.rlt_public:
            case R.id.rlt_friend:
            case R.id.rlt_private:
                // Choosing a non-partial row resets both partial subtitles and empties the contact
                // list in place, so confirm returns an empty list rather than the earlier
                // contacts.
                tv_public_part.setText(src_public_part_text);
                tv_private_part.setText(src_private_part_text);
                if (feedIdList != null) {
                    feedIdList.clear();
                }
                setSelectedView(v);
                break;
            case R.id.rlt_public_part:
                // Without a feedId the picker is not opened and the click does nothing.
                if (!TextUtils.isEmpty(feedId)) {
                    ArrayList<String> feedIds = new ArrayList<>();
                    if (feedIdList != null && feedIdList.size() != 0) {
                        for (ContactHeadBean bean : feedIdList) {
                            feedIds.add(bean.getFeedId());
                        }
                    }
                    IContactProvider provider = PublicProviderUtils.getProvider(IContactProvider.class);
                    // Earlier picks are passed to the picker only when this row is already
                    // selected; otherwise null is passed.
                    provider.openTendsChoosePeople(this, feedId, v_public_part.isSelected() ? feedIds : null, null, 13, 0);
                }
                break;
            case R.id.rlt_private_part:
                if (!TextUtils.isEmpty(feedId)) {
                    ArrayList<String> feedIds = new ArrayList<>();
                    if (feedIdList != null && feedIdList.size() != 0) {
                        for (ContactHeadBean bean : feedIdList) {
                            feedIds.add(bean.getFeedId());
                        }
                    }
                    IContactProvider provider = PublicProviderUtils.getProvider(IContactProvider.class);
                    provider.openTendsChoosePeople(this, feedId, v_private_part.isSelected() ? feedIds : null, null, 13, 1);
                }
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void setSelectedView(View view) {
        // The tag must parse as an integer, or valueOf throws NumberFormatException; a null tag
        // throws NullPointerException.
        permisson_type = Integer.valueOf(view.getTag().toString());
        view.setSelected(true);
        // Clicking the row that is already selected keeps it highlighted instead of clearing it.
        if (last_select_view != null && last_select_view != view) {
            last_select_view.setSelected(false);
            last_select_view = view;
        } else {
            last_select_view = view;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            StringBuffer feedIds = new StringBuffer();
            Serializable seria = data
                    .getSerializableExtra(CommonConfig.CONTACT_FEED);
            if (null != seria) {
                // A returned list replaces the stored one; when none is returned, the previous
                // feedIdList is kept.
                feedIdList = (ArrayList<ContactHeadBean>) seria;
                for (ContactHeadBean id : feedIdList) {
                    feedIds.append(id.getTitle());
                    feedIds.append("、");
                }
            }
            switch (requestCode) {
                case REQ_PUBLIC_PART:
                    // If the picker returns no list, feedIds is empty and the subtitle is cleared.
                    tv_public_part.setText(feedIds.length() > 0 ? feedIds.substring(0, feedIds.length() - 1) : "");
                    // Picking contacts for one partial row restores the other partial row's
                    // subtitle and makes this row the selected one.
                    tv_private_part.setText(src_private_part_text);
                    setSelectedView(v_public_part);
                    break;
                case REQ_PRIVATE_PART:
                    tv_private_part.setText(feedIds.length() > 0 ? feedIds.substring(0, feedIds.length() - 1) : "");
                    tv_public_part.setText(src_public_part_text);
                    setSelectedView(v_private_part);
                    break;
                default:
                    break;
            }
        }
    }
}
