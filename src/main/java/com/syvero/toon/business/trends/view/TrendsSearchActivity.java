/*
 * A search screen with its own search bar and four panels that it swaps between: history tips, an
 * "all" results page with a trends section and an activity section, a paged list for a single
 * result type, and an empty view. TrendsSearchPresenter drives it, calling back through the
 * TrendsSearchContract.View methods here, while clicks and editor actions are forwarded to the
 * presenter. onCreateContentView must run first because it finds every view and creates the
 * presenter that all later callbacks use. The search bar's width is animated in 10 px steps by
 * messages this activity posts to itself through SimpleHandler. onDestroy tears this state down.
 */
package com.syvero.toon.business.trends.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.business.myfocusandshare.utils.OnClickListenerThrottle;
import com.syvero.toon.business.trends.adapter.SearchResultAdapter;
import com.syvero.toon.business.trends.bean.TrendsSearchListOutput;
import com.syvero.toon.business.trends.contract.TrendsSearchContract;
import com.syvero.toon.business.trends.holder.TrendsSearchViewHolderActivity;
import com.syvero.toon.business.trends.holder.TrendsSearchViewHolderTrends;
import com.syvero.toon.business.trends.listener.OnTrendsSearchTipsItemClick;
import com.syvero.toon.business.trends.presenter.TrendsSearchPresenter;
import com.syvero.toon.business.trends.util.SimpleHandler;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshBase;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshRecyclerView;
import com.syvero.toon.common.utils.AvatarUtils;
import com.syvero.toon.common.utils.ThemeUtil;
import com.syvero.toon.core.utils.AppContextUtils;
import com.syvero.toon.core.utils.ScreenUtil;

import java.util.List;

/**
 * Serves as both the contract view for the presenter and the target of SimpleHandler, which
 * delivers messages to handleMessage.
 */
public class TrendsSearchActivity extends BaseTitleActivity implements TrendsSearchContract.View, SimpleHandler.ISimpleHandler {

    /**
     * Views of the search bar at the top of the screen; mBarEdParent is the container whose width
     * is animated.
     */
    private LinearLayout mBarEdParent;
    private ImageView mBarBackView;
    private EditText mBarInputView;
    private ImageView mBarDelete;
    private TextView mBarCancelView;

    /**
     * The history panel, shown when the input is tapped or cleared.
     */
    private TrendsSearchTipsView mHistoryTipsView;
    private ScrollView mAllParent;
    private RelativeLayout  mHistoryParent;

    /**
     * Each section has a parent to show or hide, a content container refilled with result rows,
     * and a "more" row that opens the single-type list.
     */
    private LinearLayout mAllTrendsParent;
    private LinearLayout mAllTrendsContent;
    private LinearLayout mAllTrendsMore;
    private LinearLayout mAllActivityParent;
    private LinearLayout mAllActivityContent;
    private LinearLayout mAllActivityMore;

    /**
     * The single-type panel, which holds a title and a pull-up-to-load list backed by the adapter.
     */
    private LinearLayout mSingleParent;
    private TextView mSingleTitle;
    private PullToRefreshRecyclerView mSingleRecyclerView;

    private LinearLayout mEmptyView;

    /**
     * Created in onCreateContentView and set to null in onDestroy, so any callback arriving after
     * destroy would find no presenter.
     */
    private TrendsSearchContract.Presenter presenter;

    /**
     * Loaded once in initAction and shared by all panels; mShowAction animates a panel in,
     * mHiddenAction animates one out.
     */
    private Animation mShowAction;
    private Animation mHiddenAction;
    /**
     * Created the first time showMoreSearchResultView runs and then reused; later calls only
     * change its view type and data.
     */
    private SearchResultAdapter adapter;

    /**
     * The same LayoutParams object as mBarEdParent, changed in place and set back on each width
     * step.
     */
    private RelativeLayout.LayoutParams layoutParams;
    /**
     * The bar narrows from max toward min as the search-type back control appears. For example, if
     * the screen is 1080 px and dp2px(36) gives 108, min is 972.
     */
    int searchEditMinWidth;//输入框最小宽度
    int searchEditMaxWidth;//输入框最大宽度
    /**
     * Posts the width-step messages back to this activity; its pending messages are cleared in
     * onDestroy.
     */
    private SimpleHandler<TrendsSearchActivity> simpleHandler = new SimpleHandler<>(this);
    /**
     * Message codes read by handleMessage, each one repeating a single width step.
     */
    private static final int MSG_SHOW_BACK_SEARCH_TYPE_BTN = 1;
    private static final int MSG_HIDDEN_BACK_SEARCH_TYPE_BTN = 2;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder mBuilder = new Header.Builder(this, container);
        Header mHeader = mBuilder.build();
        mHeader.hideHeader();
        return mHeader;
    }

    @Override
    public View onCreateContentView() {
        // Every view is looked up from this inflated tree, so the layout must contain each id used
        // below.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_trends_search_view, null);
        mBarEdParent = (LinearLayout) view.findViewById(R.id.trends_search_ed_parent);
        //编辑栏模块
        mBarBackView = (ImageView) view.findViewById(R.id.trends_search_bar_back);
        // Back arrow calls back(0), as the hardware back key does; the cancel text calls back(1),
        // so the presenter can tell the two apart.
        mBarBackView.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View view) {
                presenter.back(0);
            }
        });
        mBarInputView = (EditText) view.findViewById(R.id.trends_search_bar_edittext);
        // Tapping the input returns to the history panel and shows the cursor again after a search
        // hid it.
        mBarInputView.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View view) {
                showHistoryView();
                mBarInputView.setCursorVisible(true);
            }
        });
        // Only afterTextChanged is used. It shows the delete icon while there is text and hides it
        // when empty, and setVisibility is only called when the state actually changes.
        mBarInputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    if (mBarDelete.getVisibility() != View.VISIBLE) {
                        mBarDelete.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (mBarDelete.getVisibility() != View.GONE) {
                        mBarDelete.setVisibility(View.GONE);
                    }
                }
            }
        });
        // Only the keyboard's search action starts a search, with the text as typed, then hides
        // the cursor and keyboard. Returning true consumes every editor action, including ones
        // that are not search.
        mBarInputView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String text = v.getText().toString();
                if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                    presenter.search(text);
                    mBarInputView.setCursorVisible(false);
                    hideInputMethod();
                }
                return true;
            }
        });
        // Clearing the text also triggers afterTextChanged, which hides this icon. The history
        // panel is then shown in place of any results.
        mBarDelete = (ImageView) view.findViewById(R.id.trends_search_bar_delete);
        mBarDelete.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View view) {
                cleanSearchKey();
                showHistoryView();
            }
        });
        mBarCancelView = (TextView) view.findViewById(R.id.trends_search_bar_cancel);
        mBarCancelView.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View view) {
                presenter.back(1);
            }
        });
        //提示模块
        mHistoryParent = (RelativeLayout) view.findViewById(R.id.trends_search_history_parent);
        mHistoryTipsView = (TrendsSearchTipsView) view.findViewById(R.id.trends_search_history_tips);
        //结果模块
        mAllParent = (ScrollView) view.findViewById(R.id.trends_search_all_parent);
        //-动态
        mAllTrendsParent = (LinearLayout) view.findViewById(R.id.trends_search_all_trends_parent);
        mAllTrendsContent = (LinearLayout) view.findViewById(R.id.trends_search_all_trends_content);
        mAllTrendsMore = (LinearLayout) view.findViewById(R.id.trends_search_all_trends_more);
        ImageView more_trends_arrow = (ImageView) view.findViewById(R.id.img_more_trends_arrow);
        // Both "more" arrows are tinted through ThemeUtil with the same drawable and colour names.
        more_trends_arrow.setImageDrawable(ThemeUtil.getDrawableWithColor("common_arrow", "circle_title_color"));
        //-活动
        mAllActivityParent = (LinearLayout) view.findViewById(R.id.trends_search_all_activity_parent);
        mAllActivityContent = (LinearLayout) view.findViewById(R.id.trends_search_all_activity_content);
        mAllActivityMore = (LinearLayout) view.findViewById(R.id.trends_search_all_activity_more);
        ImageView more_activity_arrow = (ImageView) view.findViewById(R.id.img_more_activity_arrow);
        more_activity_arrow.setImageDrawable(ThemeUtil.getDrawableWithColor("common_arrow", "circle_title_color"));
        //单一模块
        mSingleParent = (LinearLayout) view.findViewById(R.id.trends_search_single_parent);
        mSingleTitle = (TextView) view.findViewById(R.id.trends_search_single_title);
        mSingleRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.trends_search_single_list);

        //空布局
        mEmptyView = (LinearLayout) view.findViewById(R.id.trends_search_empty);

        // The presenter gets the launching intent before anything asks it for history tips.
        presenter = new TrendsSearchPresenter(this);
        presenter.initDataFromFront(getIntent());

        // Here only a null list is skipped, so a non-null empty list still shows the history
        // panel. showHistoryView, by contrast, also requires a size above zero.
        if (null != presenter.getHistoryTips()) {
            mHistoryTipsView.initViews(presenter.getHistoryTips(), new OnTrendsSearchTipsItemClick() {
                @Override
                public void onClick(int position) {
                    // A tapped tip is searched at once and copied into the bar with the cursor at
                    // its end. The cursor and keyboard are then hidden, as after a keyboard
                    // search.
                    String key = presenter.getHistoryTips().get(position);
                    presenter.search(key);
                    mBarInputView.setText(key);
                    mBarInputView.setSelection(key.length());
                    mBarInputView.setCursorVisible(false);
                    hideInputMethod();
                }
            });
            mHistoryParent.setVisibility(View.VISIBLE);
        }

        initAction();

        // The bar starts at full screen width, which is the state the width steps return to when
        // hiding.
        layoutParams = (RelativeLayout.LayoutParams) mBarEdParent.getLayoutParams();
        searchEditMaxWidth = ScreenUtil.widthPixels;
        searchEditMinWidth = searchEditMaxWidth - ScreenUtil.dp2px(36.0F);
        layoutParams.width = searchEditMaxWidth;
        return view;
    }

    /**
     * Must run before any show method, since those start these animations.
     */
    private void initAction() {
        mShowAction = AnimationUtils.loadAnimation(this, R.anim.basic_push_right_in);
        mHiddenAction = AnimationUtils.loadAnimation(this, R.anim.basic_push_right_out);
    }


    /**
     * 显示没有结果界面
     */
    @Override
    public void showEmpty() {
        // Hides the other three panels. The empty view only animates in when it was not already
        // visible, so repeated calls do not replay the animation.
        if (mHistoryParent.getVisibility() != View.GONE) {
            mHistoryParent.setVisibility(View.GONE);
        }
        if (mAllParent.getVisibility() != View.GONE) {
            mAllParent.setVisibility(View.GONE);
        }
        if (mSingleParent.getVisibility() != View.GONE) {
            mSingleParent.setVisibility(View.GONE);
        }
        if (mEmptyView.getVisibility() != View.VISIBLE) {
            mEmptyView.startAnimation(mShowAction);
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示数据界面
     */
    @Override
    public void showSearchResultView(TrendsSearchListOutput listOutput) {
        // Switches to the "all" panel, animating it only when it was hidden, and hides the
        // history, single and empty panels.
        if (mHistoryParent.getVisibility() != View.GONE) {
            mHistoryParent.setVisibility(View.GONE);
        }
        if (mAllParent.getVisibility() != View.VISIBLE) {
            mAllParent.setVisibility(View.VISIBLE);
            mAllParent.startAnimation(mShowAction);
        }
        if (mSingleParent.getVisibility() != View.GONE) {
            mSingleParent.setVisibility(View.GONE);
        }
        if (mEmptyView.getVisibility() != View.GONE) {
            mEmptyView.setVisibility(View.GONE);
        }

        // Either list may be null or empty, and then its whole section is hidden.
        List<TrendsSearchListOutput.SearchOutput> trends = listOutput.getTrendsList();
        List<TrendsSearchListOutput.SearchOutput> activity = listOutput.getActivityList();

        if (null != trends && trends.size() > 0) {
            // The "more" row depends on the server total, not the list size. With a total of 5 and
            // 3 rows returned, the row shows; with a total of 3 it does not. Every row in the list
            // is inflated either way.
            if (listOutput.getTrendsTotal() > 3) {//大于3显示展开箭头
                mAllTrendsMore.setVisibility(View.VISIBLE);
                // Switches the presenter to view type 2, titles and narrows the bar, and searches
                // with a null key. It then writes the presenter's current key back into the input
                // with the cursor at the end.
                mAllTrendsMore.setOnClickListener(new OnClickListenerThrottle() {
                    @Override
                    public void onClickBack(View view) {
                        presenter.setViewType(2);
                        mSingleTitle.setText("动态");
                        showBackSearchTypeBtn();
                        presenter.search(null);
                        mBarInputView.setText(presenter.getCurrentKey());
                        mBarInputView.setSelection(presenter.getCurrentKey().length());
                    }
                });
            } else {
                mAllTrendsMore.setVisibility(View.GONE);
            }
            mAllTrendsParent.setVisibility(View.VISIBLE);
            // Clears rows from an earlier search so that new results replace them instead of
            // stacking.
            mAllTrendsContent.removeAllViews();

            for (TrendsSearchListOutput.SearchOutput output : trends) {
                View view = LayoutInflater.from(this).inflate(R.layout.item_trends_search_trends, null);
                // The result object is used as the row tag so that updateSearchResultFeed can find
                // this row again when feed details arrive.
                view.setTag(output);
                mAllTrendsContent.addView(view);
                View view_Content = view.findViewById(R.id.content_ViewGroup);
                TrendsSearchViewHolderTrends.setTrendsInfo(view_Content, output, new SearchResultAdapter.OnContentClickListener() {
                    @Override
                    public void onContentClickListener(TrendsSearchListOutput.SearchOutput item) {
                        presenter.openDetail(item);
                    }
                });
            }
        } else {
            mAllTrendsParent.setVisibility(View.GONE);
        }

        // Same steps as the trends section, using the activity row layout and view type 1.
        if (null != activity && activity.size() > 0) {
            if (listOutput.getActivityTotal() > 3) {//大于3显示展开箭头
                mAllActivityMore.setVisibility(View.VISIBLE);
                mAllActivityMore.setOnClickListener(new OnClickListenerThrottle() {
                    @Override
                    public void onClickBack(View view) {
                        presenter.setViewType(1);
                        showBackSearchTypeBtn();
                        mSingleTitle.setText("活动");
                        presenter.search(null);
                        mBarInputView.setText(presenter.getCurrentKey());
                        mBarInputView.setSelection(presenter.getCurrentKey().length());
                    }
                });
            } else {
                mAllActivityMore.setVisibility(View.GONE);
            }
            mAllActivityParent.setVisibility(View.VISIBLE);
            mAllActivityContent.removeAllViews();

            for (TrendsSearchListOutput.SearchOutput output : activity) {
                View view = LayoutInflater.from(this).inflate(R.layout.item_trends_search_activity, null);
                view.setTag(output);
                mAllActivityContent.addView(view);
                View view_Content = view.findViewById(R.id.content_ViewGroup);
                TrendsSearchViewHolderActivity.setActivityInfo(view_Content, output, new SearchResultAdapter.OnContentClickListener() {
                    @Override
                    public void onContentClickListener(TrendsSearchListOutput.SearchOutput item) {
                        presenter.openDetail(item);
                    }
                });
            }
        } else {
            mAllActivityParent.setVisibility(View.GONE);
        }

    }

    /**
     * Fills the feed header of one result row. With a null feed it only sets the default head
     * image and shape type 1, leaving the title and subtitle as inflated. The click listener is
     * set in both cases and passes the feed, null or not, to openFrame.
     */
    private void setFeedInfo(View view, final TNPFeed feed) {
        ShapeImageView head = (ShapeImageView) view.findViewById(R.id.trends_search_feed_head);
        TextView title = (TextView) view.findViewById(R.id.trends_search_feed_title);
        TextView subTitle = (TextView) view.findViewById(R.id.trends_search_feed_subtitle);
        if (null != feed) {
            AvatarUtils.showAvatar(AppContextUtils.getAppContext(), FeedUtils.getCardType(feed.getFeedId()), feed.getAvatarId(), head);
            title.setText(feed.getTitle());
            subTitle.setText(feed.getSubtitle());
        } else {
            head.changeShapeType(1);
            head.setImageResource(R.drawable.default_head_person132);
        }
        View feedView = view.findViewById(R.id.feed_ViewGroup);
        feedView.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View view) {
                presenter.openFrame(feed);
            }
        });
    }

    @Override
    public void updateSearchResultFeed(TrendsSearchListOutput listOutput) {
        List<TrendsSearchListOutput.SearchOutput> trends = listOutput.getTrendsList();
        List<TrendsSearchListOutput.SearchOutput> activity = listOutput.getActivityList();
        if (null != trends && trends.size() > 0) {
            for (TrendsSearchListOutput.SearchOutput output : trends) {
                View view = mAllTrendsContent.findViewWithTag(output);
                setFeedInfo(view, output.getFeed());
            }
        }
        if (null != activity && activity.size() > 0) {
            for (TrendsSearchListOutput.SearchOutput output : activity) {
                View view = mAllActivityContent.findViewWithTag(output);
                setFeedInfo(view, output.getFeed());
            }
        }
    }

    /**
     * 展开查看更多结果
     */
    @Override
    public void showMoreSearchResultView(List<TrendsSearchListOutput.SearchOutput> data, int viewType) {
        // Shows the single-type panel in place of the "all" and empty panels, animating it only
        // when it was hidden.
        if (mAllParent.getVisibility() != View.GONE) {
            mAllParent.setVisibility(View.GONE);
        }
        if (mSingleParent.getVisibility() != View.VISIBLE) {
            mSingleParent.setVisibility(View.VISIBLE);
            mSingleParent.startAnimation(mShowAction);
        }
        if (mEmptyView.getVisibility() != View.GONE) {
            mEmptyView.setVisibility(View.GONE);
        }

        // One-time list setup: pull-down refresh is off and pull-up asks the presenter for the
        // next page. Item and feed clicks go to the same presenter methods as the rows in the
        // "all" panel.
        if (null == adapter) {
            //初始化
            mSingleRecyclerView.setPullRefreshEnabled(false);
            mSingleRecyclerView.setPullLoadEnabled(true);
            mSingleRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                    presenter.searchNextPage();
                }
            });
            RecyclerView recyclerView = mSingleRecyclerView.getRefreshableView();

            LinearLayoutManager manager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(manager);
            adapter = new SearchResultAdapter(this, new SearchResultAdapter.OnSearchItemClickListener() {
                @Override
                public void onContentClickListener(TrendsSearchListOutput.SearchOutput item) {
                    presenter.openDetail(item);
                }

                @Override
                public void onFeedClickListener(TNPFeed feed) {
                    presenter.openFrame(feed);
                }
            });
            recyclerView.setAdapter(adapter);
        }
        // The view type is set before update so that the adapter builds the new data for the right
        // type.
        adapter.setViewType(viewType);
        adapter.update(data);
    }

    @Override
    public void hideMoreSearchResultView() {
        // Returns to the "all" panel and widens the bar. The out animation plays on the empty view
        // when it was showing, and otherwise on the single panel.
        mAllParent.setVisibility(View.VISIBLE);
        hideBackSearchTypeBtn();
        if (mEmptyView.getVisibility() == View.VISIBLE) {
            mSingleParent.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.GONE);
            mEmptyView.startAnimation(mHiddenAction);
        } else {
            mSingleParent.setVisibility(View.GONE);
            mSingleParent.startAnimation(mHiddenAction);
        }
    }

    @Override
    public void updateMoreSearchResultView() {
        // Relies on showMoreSearchResultView having created the adapter first, and only refreshes
        // the rows it already holds.
        adapter.notifyDataSetChanged();
    }

    /**
     * 清空输入框字符
     */
    @Override
    public void cleanSearchKey() {
        // Clears the key, shows the cursor, and asks for the soft keyboard on the input so the
        // user can type a new key.
        mBarInputView.setText("");
        mBarInputView.setCursorVisible(true);
        InputMethodManager inputManager = (InputMethodManager) mBarInputView.getContext().
                getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(mBarInputView, 0);
    }

    @Override
    public void onPullUpRefreshComplete() {
    }

    @Override
    public void showHistoryView() {
        // Rebuilds the tip views on every call so they reflect the presenter's current list. A tip
        // click behaves as in onCreateContentView.
        if (null != presenter.getHistoryTips() && presenter.getHistoryTips().size() > 0) {
            mHistoryTipsView.removeAllViews();
            mHistoryTipsView.initViews(presenter.getHistoryTips(), new OnTrendsSearchTipsItemClick() {
                @Override
                public void onClick(int position) {
                    String key = presenter.getHistoryTips().get(position);
                    presenter.search(key);
                    mBarInputView.setText(key);
                    mBarInputView.setSelection(key.length());
                    mBarInputView.setCursorVisible(false);
                    hideInputMethod();
                }
            });
            if (mHistoryParent.getVisibility() != View.VISIBLE) {
                mHistoryParent.setVisibility(View.VISIBLE);
            }

        } else {
            if (mHistoryParent.getVisibility() != View.GONE) {
                mHistoryParent.setVisibility(View.GONE);
            }
        }
        // Resets the presenter to view type 0, widens the bar, and hides all result panels, so
        // this acts as the screen's reset state.
        presenter.setViewType(0);
        hideBackSearchTypeBtn();
        if (mAllParent.getVisibility() != View.GONE) {
            mAllParent.setVisibility(View.GONE);
        }
        if (mSingleParent.getVisibility() != View.GONE) {
            mSingleParent.setVisibility(View.GONE);
        }
        if (mEmptyView.getVisibility() != View.GONE) {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPresenter(TrendsSearchContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isPress = false;
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            //activity back button
            presenter.back(0);
            isPress = true;
        } else {
            isPress = super.onKeyDown(keyCode, event);
        }
        return isPress;
    }

    /**
     * One narrowing step: 10 px off the width, clamped at the minimum, then the next step is
     * posted 10 ms later. From 1080 to 972 this takes 11 steps (1080, 1070 … 980, then 970 clamped
     * to 972). The call after that finds width equal to min and stops.
     */
    void showBackSearchTypeBtn() {
        if (layoutParams.width > searchEditMinWidth) {
            layoutParams.width = layoutParams.width - 10;
            if (layoutParams.width < searchEditMinWidth) {
                layoutParams.width = searchEditMinWidth;
            }
            mBarEdParent.setLayoutParams(layoutParams);
            simpleHandler.sendEmptyMessageDelayed(MSG_SHOW_BACK_SEARCH_TYPE_BTN, 10);
        }
    }

    /**
     * The widening step, mirroring the narrowing one: 10 px on, clamped at the maximum, repeated
     * every 10 ms until the bar is full width again.
     */
    void hideBackSearchTypeBtn() {
        if (layoutParams.width < searchEditMaxWidth) {
            layoutParams.width = layoutParams.width + 10;
            if (layoutParams.width > searchEditMaxWidth) {
                layoutParams.width = searchEditMaxWidth;
            }
            mBarEdParent.setLayoutParams(layoutParams);
            simpleHandler.sendEmptyMessageDelayed(MSG_HIDDEN_BACK_SEARCH_TYPE_BTN, 10);
        }
    }

    /**
     * Hides the keyboard for the input's window only when the input method manager reports it is
     * active.
     */
    private void hideInputMethod() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean isOpen = imm.isActive();
        if (isOpen) {
            imm.hideSoftInputFromWindow(mBarInputView.getWindowToken(), 0);
        }
    }

    @Override
    public void handleMessage(int what, Object obj) {
        switch (what) {
            case MSG_SHOW_BACK_SEARCH_TYPE_BTN:
                showBackSearchTypeBtn();
                break;
            case MSG_HIDDEN_BACK_SEARCH_TYPE_BTN:
                hideBackSearchTypeBtn();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is told to release its resources before it and every view reference are
        // set to null.
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroyPresenter();
            presenter = null;
        }
        mBarEdParent = null;
        mBarBackView = null;
        mBarInputView = null;
        mBarDelete = null;
        mBarCancelView = null;
        mHistoryTipsView = null;
        mAllParent = null;
        mHistoryParent = null;
        mAllTrendsParent = null;
        mAllTrendsContent = null;
        mAllTrendsMore = null;
        mAllActivityParent = null;
        mAllActivityContent = null;
        mAllActivityMore = null;
        mSingleParent = null;
        mSingleTitle = null;
        mSingleRecyclerView = null;
        mEmptyView = null;
        mShowAction = null;
        mHiddenAction = null;
        if (adapter != null) {
            adapter.destroy();
            adapter = null;
        }
        layoutParams = null;
        if (null != simpleHandler) {
            // Removing all pending messages stops any width loop still running. Otherwise a later
            // step would run against the nulled layoutParams and bar container.
            simpleHandler.removeCallbacksAndMessages(null);
            simpleHandler = null;
        }
    }
}
