/*
 * Hosts the contacts screen as a two-page NoSlideViewPager: an overall list at index 0 and a
 * detail page at index 1. Both fragments report a feed id back through callBack. "-1" selects the
 * overall page, and any other id selects the detail page, whose fragment then refreshes for that
 * id. mIndex records the current page and decides which header action is visible: the add-friend
 * icon on page 0 or the group-label button on page 1. Activity results reach a fragment only while
 * the detail page is current.
 */
package com.syvero.toon.business.contact.view;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.contact.adapter.CardAndGroupFragmentStatePagerAdapter;
import com.syvero.toon.business.contact.contract.ContactInterface;
import com.syvero.toon.business.contact.contract.ContactMainDetailInterface;
import com.syvero.toon.business.contact.mutual.OpenContactAssist;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.NoSlideViewPager;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.core.utils.AppContextUtils;
import com.syvero.toon.log.TNLLogger;

import java.util.ArrayList;
import java.util.List;

public class ContactMainActivity extends BaseTitleActivity implements ContactInterface {
    /**
     * These indices match the order in which initFragment adds the two fragments.
     */
    public static final int TOTAL_FRAGMENT_INDEX = 0;
    public static final int DETAIL_FRAGMENT_INDEX = 1;
    private View mView;
    private NoSlideViewPager mViewPager;
    private List<Fragment> mFragmentList;
    private CardAndGroupFragmentStatePagerAdapter mPagerAdapter;
    private Header.Builder mBuilder;
    /**
     * "-1" means no feed is selected. The label-manager button passes mFeedId as it stands, so
     * "-1" is sent if no callback has arrived yet.
     */
    private String mFeedId = "-1";
    private Header mHeader;
    private int mIndex = 0;
    private int mSource;

    @Override
    public Header onCreateHeader(RelativeLayout layout) {
        mBuilder = new Header.Builder(this, layout);
        mBuilder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        mBuilder.setTitle(R.string.main_app_contacts);

        mBuilder.setNormalIcon(R.drawable.icon_contact_right_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                OpenContactAssist open = new OpenContactAssist();
                // Opens the add-friend screen for a result with request code 0. onActivityResult
                // forwards that result only when the detail page is current.
                open.openAddFriendForResult(ContactMainActivity.this, 0);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        mBuilder.setRightButton(R.string.contact_group_label, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                OpenContactAssist openContactAssist = new OpenContactAssist();
                openContactAssist.openManagerLabel(ContactMainActivity.this, mFeedId);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        mHeader = mBuilder.build();
        // This applies the header state for the starting mIndex of 0: the icon is shown and the
        // right button is hidden.
        setContactRightOperation();
        return mHeader;
    }

    private void setContactRightOperation() {
        // Any mIndex other than the two constants leaves the header unchanged.
        if (mIndex == TOTAL_FRAGMENT_INDEX) {
            //添加好友
            if (mHeader != null && mHeader.getRightButton() != null) {
                mHeader.setRightButtonVisibility(View.GONE);
            }
            if (mHeader != null && mHeader.getNormalView() != null) {
                mHeader.getNormalView().setVisibility(View.VISIBLE);
            }
        } else if (mIndex == DETAIL_FRAGMENT_INDEX) {
            //分组管理
            if (mHeader != null && mHeader.getRightButton() != null) {
                mHeader.setRightButtonVisibility(View.VISIBLE);
            }
            if (mHeader != null && mHeader.getNormalView() != null) {
                mHeader.getNormalView().setVisibility(View.GONE);
            }
        }
    }

    public int getCurrentIndex() {
        return mIndex;
    }

    @Override
    public View onCreateContentView() {
        mView = View.inflate(this, R.layout.fragment_contacts_main, null);
        mViewPager = (NoSlideViewPager) mView.findViewById(R.id.vp_contact_main);
        initFragment();
        return mView;
    }

    private void initFragment() {
        mFragmentList = new ArrayList<Fragment>();
        ContactMainTotalFragment totalFragment = SpecialStartActivitiesUtil
                .getInstance().getCurrentVersionObj(ContactMainTotalFragment.class);
        totalFragment.setOnCallBack(this);
        ContactMainDetailFragment detailFragment = new ContactMainDetailFragment();
        detailFragment.setOnCallBack(this);
        mFragmentList.add(totalFragment);
        mFragmentList.add(detailFragment);
        // 设置缓存的界面数
        mViewPager.setOffscreenPageLimit(0);
        mPagerAdapter = new CardAndGroupFragmentStatePagerAdapter(getSupportFragmentManager(), mFragmentList);
        mViewPager.setAdapter(mPagerAdapter);
        // The pager starts on mIndex, which is still 0 when the content view is created.
        mViewPager.setCurrentItem(mIndex);
    }

    private void switchFragment(int index) {
        // setContactRightOperation reads mIndex, so callers must update mIndex before calling
        // this, as callBack does.
        setContactRightOperation();
        // After switching pages, the fragment at that index is cast to ContactMainDetailInterface
        // and refreshed with mFeedId. A fragment that does not implement that interface makes the
        // cast throw ClassCastException.
        mViewPager.setCurrentItem(index);
        ((ContactMainDetailInterface) mFragmentList.get(index)).refresh(mFeedId);
    }

    @Override
    public void callBack(String feedId) {
        mFeedId = feedId;
        // TextUtils.equals accepts null. A null feedId therefore does not match "-1" and selects
        // the detail page.
        if (TextUtils.equals("-1", mFeedId)) {
            mIndex = TOTAL_FRAGMENT_INDEX;
            switchFragment(TOTAL_FRAGMENT_INDEX);
        } else {
            mIndex = DETAIL_FRAGMENT_INDEX;
            switchFragment(DETAIL_FRAGMENT_INDEX);
        }
    }

    @Override
    public void rightSource(int source) {
        mSource = source;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Submits an operation log entry with fixed arguments on every resume, using the
        // application context.
        TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), null, "1", "TXL0001", null, null, "4");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // While the overall page is current, results are handled only by the superclass call
        // above.
        if (mIndex == DETAIL_FRAGMENT_INDEX) {
            mFragmentList.get(mIndex).onActivityResult(requestCode, resultCode, data);
        }
    }
}
