/*
 * Builds the header and content views, then creates a PersonalTrendsPresenter from the launching
 * intent and drives it. User actions go to the presenter: the head tap, the create button and
 * reaching the list's end. The presenter answers through the PersonalTrendsContract.View methods,
 * filling the head, toggling the create button and the empty and loading views, and pushing whole
 * lists. The activity keeps its own copy of the shown items only to tell when the last one is
 * visible. Activity results and destruction are passed on to the presenter.
 */
package com.syvero.toon.business.trends.view;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.myfocusandshare.utils.OnClickListenerThrottle;
import com.syvero.toon.business.trends.adapter.TrendsHomePageAdapter;
import com.syvero.toon.business.trends.bean.TrendsHomePageListItem;
import com.syvero.toon.business.trends.contract.PersonalTrendsContract;
import com.syvero.toon.business.trends.presenter.PersonalTrendsPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.dao.entity.Feed;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The trends of one card ("visited_feedId"), seen from one of the user's cards ("visit_feedId"): the
 * card's head with how many posts it shared, then its posts; on one's own card a button writes a new
 * post. Scrolling to the end loads older posts.
 */
public class PersonalTrendsActivity extends BaseTitleActivity implements PersonalTrendsContract.View {

    private PersonalTrendsContract.Presenter presenter;
    private TrendsHomePageAdapter adapter;
    private RecyclerView list;
    private ImageView avatar;
    private TextView name;
    private TextView shareNum;
    private View create;
    private View empty;
    private View loading;
    /**
     * Mirror of the last list handed to updateList; the scroll listener compares its size with the
     * last visible position.
     */
    private final List<TrendsHomePageListItem> items = new ArrayList<>();

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setTitle(R.string.myfocusandshare_main_body);
        // Back here just finishes the activity; the presenter isn't consulted.
        builder.setBackButton(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                finish();
            }
        });
        mHeader = builder.build();
        return mHeader;
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_personal_trends, null);
        list = (RecyclerView) view.findViewById(R.id.personal_trends_list);
        avatar = (ImageView) view.findViewById(R.id.personal_trends_avatar);
        name = (TextView) view.findViewById(R.id.personal_trends_name);
        shareNum = (TextView) view.findViewById(R.id.personal_trends_share_num);
        create = view.findViewById(R.id.personal_trends_create);
        empty = view.findViewById(R.id.personal_trends_empty);
        loading = view.findViewById(R.id.personal_trends_loading);
        // The presenter must exist before the adapter, because the adapter is built with the
        // presenter's listener.
        presenter = new PersonalTrendsPresenter(this, getIntent());
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        list.setLayoutManager(layoutManager);
        adapter = new TrendsHomePageAdapter(this, presenter.getListener());
        // The viewing card's id comes straight from the intent extra.
        adapter.setVisitFeedId(getIntent().getStringExtra("visit_feedId"));
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // More is asked for only when scrolling stops with the last item visible: with 20
                // items, when position 19 shows. The empty check matters because an empty list
                // reports -1 as its last visible position, which would equal a size of 0 minus 1.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !items.isEmpty()
                        && layoutManager.findLastVisibleItemPosition() == items.size() - 1) {
                    presenter.getPullUpList();
                }
            }
        });
        // Taps on the card's head and on the create button go to the presenter, which decides what
        // happens.
        view.findViewById(R.id.personal_trends_head).setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                presenter.clickMyFeedHeader();
            }
        });
        create.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                presenter.clickToCreateTrends();
            }
        });
        return view;
    }

    @Override
    public void initDataForActivity() {
        // Starts the presenter's first load; its calls back land on the views and adapter set up
        // in onCreateContentView.
        presenter.initData();
    }

    @Override
    public void setPresenter(PersonalTrendsContract.Presenter presenter) {
        // Replaces the presenter used by every later call from this screen, but the adapter keeps
        // the listener it got at creation.
        this.presenter = presenter;
    }

    @Override
    public void setFeedHead(String feedHead, Feed feed) {
        // An empty head address leaves the avatar as it was instead of loading nothing.
        if (!TextUtils.isEmpty(feedHead)) {
            ToonImageLoader.getInstance().displayImage(feedHead, avatar);
        }
        name.setText(feed == null ? "" : feed.getTitle());
    }

    @Override
    public void setHeadTitle(String title) {
        mHeader.getTitleView().setText(title);
    }

    @Override
    public void setFeedShareNum(String num) {
        // The count is shown as given, after a fixed label.
        shareNum.setText("动态 " + num);
    }

    @Override
    public void showCreateBtn() {
        create.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideCreateBtn() {
        create.setVisibility(View.GONE);
    }

    @Override
    public void updateList(List<TrendsHomePageListItem> datas, boolean isRefresh) {
        // The presenter hands its whole list each time; a refresh also goes back to the top.
        items.clear();
        if (datas != null) {
            items.addAll(datas);
        }
        // The adapter gets a separate copy, so later changes to items here don't reach its list.
        adapter.update(new ArrayList<>(items));
        if (isRefresh) {
            scrollToFirst();
        }
    }

    @Override
    public void updateLikeComment(List<TrendsHomePageListItem> datas) {
        // The items mirror is left untouched, so the end-of-list check keeps using the last full
        // list.
        adapter.updateLikeCommentList(datas);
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
    public void showEmptyView() {
        empty.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptyView() {
        empty.setVisibility(View.GONE);
    }

    @Override
    public void showLoadingImageView() {
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissLoadingImageView() {
        loading.setVisibility(View.GONE);
    }

    @Override
    public void updateImageCountStatus(int count) {
        adapter.updateShowCountStatus(count);
    }

    @Override
    public void scrollToFirst() {
        list.scrollToPosition(0);
    }

    @Override
    public Activity getCurrentActivity() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The base class sees the result first, then the presenter.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released after the base class's own teardown.
        presenter.onDestroyPresenter();
    }
}
