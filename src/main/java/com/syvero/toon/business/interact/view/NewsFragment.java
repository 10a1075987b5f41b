/*
 * Shows one tab of feed items in a pull-to-refresh RecyclerView, with a NewsPresenter loading data
 * for the tab code and pushing results back through callbacks such as updateList and setRefresh.
 * The flag mIsRefreshing is shared by the scroll listener, setRefresh and updateNewThings. It is
 * true while the list scrolls or a refresh runs, and updateNewThings only starts a pull-down while
 * it is false. During that programmatic refresh, a touch listener that consumes every event blocks
 * the list, and setRefresh(false) later installs one that lets touches through.
 */
package com.syvero.toon.business.interact.view;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.toon.R;
import com.syvero.toon.business.interact.adapter.InteractMainAdapter;
import com.syvero.toon.business.interact.contract.NewsContract;
import com.syvero.toon.business.interact.presenter.NewsPresenter;
import com.syvero.toon.business.trends.bean.TrendsHomePageListItem;
import com.syvero.toon.business.trends.view.WrapContentLinearLayoutManager;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshBase;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshRecyclerView;

import java.util.List;

public class NewsFragment extends BaseFragment implements NewsContract.View
{
    private RecyclerView mRecyclerView;
    private InteractMainAdapter mAdapter;
    private PullToRefreshRecyclerView mPtrfListView;

    private NewsContract.Presenter mPresenter;
    /**
     * Becomes true on the first updateList call, even with an empty list, and is never reset.
     */
    private boolean mIsHasData = false;
    private String tabCode;
    private boolean mIsRefreshing = false;

    public NewsFragment()
    {
    }

    /**
     * Must be called before the content view is created, because onCreateContentView passes
     * tabCode to initData once.
     */
    public void setTabCode(String tabcode)
    {
        this.tabCode = tabcode;
    }

    @Override
    protected Header onCreateHeader(RelativeLayout containerLayout)
    {
        Header.Builder mBuilder = new Header.Builder(getActivity(), containerLayout);
        mBuilder.setTitle(R.string.main_app_contacts);
        Header mHeader = mBuilder.build();
        // The header is built but hidden, so the fragment shows no title bar of its own.
        mHeader.hideHeader();
        return mHeader;
    }

    @Override
    public Activity getCurrentActivity()
    {
        return getActivity();
    }

    @Override
    protected View onCreateContentView()
    {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_interact_item_view, null);
        mPtrfListView = (PullToRefreshRecyclerView) view.findViewById(R.id.interact_item_view_listview);
        // The presenter has to exist before setListView, which passes mPresenter.getListener() to
        // the adapter.
        mPresenter = new NewsPresenter(this);
        setListView();
        mPresenter.initData(tabCode);
        return view;
    }

    private void setListView()
    {
        // Both pull directions are enabled, but loading on scroll is not, so more items come only
        // from a pull-up.
        mPtrfListView.setPullLoadEnabled(true);
        mPtrfListView.setPullRefreshEnabled(true);
        mPtrfListView.setScrollLoadEnabled(false);
        mRecyclerView = mPtrfListView.getRefreshableView();
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setVerticalScrollBarEnabled(true);

        WrapContentLinearLayoutManager manager =
                new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new InteractMainAdapter(getActivity(),mPresenter.getListener());
        mRecyclerView.setAdapter(mAdapter);
        mPtrfListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>()
        {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView)
            {
                mPresenter.pullDownList();
                // The indicator is closed after a fixed 1000 ms whether or not the presenter has
                // answered; the pull-up branch below does the same.
                mPtrfListView.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (mPtrfListView != null)
                        {
                            mPtrfListView.onPullDownRefreshComplete();
                        }
                    }
                }, 1000);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView)
            {
                mPresenter.getPullUpList();
                mPtrfListView.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (mPtrfListView != null)
                        {
                            mPtrfListView.onPullUpRefreshComplete();
                        }
                    }
                }, 1000);
            }
        });

        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                super.onScrollStateChanged(recyclerView, newState);
                // Once scrolling stops, the flag clears 500 ms later. Any other state (dragging or
                // settling) sets it, so updateNewThings does nothing while the list moves.
                if (newState == RecyclerView.SCROLL_STATE_IDLE)
                {
                    mRecyclerView.postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            mIsRefreshing = false;
                        }
                    }, 500);
                }
                else
                {
                    mIsRefreshing = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    protected void onShow()
    {
        super.onShow();
    }

    @Override
    public void showLoadDialog()
    {
        showLoadingDialog(true);
    }

    @Override
    public void dismissLoadDialog()
    {
        dismissLoadingDialog();
    }

    @Override
    public void updateList(List<TrendsHomePageListItem> mDataList)
    {
        mIsHasData = true;
        mAdapter.update(mDataList);
    }

    @Override
    public void updateList(List<TrendsHomePageListItem> mDataList, boolean mIsDown)
    {
        mIsHasData = true;
        mAdapter.update(mDataList);

        // After a pull-down the list scrolls back to the first item. The scroll is posted 50 ms
        // later rather than run at once, so it follows the adapter update.
        if (mIsDown)
        {
            mRecyclerView.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    mRecyclerView.smoothScrollToPosition(0);
                }
            }, 50);
        }
        // The loading dialog is closed 500 ms after every update, for either direction.
        mRecyclerView.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                dismissLoadDialog();
            }
        }, 500);
    }

    /**
     * 设置刷新
     *
     * @param refreshing
     * @param isDown     是否是下拉刷新
     */
    @Override
    public void setRefresh(final boolean refreshing, boolean isDown)
    {
        // Starting a refresh sets the flag at once and leaves touch handling as it is.
        if (refreshing)
        {
            mIsRefreshing = refreshing;
            return;
        }
        //如果是刷新下拉方式，稍作延迟。
        int delayMillis = isDown ? 1500 : 100;
        // Ending a refresh waits 1500 ms after a pull-down and 100 ms otherwise. It then clears
        // the flag and replaces the touch listener with one returning false, which undoes the
        // blocking listener set by updateNewThings.
        mRecyclerView.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                mIsRefreshing = refreshing;
                mRecyclerView.setOnTouchListener(new View.OnTouchListener()
                {
                    @Override
                    public boolean onTouch(View v, MotionEvent event)
                    {
                        return false;
                    }
                });
            }
        }, delayMillis);
    }

    @Override
    public void setPullDownNoDate()
    {
        // Marks the list as having no more data for further pull-up loads.
        mPtrfListView.setHasMoreData(false);
    }

    public boolean isHasData()
    {
        return mIsHasData;
    }

    @Override
    public void hideEmptyView()
    {

    }

    @Override
    public void showEmtpyView()
    {

    }


    /**
     * 仅局部刷新
     */
    @Override
    public void updateOnlyData(List<TrendsHomePageListItem> mDataList)
    {
        // Uses the adapter's updateLikeCommentList rather than update, and leaves mIsHasData and
        // the loading dialog untouched.
        mAdapter.updateLikeCommentList(mDataList);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // The presenter is released and nulled. onActivityResult and updateNewThings check for
        // null, so calls that arrive after destruction do nothing.
        if (mPresenter != null)
        {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (mPresenter != null)
        {
            mPresenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void setPresenter(NewsContract.Presenter presenter)
    {
        // If called after onCreateContentView, this replaces that presenter, but the adapter keeps
        // the listener it got from the earlier one.
        mPresenter = presenter;
    }

    public void updateNewThings()
    {
        if (mPresenter != null && !mIsRefreshing)
        {
            mIsRefreshing = true;
            // Every touch on the list is swallowed until setRefresh(false) swaps this listener
            // out, so the user cannot scroll during the programmatic refresh.
            mRecyclerView.setOnTouchListener(new View.OnTouchListener()
            {
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    return true;
                }
            });

            // The pull-down starts 200 ms later and checks the presenter again, since onDestroy
            // may have cleared it in the meantime.
            mRecyclerView.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    if (mPresenter != null)
                    {
                        mPresenter.pullDownList();
                    }
                }
            }, 200);
        }
    }
}
