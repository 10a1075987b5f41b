/*
 * Shows up to five hot-talk topics in a RecyclerView, followed by one trailing "more" cell. The
 * constructor copies at most the first five beans into the adapter's own list. getItemCount adds
 * one slot for the more cell, and getItemViewType gives that type to the position equal to the
 * list size. Topic rows bind an image, a name and a participation count, and a click passes the
 * bean with the "recommend-topic" tag to the listener set through setOnItemClickApp. The more cell
 * opens HotTalkListActivity and records a statistics event each time its holder is created.
 */
package com.syvero.topline.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.topline.R;
import com.syvero.topline.bean.HotTalkBean;
import com.syvero.topline.listener.OnItemClickAPP;
import com.syvero.topline.util.StatisticsUtils;
import com.syvero.topline.view.HotTalkListActivity;

import java.util.ArrayList;

public class TopLineHotTalkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * The adapter's own copy, capped at five entries, indexed directly by adapter position for
     * topic rows.
     */
    private ArrayList<HotTalkBean> list;
    private ToonDisplayImageConfig mOptions;
    /**
     * Null until setOnItemClickApp is called, and topic clicks are dropped while it stays null.
     */
    private OnItemClickAPP apponclick;

    public TopLineHotTalkAdapter(Context context, ArrayList<HotTalkBean> list) {
        // A new list is filled here, so adding to or removing from the caller's list afterwards
        // does not change which rows are shown.
        this.list = new ArrayList<HotTalkBean>();
        mContext = context;
        mOptions = new ToonDisplayImageConfig.Builder()
                .showImageForEmptyUri(R.drawable.default_loading)
                .showImageOnLoading(R.drawable.default_loading)
                .showImageOnFail(R.drawable.default_loading)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)//允许通过EXTIF参照调整照片方向
                .build();

        // 最多显示 5 条
        this.list.clear();
        // Example: a list of 8 beans keeps indices 0 to 4, and a list of 3 is added whole.
        if (list.size() > 5) {
            for (int i = 0; i < 5; i++) {
                this.list.add(list.get(i));
            }
        } else {
            this.list.addAll(list);
        }
        this.notifyDataSetChanged();
    }

    public void setOnItemClickApp(OnItemClickAPP oncliclk) {
        this.apponclick = oncliclk;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // View types are enum ordinals returned by getItemViewType, and any value other than the
        // normal ordinal inflates the more cell.
        if (viewType == ITEM_TYPE.ITEM_TYPE_NORMAL.ordinal()) {
            View v = LayoutInflater.from(mContext).inflate(
                    R.layout.top_line_hot_talk_item_normal, parent, false);
            holder = new TopLineHotTalkItemHolder(v);
        } else {
            View v = LayoutInflater.from(mContext).inflate(
                    R.layout.top_line_hot_talk_item_more, parent, false);
            holder = new TopLineHotTalkMoreHolder(v);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The more holder has nothing to bind, and topic holders only occur at positions below
        // list.size(), so list.get cannot go past the end here.
        if (holder instanceof TopLineHotTalkItemHolder) {
            HotTalkBean bean = list.get(position);

            // An empty string is passed when no URL is set, so the loader shows the empty-URI
            // placeholder configured in mOptions.
            ToonImageLoader.getInstance().displayImage(TextUtils.isEmpty(bean.getImageUrl()) ? "" : bean.getImageUrl(), ((TopLineHotTalkItemHolder) holder).paletteImageView, mOptions);
            ((TopLineHotTalkItemHolder) holder).title.setText(bean.getTopicName());
            ((TopLineHotTalkItemHolder) holder).talk_num.setText(bean.getParticipationNumber() + "人正在参与");
        }
    }

    @Override
    public int getItemViewType(int position) {
        //点击更多
        return position == list.size() ? ITEM_TYPE.ITEM_TYPE_MORE.ordinal() : ITEM_TYPE.ITEM_TYPE_NORMAL.ordinal();
    }

    @Override
    public int getItemCount() {
        // The extra one is the trailing more cell, so the count is never zero.
        return list.size() + 1;
    }

    private class TopLineHotTalkItemHolder extends RecyclerView.ViewHolder {
        ImageView paletteImageView;
        TextView title;
        TextView talk_num;

        TopLineHotTalkItemHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // The position is read when the click happens rather than captured at bind
                    // time, so it follows the holder's current slot.
                    int pos = getAdapterPosition();
                    HotTalkBean hotTalkBean = list.get(pos);
                    if (apponclick != null && hotTalkBean != null) {
                        // The tag names the source module and matches the moduleType string that
                        // ToplineHeaderBean uses to build topic lists.
                        apponclick.onitemClick("recommend-topic", hotTalkBean);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            paletteImageView = (ImageView) itemView.findViewById(R.id.img);
            title = (TextView) itemView.findViewById(R.id.title);
            talk_num = (TextView) itemView.findViewById(R.id.talk_num);
        }
    }

    private class TopLineHotTalkMoreHolder extends RecyclerView.ViewHolder {
        TopLineHotTalkMoreHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    Intent intent = new Intent(mContext, HotTalkListActivity.class);
                    mContext.startActivity(intent);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            // Fires once per more-holder creation, not on each bind or click.
            StatisticsUtils.StatisticsHeadTopicMore();
        }
    }

    /**
     * Only the ordinals 0 and 1 are used, as RecyclerView view-type ids.
     */
    private enum ITEM_TYPE {
        ITEM_TYPE_NORMAL,
        ITEM_TYPE_MORE;
    }
}
