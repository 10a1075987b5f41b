/*
 * Lists unread trends messages, followed by one footer row that holds a More button. Each data row
 * shows the sender's avatar, a relative time, emoji-rendered content prefixed by the sender's
 * name, and an optional picture. Tapping a row reports to the ClickMoreListener according to the
 * row's show type. The footer and the divider of the last data row are linked through shared
 * fields. Binding the footer stores its holder, and binding the last data row stores its divider.
 * Tapping More collapses the footer, reveals that divider and asks the listener for more.
 * showFooter later restores the collapsed button.
 */
package com.syvero.toon.business.trends.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.business.myfocusandshare.utils.DateUtil;
import com.syvero.toon.business.myfocusandshare.utils.OnClickListenerThrottle;
import com.syvero.toon.business.myfocusandshare.view.SquareImageView;
import com.syvero.toon.business.trends.bean.TrendsMessageUnreadListItem;
import com.syvero.toon.business.trends.util.GetRemarkNameUtil;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.AvatarUtils;
import com.syvero.toon.common.utils.EmojiUtils;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class TrendsMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row kinds: every position except the last is data, and the last is the footer.
     */
    private final int TYPE_DATA = 1;
    private final int TYPE_FOOTER = 2;

    /**
     * Footer holder from the latest footer bind. The last data row's bind and showFooter both read
     * it.
     */
    private FooterHolder mFooterHolder;
    private List<TrendsMessageUnreadListItem> mList;
    private Context mContext;
    private ClickMoreListener mClickMoreListener;
    /**
     * Divider of the last data row, kept so the More click handler can make it visible.
     */
    private View mLineView;
    private String mVisitFeedId;
    /**
     * Height the More button had before it was collapsed to 0, kept so showFooter can restore it.
     */
    private int mMoreHeight;
    /**
     * Image options for message pictures: caching in memory and on disk, and RGB_565, which uses 2
     * bytes per pixel and has no alpha.
     */
    private ToonDisplayImageConfig config = new ToonDisplayImageConfig.Builder()
            .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();


    public TrendsMessageAdapter(Context mContext, ClickMoreListener mClickMoreListener) {
        this.mContext = mContext;
        this.mList = new ArrayList<>();
        this.mClickMoreListener = mClickMoreListener;
    }

    public void setVisitFeedId(String mVisitFeedId) {
        this.mVisitFeedId = mVisitFeedId;
    }

    public void update(List<TrendsMessageUnreadListItem> list) {
        // Holds the caller's list. Null becomes an empty list, which still leaves the footer row.
        mList = list == null?new ArrayList<>():list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_DATA ?
                new CommentHolder(LayoutInflater.from(mContext).inflate(R.layout.item_myfocusandshare_message_list, parent, false)) :
                new FooterHolder(LayoutInflater.from(mContext).inflate(R.layout.item_myfocusandshare_message_list_footer, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        //footer
        if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_DATA;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CommentHolder) {
            final CommentHolder viewHolder = (CommentHolder) holder;
            // Avatar, time, content and picture are all set on every bind, since the holder may be
            // recycled. createTime must parse as a long to produce the time text.
            final TrendsMessageUnreadListItem bean = mList.get(position);
            //头像
            setHeadView(bean, viewHolder.headView);
            //时间
            viewHolder.timeView.setText(DateUtil.getTime_Circle(Long.valueOf(bean.getCreateTime())));
            //内容

            setContentText(bean, viewHolder.contentView);
            //跳转图片
            if (TextUtils.isEmpty(bean.getRssIcon())) {
                // With no picture URL the view is hidden, so it does not show a stale image from a
                // previous message.
                viewHolder.picView.setVisibility(View.GONE);
            } else {
                ToonImageLoader.getInstance().displayImage(bean.getRssIcon(), viewHolder.picView, config);
                viewHolder.picView.setVisibility(View.VISIBLE);
            }
            //线
            if (position == getItemCount() - 2) {
                // Position n - 1 is the last message. Its divider shows only when the footer's
                // More button is gone, for example after More was tapped. While the button shows,
                // the divider is invisible but keeps its space. If the footer has not been bound
                // yet, the divider starts invisible.
                if(mFooterHolder != null && mFooterHolder.mMoreView.getVisibility() == View.GONE){
                    viewHolder.line.setVisibility(View.VISIBLE);
                }else{
                    viewHolder.line.setVisibility(View.INVISIBLE);
                }
                // Remembered so the footer's click handler can reveal this divider.
                mLineView = viewHolder.line;
            } else {
                // All other rows always show their divider. This also resets a holder that was
                // last used as the final row.
                viewHolder.line.setVisibility(View.VISIBLE);
            }
            viewHolder.view.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    // Show type 1 opens the rich detail, and 3 and 4 open the link body. Any other
                    // show type ignores the tap.
                    switch (bean.getShowType()) {
                        case 1:
                            if (mClickMoreListener != null) {
                                mClickMoreListener.toRichDetail(bean);
                            }
                            break;
                        case 3:
                        case 4:
                            if (mClickMoreListener != null) {
                                mClickMoreListener.openLinkBody(bean);
                            }
                            break;
                    }
                }
            });
        }


        if (holder instanceof FooterHolder) {
            // Captured for showFooter and for the divider check in data row binds.
            mFooterHolder = (FooterHolder) holder;

            mFooterHolder.mMoreView.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    mFooterHolder.mMoreView.setVisibility(View.GONE);
                    if (mLineView != null) {
                        mLineView.setVisibility(View.VISIBLE);
                    }
                    ViewGroup.LayoutParams params = mFooterHolder.mMoreView.getLayoutParams();
                    // Only a non-zero height is saved, so a second collapse does not overwrite the
                    // real height with 0.
                    if (params.height != 0) {
                        mMoreHeight = params.height;
                    }
                    // Height 0 together with GONE removes the button's space from the footer.
                    params.height = 0;
                    mFooterHolder.mMoreView.setLayoutParams(params);
                    if (mClickMoreListener != null) {
                        mClickMoreListener.clickMore();
                    }
                }
            });
        }
    }

    public void showFooter() {
        // Relies on a footer bind having set mFooterHolder. The height is restored only if it was
        // collapsed and a height was saved; for example, a button saved at 120 px goes from 0 back
        // to 120. The button is then made visible.
        ViewGroup.LayoutParams params = mFooterHolder.mMoreView.getLayoutParams();
        if (params.height == 0 && mMoreHeight != 0) {
            params.height = mMoreHeight;
            mFooterHolder.mMoreView.setLayoutParams(params);
        }
        mFooterHolder.mMoreView.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer, which is present even when there are no messages.
        return mList.size() + 1;
    }

    /**
     * Views of one message row, looked up once per holder.
     */
    private class CommentHolder extends RecyclerView.ViewHolder {
        SquareImageView picView;
        ShapeImageView headView;
        TextView contentView, timeView;
        View line;
        View view;

        public CommentHolder(View itemView) {
            super(itemView);
            this.headView = (ShapeImageView) itemView.findViewById(R.id.message_list_head);
            this.timeView = (TextView) itemView.findViewById(R.id.message_list_time);
            this.contentView = (TextView) itemView.findViewById(R.id.message_list_content);
            this.picView = (SquareImageView) itemView.findViewById(R.id.message_list_photo);
            this.line = itemView.findViewById(R.id.message_list_bottom_line);
            this.view = itemView;
        }
    }

    private class FooterHolder extends RecyclerView.ViewHolder {
        LinearLayout mMoreView;

        public FooterHolder(View itemView) {
            super(itemView);
            mMoreView = (LinearLayout) itemView.findViewById(R.id.message_list_more);
        }
    }

    /**
     * Callbacks from the adapter: one for a tap on More, and one for each kind of row tap by show
     * type.
     */
    public interface ClickMoreListener {
        void clickMore();

        void openLinkBody(TrendsMessageUnreadListItem bean);

        void toRichDetail(TrendsMessageUnreadListItem bean);
    }

    private void setContentText(final TrendsMessageUnreadListItem bean, final TextView contentView) {
        // The emoji conversion runs on an io thread and the text is set on the main thread, so the
        // content appears after the bind has returned.
        Observable.just(bean.getContent())
                .map(new Func1<String, SpannableString>() {
                    @Override
                    public SpannableString call(String str) {
                        return getEmojiText(str);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SpannableString>() {
                    @Override
                    public void call(SpannableString emojiText) {
                        // The name comes from GetRemarkNameUtil using the feed title, visit feed
                        // id and feed id. With no feed, the content has no name prefix.
                        String name = bean.getFeed() != null ? GetRemarkNameUtil.
                                getName(bean.getFeed().getTitle(), mVisitFeedId, bean.getFeed().getFeedId()) : "";
                        contentView.setText(name + emojiText);
                    }
                });
    }

    private void setHeadView(TrendsMessageUnreadListItem bean, ShapeImageView headView) {
        // With no feed the avatar is INVISIBLE, so it keeps its space in the row.
        if (bean.getFeed() != null) {
            headView.setVisibility(View.VISIBLE);
            headView.changeShapeType(1);
            String url = bean.getFeed().getAvatarId();
            if (TextUtils.isEmpty(url)) {
                // Clears any avatar left over from a recycled row before showing the default head.
                headView.setImageDrawable(null);
                headView.setImageResource(R.drawable.default_head_person132);
            } else {
                // The card type passed to AvatarUtils is derived from the sender feed id.
                AvatarUtils.showAvatar(mContext, FeedUtils.getCardType(bean.getSendFeedId()), url, headView);
            }

        } else {
            headView.setVisibility(View.INVISIBLE);
        }
    }

    private SpannableString getEmojiText(String content) {
        SpannableString str = null;
        // Matches a bracketed token of one to three characters that are not brackets; for example,
        // [ab] matches, but [abcd] and [] do not.
        String zhengze = "\\[[^\\[\\]]{1,3}\\]";
        try {
            str = EmojiUtils.getInstance().getExpressionString(content, zhengze, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

}
