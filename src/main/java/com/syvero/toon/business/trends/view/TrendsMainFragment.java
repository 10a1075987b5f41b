/*
 * Shows a scrollable feed of trend items in a pull-to-refresh RecyclerView, under a top bar with a
 * card avatar, a create button, a search entry and an unread badge, plus an activity/group strip
 * that slides away on scroll. The fragment is the View side of TrendsHomePageContract:
 * onCreateContentView inflates the layout and initFragment binds views, builds a fresh presenter,
 * wires listeners and sets up the list, after which the presenter pushes data back through
 * updateList, showRedPoint, updateLikeComment and the other view methods. onShow and
 * onHiddenChanged re-sync the card selector, data and message count each time the page becomes
 * visible, and onDestroy releases the presenter. initLikeCommentViewList records a snapshot of
 * visible rows that updateLikeComment later reads, and hide and show share the height offset and
 * two animation flags.
 */
package com.syvero.toon.business.trends.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.business.main.view.MainFunctionActivity;
import com.syvero.toon.business.myfocusandshare.utils.DateUtil;
import com.syvero.toon.business.myfocusandshare.utils.OnClickListenerThrottle;
import com.syvero.toon.business.trends.adapter.TrendsHomePageAdapter;
import com.syvero.toon.business.trends.bean.ToonTrends;
import com.syvero.toon.business.trends.bean.TrendsHomePageListItem;
import com.syvero.toon.business.trends.config.AppConfig;
import com.syvero.toon.business.trends.contract.TrendsHomePageContract;
import com.syvero.toon.business.trends.presenter.TrendsHomePagePresenter;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.ui.view.BottomPopMenu;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshBase;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshRecyclerView;
import com.syvero.toon.common.utils.AvatarUtils;
import com.syvero.toon.common.utils.ThemeUtil;
import com.syvero.toon.core.utils.AppContextUtils;
import com.syvero.toon.core.utils.ScreenUtil;
import com.syvero.toon.hybrid.mwap.utils.TNBLogUtil;
import com.syvero.toon.log.TNLLogger;
import com.syvero.toon.message.notification.fragment.BusinessNoticeMainFragment;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Keeps the fragment's view references, its presenter and adapter, and the small state that list
 * updates and the strip animation rely on; the views are rebound and the presenter is replaced
 * whenever initFragment runs.
 */
public class TrendsMainFragment extends BaseFragment implements TrendsHomePageContract.View {
    private ImageView mCreateView;
    private ShapeImageView mCardView;
    private PullToRefreshRecyclerView mPtrfListView;
    protected RelativeLayout mTopView;
    protected TrendsHomePageContract.Presenter mPresenter;
    private TrendsHomePageAdapter mAdapter;
    /**
     * Set by onDestroyView and cleared by onCreateContentView; onShow checks it to decide whether
     * the view has to be rebuilt.
     */
    private boolean mIsViewDestroy = false;
    private RecyclerView mRecyclerView;
    private LinearLayout mEmptyView;
    private LinearLayout mActivityGroupParent;
    private RelativeLayout mActivityView;
    private RelativeLayout mGroupView;
    private TextView mActivitySubtitle;
    private LinearLayout mSearchParent;
    /**
     * Adapter positions of the visible rows whose view type is 1, 3 or 4, in ascending order, as
     * of the last initLikeCommentViewList call.
     */
    private List<Integer> mPartPositionList = new ArrayList<>();
    /**
     * Filled in the same loop as mPartPositionList so that index i in both lists refers to the
     * same row; an entry may be null when the layout manager has no view for that position.
     */
    private List<View> mPartViewList = new ArrayList<>(); //列表可见位置的View
    /**
     * Lets initFragment load the card selector and data list only on the first build.
     */
    private boolean mIsFirst = true;
    private View mView;
    private BottomPopMenu selectPicPopupWindow;
    /**
     * Stored on every showHideRecommendView call because the reused popup's click handler reads it
     * at click time, not at creation.
     */
    private int mRecommendFrom;
    /**
     * Current top padding of the activity/group strip in pixels: 0 when fully shown,
     * -mActivityGroupHeight when fully collapsed, and values in between while animating.
     */
    private int height = 0;
    // 活动组隐藏
    private boolean isHide = false;
    // 活动组展现
    private boolean isShow = false;
    /**
     * Receives feed changes and unread state, always with the index 1 as the first argument.
     */
    private BusinessNoticeMainFragment.ChangeFeedCallBack mChangeFeedListener;
    private TextView mRedPoint;
    /**
     * Avatar id shown last, compared against by setHeadInfo to avoid reloading the same image.
     */
    private String mPreIcon;
    /**
     * Adapter item count captured by initLikeCommentViewList, used as the upper bound for
     * neighbour refreshes in updateLikeComment.
     */
    private int count;

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the fragment becomes visible again: nicknames and card selector are
        // refreshed at once, and the message count follows 200 ms later on the card view's message
        // queue.
        if (!hidden) {
            if (mPresenter != null) {
                updateNickname();
                mPresenter.initCardSelector();

                mCardView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPresenter.updateMessageCount();
                    }
                }, 200);
            }
            // Reapplies the theme colours and icon each time the fragment is shown.
            initSensor();
        }
    }

    /**
     * Public entry point that reloads the card selector; it does nothing until a presenter exists.
     */
    public void changeCardSelector() {
        if (mPresenter != null) {
            mPresenter.initCardSelector();
        }
    }

    /**
     * Only reapplies the skin through changeSkin; onShow and onHiddenChanged call it on every
     * appearance.
     */
    protected void initSensor() {
        changeSkin();
    }

    @Override
    public void onTabClick() {
        super.onTabClick();
        if (mPresenter != null) {
            // Re-reads the message count 200 ms after the tab is selected, posted through the card
            // view.
            mCardView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPresenter.updateMessageCount();
                }
            }, 200);
        }
    }

    @Override
    public void onTabClickAgain() {
        super.onTabClickAgain();
        if (mRecyclerView != null) {
            // Scrolls back to the top on a repeated tab tap; the 10 ms delay posts the scroll on
            // the view's message queue instead of running it inside the tap handling.
            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRecyclerView.smoothScrollToPosition(0);
                }
            }, 10);
        }
    }


    @Override
    protected Header onCreateHeader(RelativeLayout container) {
        // Builds the base class header but hides it straight away, since the layout supplies its
        // own top bar in mTopView.
        Header.Builder mBuilder = new Header.Builder(getActivity(), container);
        mBuilder.setTitle(R.string.main_app_contacts);

        Header mHeader = mBuilder.build();
        mHeader.hideHeader();
        return mHeader;
    }

    @Override
    public void setHeadInfo(TNPFeed feed) {
        // The listener is told of every feed, including null, before the null check below.
        if (this.mChangeFeedListener != null){
            mChangeFeedListener.changeFeed(1,feed);
        }
        if (feed != null) {
            String url = feed.getAvatarId();
            // Reloads the avatar when the id is empty or differs from the last one: an empty id
            // loads every time, while a repeated non-empty id is skipped because mPreIcon already
            // holds it.
            if (TextUtils.isEmpty(url) || (!TextUtils.isEmpty(url) && !url.equals(mPreIcon))) {
                AvatarUtils.showAvatar(getActivity(), FeedUtils.getCardType(feed.getFeedId()), url, mCardView);
            }
            mPreIcon = url;
        }

    }

    private String getString(String title) {
        if (title.length() > 4) {
            String temp = "";
            for (int i = 4; i < title.length(); i++) {
                String tempStr = title.substring(0, i);
                if (tempStr.length() > 8 || tempStr.getBytes().length > 12) {
                    break;
                }
                temp = tempStr + "...";
            }
            title = temp;
            return title;
        }
        return title;
    }

    @Override
    public Activity getCurrentActivity() {
        return getActivity();
    }

    @Override
    protected View onCreateContentView() {
        // Clears the destroyed flag first so onShow will not rebuild again until onDestroyView
        // sets it.
        mIsViewDestroy = false;
        // mViewTop comes from BaseFragment; on KitKat and later it is made visible here, and
        // hideTopView hides it again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mViewTop.setVisibility(View.VISIBLE);
        }
        mView = LayoutInflater.from(getActivity()).inflate(R.layout.trends_home_page, null);
        // Binds views and creates the presenter, so mView must be inflated before this call.
        initFragment();
        return mView;
    }

    @Override
    public void onShow() {
        super.onShow();
        // After onDestroyView the old views are gone, so onCreateContentView runs again to inflate
        // the layout and point every field and the presenter at fresh objects.
        if (mIsViewDestroy) {
            onCreateContentView();
        }
        initSensor();
        // Reports the page view to the app logger and to the Sensors analytics tracker on each
        // appearance.
        TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), null, "1", "DT0001", null, null, "4");
        SensorsDataUtils.track("HomeDynamic");
        if (mPresenter != null) {
            mPresenter.initCardSelector();
            // Reloads the list only when the presenter reports it has data; otherwise the list is
            // left as it is.
            if (mPresenter.isHasData()) {
                mPresenter.initDataList();
            }
            // The host activity must be a MainFunctionActivity, or this cast throws
            // ClassCastException.
            mPresenter.refreshRedState((MainFunctionActivity) getCurrentActivity());
        }
    }

    private void changeSkin() {
        // Colours come from the current theme, so calling this again after a theme change updates
        // the bar and create icon.
        mTopView.setBackgroundColor(ThemeUtil.getTitleBgColor());
        mCreateView.setImageDrawable(ThemeUtil.getDrawableWithColor("icon_trends_home_create", "title_bar_right_icon_color"));
    }

    private void initFragment() {
        mSearchParent = (LinearLayout) mView.findViewById(R.id.trends_home_page_search_parent);
        mTopView = (RelativeLayout) mView.findViewById(R.id.trends_home_page_top);
        mCreateView = (ImageView) mView.findViewById(R.id.trends_home_page_create);
        mCardView = (ShapeImageView) mView.findViewById(R.id.trends_home_page_card);
        mRedPoint = (TextView) mView.findViewById(R.id.trends_home_page_notice_state);
        mPtrfListView = (PullToRefreshRecyclerView) mView.findViewById(R.id.trends_home_page_list);
        mEmptyView = (LinearLayout) mView.findViewById(R.id.trends_home_page_empty_view);
        mActivityGroupParent = (LinearLayout) mView.findViewById(R.id.trends_home_page_ac_group_parent);
        mActivityView = (RelativeLayout) mView.findViewById(R.id.trends_home_page_activity_rel);
        mGroupView = (RelativeLayout) mView.findViewById(R.id.trends_home_page_troup_rel);
        mActivitySubtitle = (TextView) mView.findViewById(R.id.trends_home_page_activity_subtitle);
        // App number 1 gets one subtitle and every other app number gets the second.
        if (AppConfig.APP_NUMBER == 1) {
            mActivitySubtitle.setText("工作+生活");
        } else {
            mActivitySubtitle.setText("一起吃喝玩乐");
        }
        // The strip starts hidden on each build; only its top padding is animated later by hide
        // and show.
        mActivityGroupParent.setVisibility(View.GONE);

        // A presenter left from an earlier build is destroyed before being replaced, so two
        // presenters are never live at once.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
        }
        mPresenter = new TrendsHomePagePresenter(this);

        // Listeners must be set before setListView because setListener also computes
        // mActivityGroupHeight, and setListView needs the new presenter's listener for the
        // adapter.
        setListener();
        setListView();

        // Each presenter sets up its event subscription and card. The card selector and data list
        // are loaded here only for the first view; onShow loads them for a rebuilt view.
        mPresenter.initRxbusAndCard();
        if (mIsFirst) {
            mIsFirst = false;
            mPresenter.initCardSelector();
            if (mPresenter.isHasData()) {
                mPresenter.initDataList();
            }
        }
    }

    @Override
    public void setFeedId(String visitFeedId) {
        // Requires setListView to have run, since mAdapter is created there.
        mAdapter.setVisitFeedId(visitFeedId);
    }

    @Override
    public void showRedPoint(int allMsgNum) {
        // The listener gets true here and false in hideRedPoint, so its state follows the badge.
        if (mChangeFeedListener != null){
            mChangeFeedListener.showCardUnRead(1,true);
        }
        mRedPoint.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRedPoint.getLayoutParams();
        // A positive count gives an 18 dp tall pill that widens with the text, e.g. 5 shows "5"
        // and 120 grows wider; zero or a negative count gives a plain 10 dp dot with no text.
        if (allMsgNum > 0) {
            params.height = ScreenUtil.dp2px(18);
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            mRedPoint.setMinWidth(ScreenUtil.dp2px(18));
            mRedPoint.setText("" + allMsgNum);
        } else {
            params.height = ScreenUtil.dp2px(10);
            params.width = ScreenUtil.dp2px(10);
            mRedPoint.setMinWidth(ScreenUtil.dp2px(10));
            mRedPoint.setText("");
        }
        // Reassigning the params is what makes the new size take effect.
        mRedPoint.setLayoutParams(params);
    }

    @Override
    public void hideRedPoint() {
        if (mChangeFeedListener != null){
            mChangeFeedListener.showCardUnRead(1,false);
        }
        mRedPoint.setVisibility(View.INVISIBLE);
    }

    private void setListView() {
        // Pull-up loading is on from the start and pull-down refresh is off; setRefreshEnable
        // switches pull-down on or off later.
        mPtrfListView.setPullLoadEnabled(true);
        mPtrfListView.setPullRefreshEnabled(false);
        mPtrfListView.setScrollLoadEnabled(false);
        mRecyclerView = mPtrfListView.getRefreshableView();
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setVerticalScrollBarEnabled(true);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);

        // The adapter gets the current presenter's listener, so rebuilding the presenter needs a
        // new adapter, which initFragment provides by calling this method again.
        mAdapter = new TrendsHomePageAdapter(getActivity(), mPresenter.getListener());
        mRecyclerView.setAdapter(mAdapter);

        mPtrfListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-down and pull-up both hand off to the presenter, which answers through
                // updateList and complete with the matching direction.
                mPresenter.pullDownList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                mPresenter.getPullUpList();
            }
        });

        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                    //获取第一个可见view的位置
                    int firstItemPosition = linearManager.findFirstVisibleItemPosition();
                    // While the top two rows are in view, every scroll callback asks the presenter
                    // for a fresh message count.
                    if (firstItemPosition <= 1) {
                        if (mPresenter != null)
                            mPresenter.updateMessageCount();
                    }
                }
                // Movements of 8 px or less in either direction are ignored; a larger move down
                // collapses the strip and a larger move up restores it, but only when no animation
                // is running.
                if (dy > 8) {
                    if (!isHide && !isShow) {
                        hide();
                    }
                } else if (dy < -8) {
                    if (!isHide && !isShow) {
                        show();
                    }
                }
            }
        });
    }

    /**
     * Height of the strip in pixels, set to 56 dp by setListener; hide collapses the top padding
     * by this amount.
     */
    private int mActivityGroupHeight = 0;

    // 每10ms将顶部内边距减少10px，直到活动组完全收起
    private void hide() {
        // Each step re-posts itself through hide, so the flag stays true for the whole animation
        // and blocks the scroll listener from starting another one.
        isHide = true;
        final int left = mActivityGroupParent.getPaddingLeft();
        final int bottom = mActivityGroupParent.getPaddingBottom();
        final int right = mActivityGroupParent.getPaddingRight();

        mActivityGroupParent.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The last step may overshoot before clamping: with a 168 px strip the padding
                // steps 0, -10 … -160, then -170, and the next run sees -170 ≤ -168, sets exactly
                // -168 and clears the flag.
                if (height <= -(mActivityGroupHeight)) {
                    mActivityGroupParent.setPadding(left, -(mActivityGroupHeight), right, bottom);
                    height = -(mActivityGroupHeight);
                    isHide = false;
                } else {
                    mActivityGroupParent.setPadding(left, height - 10, right, bottom);
                    height = height - 10;
                    hide();
                }
            }
        }, 10);
    }

    @Override
    public void showActivityGroup() {
        if (mActivityGroupParent != null) {
            show();
        }
    }

    @Override
    public void hideTopView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mViewTop.setVisibility(View.GONE);
        }
        if (mTopView != null) {
            mTopView.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateNickname(){
        // The presenter gets the layout manager so it can work on the rows on screen; nothing
        // happens before the list and presenter exist.
        if (mRecyclerView != null && mPresenter != null) {
            RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager){
                LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                mPresenter.updateAllNickname(linearManager);
            }
        }
    }

    @Override
    public void onResume() {
        // Refreshes nicknames whenever the fragment resumes, alongside the same call in
        // onHiddenChanged.
        super.onResume();
        //update nickname
        updateNickname();
    }

    /**
     * Mirror of hide: adds 10 px of top padding every 10 ms until height reaches 0, then clamps to
     * 0 and clears isShow, so a half-collapsed strip at -50 returns in five steps.
     */
    private void show() {
        isShow = true;
        final int left = mActivityGroupParent.getPaddingLeft();
        final int bottom = mActivityGroupParent.getPaddingBottom();
        final int right = mActivityGroupParent.getPaddingRight();

        mActivityGroupParent.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (height >= 0) {
                    mActivityGroupParent.setPadding(left, 0, right, bottom);
                    height = 0;
                    isShow = false;
                } else {
                    mActivityGroupParent.setPadding(left, height + 10, right, bottom);
                    height = height + 10;
                    show();
                }
            }
        }, 10);
    }

    @Override
    public void setRefreshEnable(final boolean enable) {
        // Besides the pull-down flag, the touch listener returns true when refresh is disabled,
        // which consumes every touch so the list cannot be scrolled.
        mPtrfListView.setPullRefreshEnabled(enable);
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return !enable;
            }
        });
    }

    private void setListener() {
        // Each click handler goes through OnClickListenerThrottle and delegates to the presenter,
        // which must already exist when a click arrives.
        mCreateView.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                mPresenter.clickToEditor();
            }
        });

        mCardView.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                mPresenter.clickToChangeCard(mTopView);
            }
        });

        mActivityView.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                sensorsDataForActivity();
                mPresenter.clickToActivity();
            }
        });

        mGroupView.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                sensorsDataForGroup();
                mPresenter.clickToGroup();
            }
        });

        mSearchParent.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                mPresenter.toSearchActivity();
            }
        });
        // Converted from dp to pixels once here, so hide and show work in pixels for the current
        // screen density.
        mActivityGroupHeight = ScreenUtil.dp2px(56);
    }

    private void sensorsDataForActivity() {
        // Sends the event with an empty property object.
        JSONObject jsonObject = new JSONObject();
        SensorsDataUtils.track("MdynamicActivity", jsonObject);
    }

    private void sensorsDataForGroup() {
        JSONObject jsonObject = new JSONObject();
        SensorsDataUtils.track("MdynamicGroup", jsonObject);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded unchecked, so a result arriving after onDestroy has cleared mPresenter would
        // throw.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setPresenter(TrendsHomePageContract.Presenter presenter) {
        // Any presenter set here is replaced the next time initFragment runs.
        mPresenter = presenter;
    }

    @Override
    public void showLoadDialog() {
        showLoadingDialog(true);
    }

    @Override
    public void dismissLoadDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void updateList(final List<TrendsHomePageListItem> result, boolean isDown) {
        // The adapter is updated first; on a pull-down the list then scrolls to the top after 30
        // ms, but only while it still has items.
        mAdapter.update(result);
        if (isDown) {
            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (mRecyclerView != null) {
                            LinearLayoutManager manager =(LinearLayoutManager)mRecyclerView.getLayoutManager();
                            if (manager != null && manager.getItemCount() > 0) {
                                mRecyclerView.smoothScrollToPosition(0);
                            }
                        }
                    } catch (Exception e) {
                        // Errors from the delayed scroll are only logged so they don't stop the
                        // refresh.
                        TNBLogUtil.error(e);
                    }
                }
            }, 30);
        }
        // Ends whichever refresh indicator matches the direction of this load.
        complete(isDown);
    }

    @Override
    public void updateReplyStatus(List<TrendsHomePageListItem> result, int position) {
        // Swaps the adapter's data and rebinds just the affected row.
        mAdapter.updateLikeCommentList(result);
        mAdapter.notifyItemChanged(position);
    }

    @Override
    public void updateLikeComment(List<TrendsHomePageListItem> result) {
        // Writes like and comment state straight into the row views captured by
        // initLikeCommentViewList, so the snapshot must be taken before result changes the row
        // order; rows whose view was null are skipped.
        for (int i = 0; i < mPartPositionList.size(); i++) {
            //获取此条目在可见view中位置，对于可见view在listview中View的index
            View view = mPartViewList.get(i);
            if (view == null) {
                continue;
            }
            // mPartPositionList holds adapter positions, so result must be at least as long as the
            // largest recorded position.
            TrendsHomePageListItem item = result.get(mPartPositionList.get(i));
            ImageView mPraiseIcon = (ImageView) view.findViewById(R.id.trends_footer_praise_img);
            TextView mPraiseNum = (TextView) view.findViewById(R.id.trends_footer_praise_num);
            TextView mCommentNum = (TextView) view.findViewById(R.id.trends_footer_comment_num);
            ToonTrends trends = item.getTrends();

            // A like status of 0 shows the empty praise icon and any other value shows the filled
            // one.
            if (trends.getLikeStatus() == 0) {
                if (mPraiseIcon != null) {
                    mPraiseIcon.setBackgroundResource(R.drawable.icon_trends_praise_undone);
                }
            } else {
                if (mPraiseIcon != null) {
                    mPraiseIcon.setBackgroundResource(R.drawable.icon_circle_zan_done);
                }
            }
            if (mPraiseNum != null) {
                mPraiseNum.setText(DateUtil.getLikeNum(trends.getLikeCount()));
            }
            if (mCommentNum != null) {
                mCommentNum.setText(DateUtil.getCommentNum(trends.getCommentCount()));
            }
            ((LinearLayout) view.findViewById(R.id.trends_footer_praise)).setClickable(true);
        }
        // The adapter gets the new list only after the visible views are patched, so its stored
        // data matches what is drawn.
        mAdapter.updateLikeCommentList(result);
        // Reading index 0 requires at least one tracked visible item, so an empty list stops here.
        if (mPartPositionList.isEmpty()) {
            return;
        }
        // Rows just outside the snapshot may still be bound off screen, so up to three on each
        // side are rebound, again only for types 1, 3 and 4: with first 5, last 8 and count 12,
        // positions 4, 3, 2 and 9, 10, 11 are considered.
        int first = mPartPositionList.get(0);
        int last = mPartPositionList.get(mPartPositionList.size() - 1);
        for (int i = 1; i <= 3; i++) {
            if (first - i >= 0) {
                switch (mAdapter.getItemViewType(first - i)) {
                    case 1:
                    case 3:
                    case 4:
                        mAdapter.notifyItemChanged(first - i);
                        break;
                }
            }
            // count - 1 is the last valid position from the snapshot, which keeps the forward
            // neighbours inside the list.
            if (last + i <= count - 1) {
                switch (mAdapter.getItemViewType(last + i)) {
                    case 1:
                    case 3:
                    case 4:
                        mAdapter.notifyItemChanged(last + i);
                        break;
                }
            }
        }
    }


    @Override
    public void initLikeCommentViewList() {
        // Takes a snapshot for updateLikeComment: the current item count and, for each visible
        // position whose view type is 1, 3 or 4, its position and its view.
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
            if (linearManager != null) {
                count = linearManager.getItemCount();
                TNBLogUtil.info("count=" + count);
                //最后一个可见的itemPosition
                int lastItemPosition = linearManager.findLastVisibleItemPosition();
                //第一个可见的itemPosition
                int firstItemPosition = linearManager.findFirstVisibleItemPosition();
                TNBLogUtil.info("原:" + firstItemPosition + "   " + lastItemPosition);
                // Both lists are cleared together so that their indices keep lining up.
                mPartPositionList.clear();
                mPartViewList.clear();
                for (int i = firstItemPosition; i <= lastItemPosition; i++) {
                    switch (mAdapter.getItemViewType(i)) {
                        case 1:
                        case 3:
                        case 4:
                            try {
                                // Positions at or past the current item count are left out.
                                if (i < linearManager.getItemCount()) {
                                    mPartPositionList.add(i);
                                    View view = linearManager.findViewByPosition(i);
                                    TNBLogUtil.info("view==null?" + (view == null));
                                    mPartViewList.add(view);
                                }
                            } catch (Exception e) {
                                TNBLogUtil.error(e);
                            }
                            break;
                    }
                }
            }
        }

    }

    @Override
    public View getListView() {
        return mRecyclerView;
    }

    @Override
    public void updateShowStatus(int imageCountStatus) {
        // Ignored when called before the adapter exists or after onDestroy has cleared it.
        if (mAdapter != null) {
            mAdapter.updateShowCountStatus(imageCountStatus);
        }
    }

    @Override
    public void complete(boolean isDown) {
        // true stops the pull-down indicator and false stops the pull-up one.
        if (isDown) {
            mPtrfListView.onPullDownRefreshComplete();
        } else {
            mPtrfListView.onPullUpRefreshComplete();
        }
    }

    @Override
    public void updateList(List<TrendsHomePageListItem> result) {
        mAdapter.update(result);
    }

    @Override
    public void updateMessage(List<TrendsHomePageListItem> result, int position) {
        // Same update as updateReplyStatus: new data plus a rebind of the single row.
        mAdapter.updateLikeCommentList(result);
        mAdapter.notifyItemChanged(position);
    }

    @Override
    public void notifyPositionMoved(List<TrendsHomePageListItem> result, int position) {
        mAdapter.updateLikeCommentList(result);
        // After the removal, every row from position to the end is rebound so their positions are
        // current, e.g. with 10 items left and position 3, items 3 to 9 (7 rows) are rebound.
        mAdapter.notifyItemRemoved(position);
        mAdapter.notifyItemRangeChanged(position, result.size() - position);
    }

    @Override
    public void showEmtpyView() {
        // The list and the empty view are always toggled as a pair, so exactly one of them is
        // visible.
        mPtrfListView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptyView() {
        mPtrfListView.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
    }

    @Override
    public void showHideRecommendView(final int from) {
        mRecommendFrom = from;
        // The popup is built once and reused; later calls only update mRecommendFrom and show it.
        if (selectPicPopupWindow == null) {
            List<String> result = new ArrayList<>();
            result.add("不感兴趣并隐藏");
            selectPicPopupWindow = new BottomPopMenu(getContext(), result
                    , new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The NBS trace calls wrap the whole click so the monitoring engine records
                    // its start and end.
                    NBSEventTraceEngine.onItemClickEnter(view, i, this);
                    selectPicPopupWindow.dismiss();
                    // The menu has a single item at index 0, and it hides the recommendation only
                    // when the popup was opened with from 0.
                    switch (i) {
                        case 0:
                            if (mRecommendFrom == 0)
                                mPresenter.hideRecommend();
                            break;
                    }
                    NBSEventTraceEngine.onItemClickExit();
                }
            }, false);
        }
        selectPicPopupWindow.show();
    }

    @Override
    public void onDestroyView() {
        // Marks the view as gone so that onShow knows to rebuild it; the presenter survives until
        // onDestroy.
        mIsViewDestroy = true;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is destroyed and dropped here, so view callbacks arriving afterwards find
        // mPresenter null.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
        mView = null;
        mCreateView = null;
        mCardView = null;
        mPtrfListView = null;
        if (mAdapter != null) {
            mAdapter = null;
        }
    }


    /**
     * The listener is called from setHeadInfo, showRedPoint and hideRedPoint.
     */
    public void setChangeFeedListener(BusinessNoticeMainFragment.ChangeFeedCallBack listener) {
        this.mChangeFeedListener = listener;
    }

    /**
     * 头像切换
     */
    public void showCardSelectView(View parent){
        // Same action as tapping the card avatar, but anchored on a view chosen by the caller;
        // ignored without a presenter.
        if (mPresenter != null){
            mPresenter.clickToChangeCard(parent);
        }
    }

    /**
     * 编辑
     */
    public void toEditor(){
        // Same action as the create button, ignored without a presenter.
        if (mPresenter != null){
            mPresenter.clickToEditor();
        }
    }
}
