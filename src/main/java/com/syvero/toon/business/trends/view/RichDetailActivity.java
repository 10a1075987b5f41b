/*
 * onCreateContentView inflates the screen and its list head, then calls allocateBusiness for the
 * presenter and adapters. It wires both tab rows and the bottom bar, and finally lets an operator
 * rearrange things if one was set. The head sits as a header of a list whose items are comments or
 * likes; it holds the author, the blocks, the location, the reads and a scrolling tab row. A
 * second, pinned copy of that tab row is kept in step with it. Every user action goes to the
 * presenter, which answers through the RichDetailContract.View methods here.
 */
package com.syvero.toon.business.trends.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.myfocusandshare.bean.CommentItemBean;
import com.syvero.toon.business.myfocusandshare.bean.FavourResultBean;
import com.syvero.toon.business.myfocusandshare.contract.IOpenFrame;
import com.syvero.toon.business.myfocusandshare.utils.DateUtil;
import com.syvero.toon.business.myfocusandshare.utils.OnClickListenerThrottle;
import com.syvero.toon.business.trends.adapter.DetailContentAdapter;
import com.syvero.toon.business.trends.adapter.RichDetailAdapter;
import com.syvero.toon.business.trends.bean.ContentBean;
import com.syvero.toon.business.trends.bean.ReadReceiptListResult;
import com.syvero.toon.business.trends.contract.RichDetailContract;
import com.syvero.toon.business.trends.presenter.RichDetailPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.dao.entity.Feed;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;

import java.util.List;

/**
 * The detail of a post ("rssId", seen from the card "visit_feedId"): who posted it and when, its
 * blocks, where it was made, then its comments or likes (tabs, pinned under the title once scrolled
 * past), and a bar to like, comment and share. allocateBusiness picks the presenter (and, in
 * MCRichDetailActivity, the layout operator) for the kind of content.
 */
public class RichDetailActivity extends BaseTitleActivity implements RichDetailContract.View {

    /**
     * Set by allocateBusiness or setPresenter; every click, back press and lifecycle call goes
     * through it.
     */
    protected RichDetailContract.Presenter presenter;
    /**
     * Null unless a subclass sets it in allocateBusiness; onCreateContentView calls layout() only
     * when it is set.
     */
    protected DetailLayoutOperator operator;
    protected DetailContentAdapter adapter;
    protected RichDetailAdapter headerAdapter;
    protected ListView listView;
    protected TextView tv_location;

    private View header;
    private ViewGroup feedView;
    private ListView headerList;
    private ViewGroup fixHeader;
    private ViewGroup scrollHeader;
    private ViewGroup bottomBar;
    private TextView readPercent;
    private TextView readList;
    /**
     * Adapter index of the comment last long-pressed, or -1; deleteItemComment removes that row
     * and resets this.
     */
    private int longPressedPosition = -1;

    @Override
    public Header onCreateHeader(RelativeLayout containerLayout) {
        Header.Builder builder = new Header.Builder(this, containerLayout);
        builder.setTitle(R.string.myfocusandshare_main_body);
        builder.setBackButton(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                // The title's back button and the system back key both reach presenter.clickBack,
                // so the presenter decides when the screen closes.
                presenter.clickBack();
            }
        });
        builder.setNormalIcon(R.drawable.common_dot_more_white_vertical_new, new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                presenter.clickRightBtn();
            }
        });
        mHeader = builder.build();
        return mHeader;
    }

    /** The presenter, adapters and (for other content) layout operator of this detail. */
    public void allocateBusiness() {
        // Subclasses override this to set presenter, adapter and headerAdapter, and optionally
        // operator. All three must be non-null, because onCreateContentView uses them right after
        // the call.
        presenter = new RichDetailPresenter(this);
        adapter = new DetailContentAdapter(this);
        headerAdapter = new RichDetailAdapter(this);
    }

    @Override
    public View onCreateContentView() {
        View content = View.inflate(this, R.layout.activity_rich_detail, null);
        listView = (ListView) content.findViewById(R.id.rich_detail_list);
        fixHeader = (ViewGroup) content.findViewById(R.id.rich_detail_fix_header);
        bottomBar = (ViewGroup) content.findViewById(R.id.rich_detail_bottom_bar);
        header = View.inflate(this, R.layout.view_rich_detail_header, null);
        feedView = (ViewGroup) header.findViewById(R.id.rich_detail_feed_view);
        headerList = (ListView) header.findViewById(R.id.rich_detail_content);
        scrollHeader = (ViewGroup) header.findViewById(R.id.rich_detail_scroll_header);
        tv_location = (TextView) header.findViewById(R.id.tv_location);
        readPercent = (TextView) header.findViewById(R.id.rich_detail_read_percent);
        readList = (TextView) header.findViewById(R.id.rich_detail_read_list);

        // Called only after the views above are found, so a presenter or operator built here can
        // already reach them through the getters.
        allocateBusiness();
        headerList.setAdapter(headerAdapter);
        // The head is added before the adapter is set, which older ListView versions require.
        listView.addHeaderView(header);
        listView.setAdapter(adapter);
        // The adapter is handed the presenter only when the presenter also implements IOpenFrame.
        if (presenter instanceof IOpenFrame) {
            adapter.setPresenter((IOpenFrame) presenter);
        }
        listView.setOnItemClickListener(getOnItemClickListener());
        // Long presses on comments are enabled from the start and can be turned off later through
        // registerOnItemClickListener(false).
        registerOnItemClickListener(true);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // The tabs are pinned once the head's own tabs scroll out of sight.
                boolean pinned = first > 0 || scrollHeader.getTop() + header.getTop() < 0;
                // While the head is still the first row, its tab row's top in list terms is the
                // head's top plus the row's top. A head at -300 with the row at 250 gives -50, so
                // the pinned copy shows.
                fixHeader.setVisibility(pinned ? View.VISIBLE : View.GONE);
            }
        });
        // Both tab rows get the same handlers, so either copy acts the same.
        bindTabs(fixHeader);
        bindTabs(scrollHeader);
        bindBottomBar();
        // The operator runs last, once every view and listener is in place, so nothing above
        // overwrites its changes.
        if (operator != null) {
            operator.layout();
        }
        return content;
    }

    @Override
    public void initDataForActivity() {
        presenter.initData(getIntent());
    }

    private void bindTabs(ViewGroup tabs) {
        tabs.findViewById(R.id.btn_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMode(DetailContentAdapter.MODE_COMMENT);
            }
        });
        tabs.findViewById(R.id.btn_favour).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMode(DetailContentAdapter.MODE_FAVOUR);
            }
        });
        tabs.findViewById(R.id.btn_read).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The read tab doesn't switch the list's mode; it only calls the presenter.
                presenter.doRead();
            }
        });
    }

    private void showMode(int mode) {
        // The checks are set by hand on both rows, so the pinned and scrolling copies always show
        // the same tab.
        adapter.switchMode(mode);
        for (ViewGroup tabs : new ViewGroup[]{fixHeader, scrollHeader}) {
            ((RadioButton) tabs.findViewById(R.id.btn_comment)).setChecked(mode == DetailContentAdapter.MODE_COMMENT);
            ((RadioButton) tabs.findViewById(R.id.btn_favour)).setChecked(mode == DetailContentAdapter.MODE_FAVOUR);
        }
    }

    private void bindBottomBar() {
        bottomBar.findViewById(R.id.rich_detail_btn_favour).setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                // The button's selected state, kept by isFavourHave, decides whether a tap likes
                // or unlikes.
                if (v.isSelected()) {
                    presenter.cancelZan();
                } else {
                    presenter.doZan();
                }
            }
        });
        bottomBar.findViewById(R.id.rich_detail_btn_comment).setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                presenter.clickCommentBtn();
            }
        });
        bottomBar.findViewById(R.id.rich_detail_btn_share).setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                presenter.openShare(v);
            }
        });
    }

    /** A tap on a comment answers it. */
    public AdapterView.OnItemClickListener getOnItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions count the header views, so these are taken off to get the adapter
                // index.
                Object item = adapter.getItem(position - listView.getHeaderViewsCount());
                // Taps count only in comment mode and only on comment items; likes and other rows
                // do nothing.
                if (adapter.getCurrentDisplay() == DetailContentAdapter.MODE_COMMENT && item instanceof CommentItemBean) {
                    presenter.replyComment((CommentItemBean) item);
                }
            }
        };
    }

    @Override
    public void registerOnItemClickListener(boolean register) {
        if (!register) {
            // Turning this off removes the long-press handler entirely; calling it with true again
            // installs a new one.
            listView.setOnItemLongClickListener(null);
            return;
        }
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                int index = position - listView.getHeaderViewsCount();
                Object item = adapter.getItem(index);
                if (adapter.getCurrentDisplay() == DetailContentAdapter.MODE_COMMENT && item instanceof CommentItemBean) {
                    // The index is kept so that a later deleteItemComment removes the right row.
                    longPressedPosition = index;
                    presenter.pressLongCommentItem((CommentItemBean) item);
                    // Returning true consumes the press so the ordinary tap handler doesn't also
                    // run; other rows return false and behave normally.
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void setPresenter(RichDetailContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public RichDetailContract.Presenter getPresenter() {
        return presenter;
    }

    @Override
    public void setFeedData(Feed feed, Long cardId) {
        // The card id is not used here; only the feed's title and avatar are shown.
        setFeedData(feed);
    }

    @Override
    public void setFeedData(Feed feed) {
        ((TextView) feedView.findViewById(R.id.tv_title)).setText(feed == null ? "" : feed.getTitle());
        // The avatar loads only for a feed that has an avatar id; otherwise the image stays as it
        // was.
        if (feed != null && !TextUtils.isEmpty(feed.getAvatarId())) {
            ToonImageLoader.getInstance().displayImage(feed.getAvatarId(), (ImageView) feedView.findViewById(R.id.img_head));
        }
    }

    @Override
    public void setCreateTime(Long createTime) {
        ((TextView) feedView.findViewById(R.id.tv_time)).setText(DateUtil.getTime_Circle(createTime));
    }

    @Override
    public ViewGroup getScrollHeaderView() {
        return scrollHeader;
    }

    @Override
    public ViewGroup getFeedView() {
        return feedView;
    }

    @Override
    public ViewGroup getButtomToolBarContainer() {
        return bottomBar;
    }

    @Override
    public void isShowDelBtn(boolean show) {
        // The delete choice lives in the post's "more" menu, which the presenter builds.
    }

    @Override
    public void setLocation(String name, String position) {
        View parent = header.findViewById(R.id.ll_location);
        // A null or empty name hides the whole location row, and the position text is kept as the
        // text view's tag.
        parent.setVisibility(TextUtils.isEmpty(name) ? View.GONE : View.VISIBLE);
        tv_location.setText(name);
        tv_location.setTag(position);
    }

    @Override
    public void setDetailData(List<ContentBean> inputs) {
        headerAdapter.setData(inputs);
    }

    @Override
    public void setFavourCount(int count) {
        // The like count is the label of the like tab, in both rows.
        setTabText(R.id.btn_favour, "赞 " + count);
    }

    @Override
    public void setFavourCount(int count, int favourStatus) {
        setFavourCount(count);
        // A status of 1 shows the post as liked; any other value shows it as not liked.
        isFavourHave(favourStatus == 1);
    }

    @Override
    public void setCommentCount(int count) {
        setTabText(R.id.btn_comment, "评论 " + count);
    }

    @Override
    public void setReadCount(int count) {
        setTabText(R.id.btn_read, "已读 " + count);
    }

    private void setTabText(int id, String text) {
        ((TextView) fixHeader.findViewById(id)).setText(text);
        ((TextView) scrollHeader.findViewById(id)).setText(text);
    }

    @Override
    public void isFavourHave(boolean liked) {
        // The button can be missing once addButtomToolBar has replaced the bar's contents, hence
        // the null check.
        View favour = bottomBar.findViewById(R.id.rich_detail_btn_favour);
        if (favour != null) {
            favour.setSelected(liked);
            ((TextView) favour).setText(liked ? "已赞" : "赞");
        }
    }

    @Override
    public void resetZan(boolean isZan, boolean isChangeLine) {
        // Only the like state is applied; the line-change flag is ignored.
        isFavourHave(isZan);
    }

    @Override
    public void setFavourData(List<FavourResultBean> data) {
        adapter.setFavourData(data);
    }

    @Override
    public void setCommentData(List<CommentItemBean> data) {
        adapter.setCommentData(data, null);
    }

    @Override
    public void deleteItemComment() {
        // Removes the row stored by the last long press, then clears the stored index.
        adapter.deleteComment(longPressedPosition);
        longPressedPosition = -1;
    }

    @Override
    public void scrollToHeader() {
        // Selecting the first position after the head puts the first comment or like at the top
        // and scrolls the head out of view.
        listView.setSelection(listView.getHeaderViewsCount());
    }

    @Override
    public void addButtomToolBar(View view) {
        bottomBar.removeAllViews();
        // Everything in the bar is replaced, including the like, comment and share buttons wired
        // in bindBottomBar.
        bottomBar.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public ListView getHeaderListView() {
        return headerList;
    }

    @Override
    public void addFootView(View view) {
        listView.addFooterView(view);
    }

    @Override
    public ViewGroup getFixHeaderView() {
        return fixHeader;
    }

    @Override
    public ViewGroup getHeaderView() {
        return (ViewGroup) header;
    }

    @Override
    public void openReplayCommentView(CommentItemBean replyTo) {
        // A reply opened from an operator goes through the same presenter path as tapping a
        // comment.
        presenter.replyComment(replyTo);
    }

    @Override
    public void onSendCommentState(boolean sendBefore) {
        // True shows the loading dialog while a comment is sent; false closes it.
        if (sendBefore) {
            showLoadingDialog(true);
        } else {
            dismissLoadingDialog();
        }
    }

    @Override
    public void setReadPercent(String percent) {
        readPercent.setText(percent);
    }

    @Override
    public void setReadListVisible(boolean visible) {
        readPercent.setVisibility(visible ? View.VISIBLE : View.GONE);
        readList.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setReadListData(List<ReadReceiptListResult> data) {
        // Joins reader names with "、", so readers A and B give "A、B". A reader without a feed
        // shows its feed id, and null data clears the text.
        StringBuilder names = new StringBuilder();
        if (data != null) {
            for (ReadReceiptListResult read : data) {
                if (names.length() > 0) {
                    names.append("、");
                }
                names.append(read.getFeed() != null ? read.getFeed().getTitle() : read.getFeedId());
            }
        }
        readList.setText(names);
    }

    @Override
    public void setReadButtonVisible(boolean visible) {
        // The read tab is shown or hidden in both rows together.
        fixHeader.findViewById(R.id.btn_read).setVisibility(visible ? View.VISIBLE : View.GONE);
        scrollHeader.findViewById(R.id.btn_read).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setReadButtonChecked(boolean checked) {
        ((RadioButton) fixHeader.findViewById(R.id.btn_read)).setChecked(checked);
        ((RadioButton) scrollHeader.findViewById(R.id.btn_read)).setChecked(checked);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The base class sees the result first, then the presenter.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The base class isn't called here, so the screen closes only if the presenter finishes
        // it.
        presenter.clickBack();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released after the base class's teardown.
        presenter.onDestroyPresenter();
    }
}
