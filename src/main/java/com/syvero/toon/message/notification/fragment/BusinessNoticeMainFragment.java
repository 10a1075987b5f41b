package com.syvero.toon.message.notification.fragment;

import android.content.Intent;
import android.os.Build;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.business.trends.view.TrendsMainFragment;
import com.syvero.toon.business.trends.view.TrendsSearchActivity;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.AvatarUtils;
import com.syvero.toon.common.utils.ThemeUtil;
import com.syvero.toon.message.notification.activity.NoticeCommonSearchActivity;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;

/**
 * Hosts the notification page and the trends page under one title bar and switches between them
 * with changeFragment.
 */
public class BusinessNoticeMainFragment extends BaseFragment implements
        View.OnClickListener {

    /**
     * Child fragments report card changes and unread state back through this interface.
     */
    public interface ChangeFeedCallBack {
        // 切换当前界面的名片
        void changeFeed(int fragmentType, TNPFeed feed);

        // 显示界面未读小圆点
        void showCardUnRead(int fragmentType, boolean isVisible);

        // 刷新通知角标
        void showNotificationCorner();
    }

    // 界面状态分别为通知界面、动态界面
    public static final int DEFAULT_NOTIFICATION_STATUS = 0;
    public static final int TRENDS_STATUS = 1;

    /**
     * Only DEFAULT_NOTIFICATION_STATUS and TRENDS_STATUS are handled; any other value falls into
     * the notification branch of the switches.
     */
    protected int mCurFragmentStatus = DEFAULT_NOTIFICATION_STATUS;

    // 标题栏
    private RelativeLayout mRlHeaderContainer;
    protected RelativeLayout mRlCardContainer;
    protected TextView mTvCardAll;
    protected ShapeImageView mIvCard;
    // 是否显示界面未读小黄点
    protected TextView mTvUnRead;
    protected ImageView mIvUnRead;

    // 搜索
    private LinearLayout mLlSearch;
    private TextView mTvSearchText;

    private ImageView mIvRightBtn;
    private TextView mTvNotice, mTvTrends;
    private View mNoticeDivider, mTrendsDivider;

    // 通知
    private RelativeLayout mRlNoticeFragment;
    protected BusinessNoticeFragment mNoticeFragment;
    /**
     * "-1" means no single card is chosen, and the "all cards" label is shown instead of an
     * avatar.
     */
    protected String mNoticeFeedId = "-1";

    protected boolean mIsNoticeUnRead = false;
    // 动态
    protected TrendsMainFragment mTrendsFragment;
    private RelativeLayout mRlTrendsFragment;
    protected String mTrendFeedId;

    protected boolean mIsTrendsUnRead = false;

    protected TextView mTvNoticeUnRead, mTvTrendsUnRead;
    protected ImageView mIvNoticeUnRead, mIvTrendsUnRead;

    protected String mNoticeAvatar;
    protected String mTrendsAvatar;

    /**
     * One unread dot serves both tabs, so it must be re-evaluated whenever the tab or either
     * unread flag changes.
     */
    protected void showUnReadVisiable() {
        mTvUnRead.setVisibility(View.INVISIBLE);

        if (mCurFragmentStatus == DEFAULT_NOTIFICATION_STATUS) {
            mIvUnRead.setVisibility(mIsNoticeUnRead ? View.VISIBLE : View.GONE);
        }
        if (mCurFragmentStatus == TRENDS_STATUS) {
            mIvUnRead.setVisibility(mIsTrendsUnRead ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * The callback applies updates by the fragmentType of the sender, not by the visible tab, so
     * the background page can still record its feed and unread state.
     */
    protected ChangeFeedCallBack mCallBack = new ChangeFeedCallBack() {
        @Override
        public void changeFeed(int fragmentType, TNPFeed feed) {
            if (fragmentType == DEFAULT_NOTIFICATION_STATUS) {
                setNoticeFeed(feed);
            }
            if (fragmentType == TRENDS_STATUS) {
                setTrendsFeed(feed);
            }
        }

        @Override
        public void showCardUnRead(int fragmentType, boolean isVisible) {
            if (fragmentType == DEFAULT_NOTIFICATION_STATUS) {
                mIsNoticeUnRead = isVisible;
            }
            if (fragmentType == TRENDS_STATUS) {
                mIsTrendsUnRead = isVisible;
            }
            showUnReadVisiable();

        }

        @Override
        public void showNotificationCorner() {
            showUnReadVisiable();
        }
    };

    @Override
    protected Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(getActivity(), container).build();
    }

    @Override
    protected View onCreateContentView() {
        // The base header is hidden because this layout draws its own title bar.
        if (mHeader != null && mHeader.getView() != null) {
            mHeader.getView().setVisibility(View.GONE);
        }
        // The top view is made visible only on KitKat and later.
        if (mViewTop != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mViewTop.setVisibility(View.VISIBLE);
        }
        View contentView = View.inflate(getActivity(),
                R.layout.business_notice_main_fragment, null);
        mRlHeaderContainer = (RelativeLayout) contentView.findViewById(R.id.rl_title_bar);

        mTvCardAll = (TextView) contentView.findViewById(R.id.tv_card_all);
        mRlCardContainer = (RelativeLayout) contentView.findViewById(R.id.rl_feed_avatar);
        mIvCard = (ShapeImageView) contentView.findViewById(R.id.iv_change_feed);

        mTvUnRead = (TextView) contentView.findViewById(R.id.tv_notice_header_search_unread);
        mIvUnRead = (ImageView) contentView.findViewById(R.id.im_notice_header_search_unread);
        mIvRightBtn = (ImageView) contentView.findViewById(R.id.iv_right_function_btn);
        mTvNotice = (TextView) contentView.findViewById(R.id.tv_change_to_notice);
        mTvNotice.setSelected(true);
        mNoticeDivider = contentView.findViewById(R.id.change_to_notice_divider);
        mTvTrends = (TextView) contentView.findViewById(R.id.tv_change_to_trend);
        mTrendsDivider = contentView.findViewById(R.id.change_to_trend_divider);

        mLlSearch = (LinearLayout) contentView.findViewById(R.id.ll_search_container);
        mTvSearchText = (TextView) contentView.findViewById(R.id.tv_search_text);

        mRlNoticeFragment = (RelativeLayout) contentView
                .findViewById(R.id.rl_notice_content);
        mRlTrendsFragment = (RelativeLayout) contentView
                .findViewById(R.id.rl_trends_content);

        mTvNoticeUnRead = (TextView) contentView.findViewById(R.id.tv_notice_unread_num);
        mIvNoticeUnRead = (ImageView) contentView.findViewById(R.id.iv_notice_unread_icon);
        mTvTrendsUnRead = (TextView) contentView.findViewById(R.id.tv_trends_unread_num);
        mIvTrendsUnRead = (ImageView) contentView.findViewById(R.id.iv_trends_unread_icon);

        // 点击事件
        mTvCardAll.setOnClickListener(this);
        mRlCardContainer.setOnClickListener(this);
        mIvRightBtn.setOnClickListener(this);
        mTvNotice.setOnClickListener(this);
        mTvTrends.setOnClickListener(this);
        mLlSearch.setOnClickListener(this);

        // Both children are attached up front; changeFragment only toggles which container is
        // visible.
        initNoticeFragment();
        initTrendsFragment();

        return contentView;
    }

    @Override
    protected void onShow() {
        super.onShow();
        addHeadSkin(mCurFragmentStatus);
        changeFragment(mCurFragmentStatus);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // A new intent may arrive before the view exists, so the content is built first to keep
        // onShow from touching null views.
        if (mContentView == null) {
            onCreateContentView();
        }
        onShow();
    }

    public void initNoticeFragment() {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        // The existing instance is reused across calls so its state and callback are kept.
        if (mNoticeFragment == null) {
            mNoticeFragment = new BusinessNoticeFragment();
            mNoticeFragment.setChangeFeedCallBack(mCallBack);
        }

        // replace swaps out whatever fragment is already in the container, so calling this again
        // does not stack copies.
        fragmentTransaction.setCustomAnimations(R.anim.push_bottom_in, R.anim.flat_out);
        fragmentTransaction.replace(R.id.rl_notice_content, mNoticeFragment);
        fragmentTransaction.commit();
    }

    private void initTrendsFragment() {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        if (mTrendsFragment == null) {
            mTrendsFragment = new TrendsMainFragment();
            mTrendsFragment.setChangeFeedListener(mCallBack);
        }

        fragmentTransaction.setCustomAnimations(R.anim.push_bottom_in, R.anim.flat_out);
        fragmentTransaction.replace(R.id.rl_trends_content, mTrendsFragment);
        fragmentTransaction.commit();

    }

    /**
     * index picks the right-hand icon; the "all cards" label is restyled only for the notification
     * page.
     */
    private void addHeadSkin(int index) {
        // 标题栏
        mRlHeaderContainer.setBackgroundColor(ThemeUtil.getTitleBgColor());

        mTvNotice.setTextColor(ThemeUtil.getTabRedTextSelector());
        mNoticeDivider
                .setBackgroundColor(ThemeUtil.getThemeRedColor());

        mTvTrends.setTextColor(ThemeUtil.getTabRedTextSelector());
        mTrendsDivider
                .setBackgroundColor(ThemeUtil.getThemeRedColor());
        switch (index) {
            case TRENDS_STATUS:
                mIvRightBtn.setImageDrawable(ThemeUtil.getDrawableWithColor("icon_trends_home_create", "title_bar_right_icon_color"));
                break;
            default:
                mIvRightBtn.setImageDrawable(ThemeUtil.getDrawableWithColor("notice_right_add", "title_bar_right_icon_color"));
                mTvCardAll.setTextColor(ThemeUtil.getTitleBarBackTxtColor());
                mTvCardAll.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        ThemeUtil.getDrawableWithColor("notice_change_card_icon", "title_bar_left_icon_color"), null);
                break;
        }
    }


    /**
     * 显示通知/动态的名片选择界面
     */
    private void showCardPanel() {
        if (mCurFragmentStatus == DEFAULT_NOTIFICATION_STATUS && mNoticeFragment != null) {
            mNoticeFragment.showCardSelectorPop(mRlHeaderContainer);
        }
        if (mCurFragmentStatus == TRENDS_STATUS && mTrendsFragment != null) {
            mTrendsFragment.showCardSelectView(mRlHeaderContainer);
        }
    }

    /**
     * 右上角添加点击事件
     */
    private void showRightMenu() {
        if (mCurFragmentStatus == DEFAULT_NOTIFICATION_STATUS && mNoticeFragment != null) {
            // The popup here is anchored with a null view.
            mNoticeFragment.showRightMenuPop(null);
        }
        if (mCurFragmentStatus == TRENDS_STATUS && mTrendsFragment != null) {
            // Only the trends branch records an analytics event before opening the editor.
            SensorsDataUtils.track("MDynamicAdd");
            mTrendsFragment.toEditor();
        }
    }

    @Override
    public void onClick(View v) {
        // Every path exits through onClickEventExit, so each enter is matched.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.tv_card_all:
            case R.id.rl_feed_avatar:
                showCardPanel();
                break;
            case R.id.tv_change_to_notice:
                changeFragment(DEFAULT_NOTIFICATION_STATUS);
                break;
            case R.id.tv_change_to_trend:
                changeFragment(TRENDS_STATUS);
                break;
            case R.id.iv_right_function_btn:
                showRightMenu();
                break;
            case R.id.ll_search_container:
                openSearch();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded because the trends search is started for a result from this
        // fragment's activity.
        if (mTrendsFragment != null) {
            mTrendsFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 打开当前界面的检索
     */
    protected void openSearch() {
        // Each tab searches with its own card id; notice search gets "-1" when all cards are
        // selected.
        if (mCurFragmentStatus == DEFAULT_NOTIFICATION_STATUS) {
            Intent noticeIntent = new Intent(getActivity(), NoticeCommonSearchActivity.class);
            noticeIntent.putExtra("feedId", mNoticeFeedId);
            getActivity().startActivity(noticeIntent);
        } else {
            Intent intent = new Intent(getActivity(), TrendsSearchActivity.class);
            intent.putExtra("feedId", mTrendFeedId);
            // Request code 1 is used here; the result reaches this fragment through
            // onActivityResult.
            getActivity().startActivityForResult(intent, 1);
        }
    }

    /**
     * 通知/动态界面切换
     */
    protected void changeFragment(int index) {
        // The state is stored before the unread refresh because showUnReadVisiable reads it.
        mCurFragmentStatus = index;
        showUnReadVisiable();
        final boolean isNotice = mCurFragmentStatus == DEFAULT_NOTIFICATION_STATUS;
        final boolean isTrends = mCurFragmentStatus == TRENDS_STATUS;

        mRlNoticeFragment.setVisibility(isNotice ? View.VISIBLE
                : View.GONE);
        mRlTrendsFragment.setVisibility(isTrends ? View.VISIBLE
                : View.GONE);

        mNoticeDivider.setVisibility(isNotice ? View.VISIBLE
                : View.GONE);
        mTrendsDivider.setVisibility(isTrends ? View.VISIBLE
                : View.GONE);

        switch (mCurFragmentStatus) {
            case TRENDS_STATUS:
                mTvNotice.setSelected(false);
                mTvTrends.setSelected(true);
                mTvSearchText.setText(getString(R.string.business_notice_main_trends_search_hind));
                mLlSearch.setVisibility(View.GONE);
                mIvRightBtn.setImageDrawable(ThemeUtil.getDrawableWithColor("icon_trends_home_create",
                        "title_bar_right_icon_color"));
                mTvCardAll.setVisibility(View.GONE);
                mRlCardContainer.setVisibility(View.VISIBLE);
                AvatarUtils.showAvatar(getActivity(), mTrendFeedId, FeedUtils.getCardType(mTrendFeedId),
                        mTrendsAvatar, mIvCard);

                // The child is reattached if it was never created or has been detached, before
                // onShow is called on it.
                if (mTrendsFragment == null) {
                    initTrendsFragment();
                } else if (!mTrendsFragment.isAdded()) {
                    initTrendsFragment();
                }
                mTrendsFragment.onShow();
                mTrendsFragment.hideTopView();
                break;
            default:
                mTvNotice.setSelected(true);
                mTvTrends.setSelected(false);
                mTvSearchText.setText(getString(R.string.business_notice_main_notice_search_hind));
                mLlSearch.setVisibility(View.VISIBLE);
                mIvRightBtn.setImageDrawable(ThemeUtil.getDrawableWithColor("notice_right_add",
                        "title_bar_right_icon_color"));
                // Empty and "-1" are both treated as all cards and normalised to "-1".
                if (TextUtils.isEmpty(mNoticeFeedId) || TextUtils.equals(mNoticeFeedId, "-1")) {
                    mNoticeFeedId = "-1";
                    mTvCardAll.setVisibility(View.VISIBLE);
                    mRlCardContainer.setVisibility(View.GONE);
                } else {
                    mTvCardAll.setVisibility(View.GONE);
                    mRlCardContainer.setVisibility(View.VISIBLE);
                    AvatarUtils.showAvatar(getActivity(), mNoticeFeedId, FeedUtils.getCardType(mNoticeFeedId),
                            mNoticeAvatar, mIvCard);
                }
                if (mNoticeFragment == null) {
                    initNoticeFragment();
                } else if (!mNoticeFragment.isAdded()) {
                    initNoticeFragment();
                }
                mNoticeFragment.onShow();
                mNoticeFragment.hideHeader();
                break;
        }

        if (mCurFragmentStatus == TRENDS_STATUS) {
            SensorsDataUtils.track("MDynamicTab");
        }
        if (mCurFragmentStatus == DEFAULT_NOTIFICATION_STATUS) {
            SensorsDataUtils.track("MMessageTab");
        }
    }

    protected void setNoticeFeed(TNPFeed tnpFeed) {
        if (tnpFeed != null) {
            // Only a change of feed id triggers an update, so repeated callbacks for the same card
            // do not reload the avatar.
            if (!TextUtils.equals(tnpFeed.getFeedId(), mNoticeFeedId)) {
                mNoticeFeedId = tnpFeed.getFeedId();
                if (TextUtils.equals(mNoticeFeedId, "-1")) {
                    mRlCardContainer.setVisibility(View.GONE);
                    mTvCardAll.setVisibility(View.VISIBLE);
                    mNoticeAvatar = null;
                } else {
                    mRlCardContainer.setVisibility(View.VISIBLE);
                    mTvCardAll.setVisibility(View.GONE);
                    mNoticeAvatar = tnpFeed.getAvatarId();
                    AvatarUtils.showAvatar(getActivity(), mNoticeFeedId, FeedUtils.getCardType(mNoticeFeedId),
                            mNoticeAvatar, mIvCard);
                }
            }
        }
    }

    /**
     * Unlike the notice feed there is no "-1" case; any new trends feed shows its avatar.
     */
    private void setTrendsFeed(TNPFeed tnpFeed) {
        if (tnpFeed != null) {
            if (!TextUtils.equals(tnpFeed.getFeedId(), mTrendFeedId)) {
                mRlCardContainer.setVisibility(View.VISIBLE);
                mTvCardAll.setVisibility(View.GONE);
                mTrendFeedId = tnpFeed.getFeedId();
                mTrendsAvatar = tnpFeed.getAvatarId();
                AvatarUtils.showAvatar(getActivity(), mTrendFeedId, FeedUtils.getCardType(mTrendFeedId),
                        mTrendsAvatar, mIvCard);
            }
        }
    }

    /**
     * 刷新通知界面
     */
    @Override
    public void onReFresh() {
        // This assumes mNoticeFragment has been created, and it is null after onDestroy.
        mNoticeFragment.onReFresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Children are torn down by hand and released before this fragment's own teardown.
        if (mNoticeFragment != null) {
            mNoticeFragment.onDestroyView();
            mNoticeFragment.onDestroy();
            mNoticeFragment = null;
        }
        if (mTrendsFragment != null) {
            mTrendsFragment.onDestroyView();
            mTrendsFragment.onDestroy();
            mTrendsFragment = null;
        }
        super.onDestroyView();
        super.onDestroy();
    }

}
