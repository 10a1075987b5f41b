/*
 * Keeps two lists, comments and likes, and a mode that picks which one the ListView shows. rows()
 * counts the picked list, and getCount adds one spacer row when the context is an IExtendSpace.
 * Setters copy the given items into the adapter's own lists and refresh the view. getView fills a
 * row from the picked list or sizes the spacer, and gives each name a click that opens that row's
 * card.
 */
package com.syvero.toon.business.trends.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.myfocusandshare.bean.CommentItemBean;
import com.syvero.toon.business.myfocusandshare.bean.FavourResultBean;
import com.syvero.toon.business.myfocusandshare.contract.IOpenFrame;
import com.syvero.toon.business.myfocusandshare.utils.DateUtil;
import com.syvero.toon.common.toontnp.feed.TNPFeed;

import java.util.ArrayList;
import java.util.List;

/**
 * The list under a post's detail: in mode 0 its comments ("回复@name:" before a reply), in mode 1 the
 * cards that liked it; a subclass's commentMode() may swap the two. Tapping a row's name opens that
 * card's frame through the presenter. When the screen implements IExtendSpace a last, empty row fills
 * the rest of the list, so the header can scroll up even when there are few rows.
 */
public class DetailContentAdapter extends BaseAdapter {

    /** Implemented by the screen: how much empty space the last row must fill (px). */
    public interface IExtendSpace {
        int getSpace();
    }

    public static final int MODE_COMMENT = 0;
    public static final int MODE_FAVOUR = 1;

    protected final Context mContext;
    private final List<CommentItemBean> commentData = new ArrayList<>();
    private final List<FavourResultBean> favourData = new ArrayList<>();
    /**
     * The mode starts as the comment mode, whatever number the subclass gives it.
     */
    private int mode = commentMode();
    private String feedId;
    private IOpenFrame presenter;

    public DetailContentAdapter(Context context) {
        mContext = context;
    }

    /** The mode that shows the comments; a subclass whose screen numbers the comments 1 returns 1. */
    protected int commentMode() {
        return MODE_COMMENT;
    }

    /** The layout of a comment row; subclasses give their own. */
    protected int defineCommentLayoutId() {
        return R.layout.item_rich_detail_comment;
    }

    public void setPresenter(IOpenFrame presenter) {
        this.presenter = presenter;
    }

    /**
     * The mode must be 0 or 1: it is also the row's view type, and view types must stay below
     * getViewTypeCount.
     */
    public void switchMode(int mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }

    public int getCurrentDisplay() {
        return mode;
    }

    /** The comments to show, seen from the card feedId. */
    public void setCommentData(List<CommentItemBean> data, String feedId) {
        this.feedId = feedId;
        commentData.clear();
        // A null list just empties the comments; the items are copied, so later changes to the
        // caller's list do not show.
        if (data != null) {
            commentData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setFavourData(List<FavourResultBean> data) {
        favourData.clear();
        if (data != null) {
            favourData.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * The live list is returned; changes made through it show after the next notifyDataSetChanged.
     */
    public List<CommentItemBean> getCommentData() {
        return commentData;
    }

    public List<FavourResultBean> getFavourData() {
        return favourData;
    }

    public void deleteComment(int position) {
        // A position outside the list is ignored rather than throwing.
        if (position >= 0 && position < commentData.size()) {
            commentData.remove(position);
            notifyDataSetChanged();
        }
    }

    private int rows() {
        // Comparing with commentMode() instead of MODE_COMMENT lets a subclass that swaps the
        // numbers still count its comments.
        return getCurrentDisplay() == commentMode() ? commentData.size() : favourData.size();
    }

    private boolean hasSpacer() {
        return mContext instanceof IExtendSpace;
    }

    @Override
    public int getCount() {
        // Example: three comments in comment mode give 4 rows with a spacer and 3 without.
        return rows() + (hasSpacer() ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        if (position >= rows()) {
            return null;
        }
        return getCurrentDisplay() == commentMode() ? commentData.get(position) : favourData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 2 is the spacer and the mode number is the row type, so a recycled view handed back
        // for a position is of the kind that position needs.
        return position >= rows() ? 2 : getCurrentDisplay();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position >= rows()) {
            View space = convertView != null ? convertView : new View(mContext);
            // This point is reached only when rows() is below getCount(), which holds only for an
            // IExtendSpace context, so the cast holds; a negative space gives height 0.
            int height = Math.max(((IExtendSpace) mContext).getSpace(), 0);
            space.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            return space;
        }
        boolean comment = getCurrentDisplay() == commentMode();
        // The layout is chosen by the mode: the subclass's comment layout or the like layout.
        View row = convertView != null ? convertView : LayoutInflater.from(mContext)
                .inflate(comment ? defineCommentLayoutId() : R.layout.item_rich_detail_favour, parent, false);
        TextView name = (TextView) row.findViewById(R.id.detail_item_name);
        TextView time = (TextView) row.findViewById(R.id.detail_item_time);
        TextView content = (TextView) row.findViewById(R.id.detail_item_content);
        final TNPFeed feed;
        if (comment) {
            CommentItemBean bean = commentData.get(position);
            feed = bean.getFeed();
            String text = bean.getContent() == null ? "" : bean.getContent();
            if (bean.getToFeed() != null) {
                // Example: a reply to the card titled T with content "ok" shows "回复@T:ok"; a null
                // content counts as empty.
                text = String.format("回复@%s:%s", bean.getToFeed().getTitle(), text);
            }
            setText(content, text);
            setText(time, DateUtil.getTime_Circle(bean.getCreateTime()));
        } else {
            feed = favourData.get(position).getFeed();
            // Like rows have no content or time, so those fields are set empty.
            setText(content, "");
            setText(time, "");
        }
        setText(name, feed == null ? "" : feed.getTitle());
        if (name != null) {
            // The listener is set again on every bind, so a recycled row opens the card it now
            // shows.
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (presenter != null && feed != null) {
                        presenter.openFrame(feed.getFeedId());
                    }
                }
            });
        }
        return row;
    }

    /**
     * A layout without one of these ids gives null, which is skipped.
     */
    private static void setText(TextView view, String text) {
        if (view != null) {
            view.setText(text);
        }
    }
}
