/*
 * Shows a user's saved collections in a RecyclerView, where each entry is a friend, a group, a
 * link or a trends post. getItemViewType turns the entry's objectType, and for trends the post's
 * show type, into a view type. onCreateViewHolder picks a holder and layout for that type and
 * wraps the row in a container that takes every touch itself. onBindViewHolder fills friend, group
 * and link rows through setDefaultInfo and hands trends posts to the shared trends holders. Clicks
 * and long clicks on any row are reported by adapter position to the listener given to
 * setClickListener.
 */
package com.syvero.toon.user.setting.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.business.myfocusandshare.utils.DateUtil;
import com.syvero.toon.business.trends.bean.TrendsHomePageListItem;
import com.syvero.toon.business.trends.holder.TrendsHomePageActivityHolder;
import com.syvero.toon.business.trends.holder.TrendsHomePageHolder;
import com.syvero.toon.business.trends.holder.TrendsHomePageShareHolder;
import com.syvero.toon.business.trends.holder.TrendsHomePageSocialHolder;
import com.syvero.toon.business.trends.listener.OnTrendsItemClickListener;
import com.syvero.toon.business.trends.util.GetRemarkNameUtil;
import com.syvero.toon.common.toontnp.user.TNPUserCollectionsLink;
import com.syvero.toon.common.toontnp.user.TNPUserNewCollection;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.AvatarUtils;
import com.syvero.toon.core.utils.ScreenUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.user.setting.view.MyNewCollectionsActivity;

import java.util.ArrayList;
import java.util.List;

public class MyNewCollectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<TNPUserNewCollection> mList;
    private Context mContext;
    private ToonDisplayImageConfig optionLink, optionPerson, optionGroup;
    private MyNewCollectionsActivity.CollectionsItemClickListener clickListener;
    /**
     * View-type codes for rows that are not trends posts. They are negative, so they stay apart
     * from the trends show types 1 to 4, which are used as view types directly. NONE marks an
     * entry that cannot be typed.
     */
    private static final int NONE = -99;
    private static final int PERSONAL = -11;
    private static final int GROUP = -22;
    private static final int LINK = -23;
    /**
     * Handed to each trends holder's constructor, so it must be set before those holders are
     * built; at bind time each holder gets the entry's own visit feed id instead.
     */
    private String mVisitFeedId = null;
    private OnTrendsItemClickListener mListener;

    /**
     * Starts with an empty list and builds three image configs, one each for link, group and
     * person rows. Each config uses the same placeholder while loading, for an empty URI and on
     * failure, and caches in memory and on disk.
     */
    public MyNewCollectionAdapter(Context context, OnTrendsItemClickListener listener) {
        mContext = context;
        mList = new ArrayList<>();
        mListener = listener;

        //连接
        optionLink = new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(R.drawable.link_default_icon).showImageForEmptyUri(R.drawable.link_default_icon)
                .showImageOnFail(R.drawable.link_default_icon).cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).build();

        //群聊
        optionGroup = new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(R.drawable.default_logo_group).showImageForEmptyUri(R.drawable.default_logo_group)
                .showImageOnFail(R.drawable.default_logo_group).cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).build();

        //个人
        optionPerson = new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(R.drawable.default_head_person132).showImageForEmptyUri(R.drawable.default_head_person132)
                .showImageOnFail(R.drawable.default_head_person132).cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).build();
    }

    public void setVisitFeedId(String visitFeedId) {
        mVisitFeedId = visitFeedId;
    }

    /**
     * A null list becomes an empty one; any other list is kept by reference, and the whole list is
     * redrawn.
     */
    public void update(List<TNPUserNewCollection> list) {
        mList = list == null ? new ArrayList<TNPUserNewCollection>() : list;
        notifyDataSetChanged();
    }

    /**
     * Only notifies the RecyclerView and leaves mList unchanged, so the entries must already be
     * gone from the list object given to update. The positions are treated as one block starting
     * at the first entry: [3, 4, 5] removes and refreshes rows 3 to 5. An empty list throws
     * IndexOutOfBoundsException.
     */
    public void delData(List<Integer> positions) {
        notifyItemRangeRemoved(positions.get(0), positions.size());
        notifyItemRangeChanged(positions.get(0), positions.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Friend, group and link rows share one layout with a 10 dp top margin, while trends rows
        // get no margin. Show types 3 and 4 both use the share holder. Any other value, NONE
        // included, gets an empty view.
        switch (viewType) {
            case LINK:
                holder = new CollectionsHolder(getHolderView(R.layout.item_personal_feed , parent , 10));
                break;
            case GROUP:
                holder = new CollectionsHolder(getHolderView(R.layout.item_personal_feed , parent ,10));
                break;
            case PERSONAL:
                holder = new CollectionsHolder(getHolderView(R.layout.item_personal_feed , parent , 10));
                break;
            case 1://社交
                holder = new TrendsHomePageSocialHolder(getHolderView(R.layout.trends_showtype_circle , parent , 0), mContext , mVisitFeedId, mListener);
                break;
            case 2://活动
                holder = new TrendsHomePageActivityHolder(getHolderView(R.layout.trends_showtype_activity , parent , 0), mContext , mVisitFeedId , mListener);
                break;
            case 3://回顾
                holder = new TrendsHomePageShareHolder(getHolderView(R.layout.trends_showtype_share , parent , 0), mContext , mVisitFeedId ,mListener);
                break;
            case 4://广告
                holder = new TrendsHomePageShareHolder(getHolderView(R.layout.trends_showtype_share , parent , 0), mContext , mVisitFeedId , mListener);
                break;
            default://空holder
                holder = new EmptyHolder(new View(mContext));
                break;
        }
        return holder;
    }

    /**
     * The layout is inflated against the parent without being attached, then nested in an
     * InterceptContainerView with the collections background. topMargin is given in dp and
     * converted to pixels.
     */
    private View getHolderView(int resId , ViewGroup viewGroup , int topMargin){
        RelativeLayout interceptContainerView=new InterceptContainerView(mContext);
        RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        int toAddTopMargin = ScreenUtil.dp2px(topMargin);
        lp.topMargin=toAddTopMargin;
        interceptContainerView.setLayoutParams(lp);
        View view=LayoutInflater.from(mContext)
            .inflate(resId , viewGroup, false);
        interceptContainerView.addView(view);
        interceptContainerView.setBackgroundResource(R.drawable.item_collections_bg);
        interceptContainerView.setClickable(true);
        return interceptContainerView;
    }

    /**
     * Claims every touch event before its children see it, so controls inside the inflated row
     * never react. Taps go to the container, which getHolderView makes clickable.
     */
    public class InterceptContainerView extends RelativeLayout{
        public InterceptContainerView(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return true;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final TNPUserNewCollection data = mList.get(position);
        int viewType = getItemViewType(position);
        if (holder == null) {
            return;
        }
        // Each branch checks the holder's class before casting, so a view type that produced an
        // EmptyHolder, such as an unknown show type, binds nothing.
        switch (viewType) {
            case NONE:
                break;
            case LINK:
                if (holder instanceof CollectionsHolder) {
                    setDefaultInfo((CollectionsHolder) holder, data, LINK, position);
                }
                break;
            case GROUP:
                if (holder instanceof CollectionsHolder) {
                    setDefaultInfo((CollectionsHolder) holder, data, GROUP, position);
                }
                break;
            case PERSONAL:
                if (holder instanceof CollectionsHolder) {
                    setDefaultInfo((CollectionsHolder) holder, data, PERSONAL, position);
                }
                break;
            default://动态（社交、活动、回顾、广告）
                if (holder instanceof TrendsHomePageHolder) {
                    ((TrendsHomePageHolder) holder).setVisitFeedId(data.getVisitFeedid());
                    ((TrendsHomePageHolder) holder).setImageCountStatus(0);
                    ((TrendsHomePageHolder) holder).setSource_channel(1);
                    TrendsHomePageListItem listItem = data.getTrendsHomePageListItem();
                    // createTime must be a decimal string; otherwise Long.parseLong throws
                    // NumberFormatException during binding.
                    String time = data.getCreateTime();
                    if (listItem != null) {
                        ((TrendsHomePageHolder) holder).bindHolder(listItem, position);
                        TextView tv_time;
                        RelativeLayout headView = ((TrendsHomePageHolder) holder).getHeadView();
                        headView.setClickable(false);
                        if (headView != null) {
                            View mView = headView.findViewById(R.id.trends_feed_title_arrow_down);
                            if (mView != null) {
                                mView.setVisibility(View.GONE);
                            }
                            // The time label is created once per head view and stored in its tag,
                            // so a recycled holder reuses it instead of adding another TextView on
                            // each bind.
                            if (headView.getTag() == null) {
                                tv_time = GetTimeTx(headView);
                                headView.setTag(tv_time);
                            } else {
                                tv_time = (TextView) headView.getTag();
                            }
                            tv_time.setText(DateUtil.getTime_Circle(Long.valueOf(Long.parseLong(time))));
                            View replyReadView = headView.findViewById(R.id.trends_feed_reply_readed);
                            if (replyReadView != null) {
                                replyReadView.setVisibility(View.GONE);
                            }
                        }
                    }
                    // The holder's view must be a RelativeLayout with at least one child; the
                    // background of that first child is made transparent.
                    RelativeLayout rootView = (RelativeLayout) ((TrendsHomePageHolder) holder).getView();
                    rootView.getChildAt(0).setBackgroundResource(R.color.transparent);
                    // The listeners read getAdapterPosition when the row is clicked, not the bound
                    // position, so they report the current row after rows above it are removed.
                    // This long click returns true and consumes the event.
                    rootView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (clickListener != null) {
                                clickListener.onItemClick(holder.getAdapterPosition());
                            }
                        }
                    });
                    rootView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            if (clickListener != null) {
                                clickListener.onItemLongClick(holder.getAdapterPosition());
                            }
                            return true;
                        }
                    });
                }
                break;
        }
    }


    /**
     * For links, the content field holds JSON that Gson parses into TNPUserCollectionsLink, whose
     * title, URL and icon fill the row; empty content leaves those views as they were. Friends and
     * groups show the remark name from GetRemarkNameUtil, the subtitle, and an avatar found by
     * feed id, card type and avatar id.
     */
    private void setDefaultInfo(final CollectionsHolder holder, TNPUserNewCollection data, int type, int position) {
        if (type == LINK) {
            if (!TextUtils.isEmpty(data.getContent())) {
                Gson gson = new Gson();
                TNPUserCollectionsLink tcl = gson.fromJson(data.getContent(), TNPUserCollectionsLink.class);
                if (tcl != null) {
                    holder.tv_title.setText(tcl.getLinkTitle());
                    holder.tv_subtitle.setText(tcl.getLink());
                    ToonImageLoader.getInstance().displayImage(tcl.getLinkIcon(), holder.iv_shapeImageView, optionLink);
                }
            }
        } else {
            String cardType = FeedUtils.getCardType(data.getFeedId(), data.getTag());
            holder.tv_title.setText(GetRemarkNameUtil.getName(data.getTitle(),data.getVisitFeedid(),data.getFeedId()));
            holder.tv_subtitle.setText(data.getSubtitle());
            holder.tv_subtitle.setText(data.getSubtitle());
            if (type == GROUP) {
                AvatarUtils.showAvatar(mContext, data.getFeedId(), cardType, data.getAvatarId(), holder.iv_shapeImageView, optionGroup);
            } else {
                AvatarUtils.showAvatar(mContext, data.getFeedId(), cardType, data.getAvatarId(), holder.iv_shapeImageView, optionPerson);
            }
        }
        // As with trends rows, createTime must parse as a long.
        holder.tv_time.setText(DateUtil.getTime_Circle(Long.valueOf(Long.parseLong(data.getCreateTime()))));
        if (type == LINK) {//链接图标使用单独的形状
            // Link rows have their own view type, so a holder switched to shape type 4 is recycled
            // only for other links.
            holder.iv_shapeImageView.changeShapeType(4);
        }
        holder.mainView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
        // Returning false leaves the long click unconsumed, unlike the trends rows, so Android may
        // also deliver a click when the finger lifts.
        holder.mainView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemLongClick(holder.getAdapterPosition());
                }
                return false;
            }
        });
    }

    /**
     * Looks up the row's views once. mainView is the whole item view, which is the intercepting
     * container built by getHolderView, so its listeners get every tap on the row.
     */
    class CollectionsHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        TextView tv_subtitle;
        ShapeImageView iv_shapeImageView;
        TextView tv_time;
        View mainView;
        View v_topline;

        public CollectionsHolder(View itemView) {
            super(itemView);
            mainView = itemView;
            tv_title = (TextView) itemView.findViewById(R.id.item_personal_title);
            tv_subtitle = (TextView) itemView.findViewById(R.id.item_personal_subtitle);
            iv_shapeImageView = (ShapeImageView) itemView.findViewById(R.id.item_personal_img);
            tv_time = (TextView) itemView.findViewById(R.id.item_personal_time);
            v_topline = itemView.findViewById(R.id.item_personal_topline);
        }
    }

    /**
     * Adds a right-aligned 12 dp time label to the head view, with 5, 22, 15 and 5 dp of left,
     * top, right and bottom padding. It returns the label so the caller can cache it in the view's
     * tag.
     */
    private TextView GetTimeTx(RelativeLayout root) {
        // 时间
        TextView tv_time = new TextView(mContext);
        tv_time.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        tv_time.setTextColor(mContext.getResources().getColor(R.color.c8));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        tv_time.setPadding(ScreenUtil.dp2px(5f), ScreenUtil.dp2px(22f), ScreenUtil.dp2px(15f),
                ScreenUtil.dp2px(5f));
        tv_time.setLayoutParams(lp);
        root.addView(tv_time);
        return tv_time;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: objectType "3" whose list item has show type 2 gives view type 2 and an
        // activity holder. A "3" with no list item, an empty objectType or an unknown objectType
        // gives NONE. When a list item exists, getTrends() must not be null.
        TNPUserNewCollection data = mList.get(position);
        if (data != null) {
            String type = data.getObjectType();
            if (!TextUtils.isEmpty(type)) {
                //"1-好友；2-群；3-趋势；4-连接"
                if (type.equals("1")) {
                    return PERSONAL;
                } else if (type.equals("2")) {
                    return GROUP;
                } else if (type.equals("4")) {
                    return LINK;
                } else if (type.equals("3")) {
                    TrendsHomePageListItem t = data.getTrendsHomePageListItem();
                    if (t != null) {
                        return t.getTrends().getShowType();
                    }
                }
            }
        }
        return NONE;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * The click listeners read this field only when a row is tapped, so it can be set or replaced
     * at any time; while it is null, taps do nothing.
     */
    public void setClickListener(MyNewCollectionsActivity.CollectionsItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    class EmptyHolder extends RecyclerView.ViewHolder {
        public EmptyHolder(View itemView) {
            super(itemView);
        }
    }
}
