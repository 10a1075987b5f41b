/*
 * RecyclerView adapter that shows search results as one flat list and picks a view holder and
 * layout for each row from the item's type. Each item's SearchTypeEnum supplies a view type
 * number, and onCreateViewHolder maps that number back to the enum to choose the holder. update
 * appends rows and refreshes. In one-type mode, the four-argument constructor puts a header item
 * first, and cleanSearchResult puts it back after clearing. The same listener is handed to every
 * holder, and destroy must be the last call because it leaves the list null.
 */
package com.syvero.toon.business.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.toon.R;
import com.syvero.toon.business.search.bean.SearchResultItemBaseType;
import com.syvero.toon.business.search.holder.SearchViewHolderActivity;
import com.syvero.toon.business.search.holder.SearchViewHolderApp;
import com.syvero.toon.business.search.holder.SearchViewHolderBase;
import com.syvero.toon.business.search.holder.SearchViewHolderCard;
import com.syvero.toon.business.search.holder.SearchViewHolderGroup;
import com.syvero.toon.business.search.holder.SearchViewHolderNotice;
import com.syvero.toon.business.search.holder.SearchViewHolderPlace;
import com.syvero.toon.business.search.holder.SearchViewHolderScenic;
import com.syvero.toon.business.search.holder.SearchViewHolderSchool;
import com.syvero.toon.business.search.holder.SearchViewHolderTrends;
import com.syvero.toon.business.search.holder.SearchViewHolderType;
import com.syvero.toon.business.search.util.SearchTypeEnum;
import com.syvero.toon.common.toontnp.feed.TNPFeed;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private OnSearchItemClickListener mListener;
    /**
     * Backing list; a RecyclerView position is an index into it, so the header item, when present,
     * sits at position 0.
     */
    private List<SearchResultItemBaseType> mList;
    private boolean isOneType = false;//是否是只展示一个分组
    /**
     * Header row; only the four-argument constructor creates it, so with the two-argument
     * constructor it stays null.
     */
    private SearchResultItemBaseType typeItem;
    /**
     * Passed only to the TYPE header holder; the other holders never receive it.
     */
    private String typeName;

    public SearchResultAdapter(Context context, OnSearchItemClickListener listener) {
        this.mContext = context;
        this.mList = new ArrayList<>();
        this.mListener = listener;
    }

    public SearchResultAdapter(Context context, OnSearchItemClickListener listener, boolean isOneType, String typeName) {
        this(context, listener);
        this.isOneType = isOneType;
        this.typeName = typeName;
        // An empty anonymous subclass is enough for the header, because the only data it carries
        // is the type string set next.
        typeItem = new SearchResultItemBaseType() {
        };
        typeItem.setType("type");
        mList.add(typeItem);
    }

    /**
     * Keeps the header at position 0 after clearing; it does not call notifyDataSetChanged, so the
     * change appears on screen only with the next update call.
     */
    public void cleanSearchResult() {
        mList.clear();
        mList.add(typeItem);
    }

    /**
     * Appends to the rows already held instead of replacing them, so callers clear first for a
     * fresh search; a null list only triggers a refresh.
     */
    public void update(List<? extends SearchResultItemBaseType> list) {
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Stays null when getTypeEnum knows no enum for viewType, or when the enum value has no
        // case below.
        RecyclerView.ViewHolder holder = null;
        SearchTypeEnum typeEnum = SearchTypeEnum.getTypeEnum(viewType);
        if (typeEnum != null) {
            switch (typeEnum) {
                case TYPE:
                    // The header holder is the only one that also receives typeName.
                    holder = new SearchViewHolderType(getHolderView(R.layout.search_item_holder_type, viewGroup),
                            isOneType, mListener, typeName);
                    break;
                case ACTIVITY:
                    holder = new SearchViewHolderActivity(getHolderView(R.layout.search_item_holder_activity, viewGroup), isOneType, mListener);
                    break;
                case CARD:
                    holder = new SearchViewHolderCard(getHolderView(R.layout.search_item_holder_card, viewGroup), isOneType, mListener);
                    break;
                case GROUP:
                    holder = new SearchViewHolderGroup(getHolderView(R.layout.search_item_holder_group, viewGroup), isOneType, mListener);
                    break;
                case APP:
                    holder = new SearchViewHolderApp(getHolderView(R.layout.search_item_holder_app, viewGroup), isOneType, mListener);
                    break;
                // SCENIC, SCHOOL, COMMUNITY, OFFICEBUILDING, NEWHOUSE and PLACE all inflate the
                // same place layout; only the holder class differs, and four of them share
                // SearchViewHolderPlace.
                case SCENIC:
                    holder = new SearchViewHolderScenic(getHolderView(R.layout.search_item_holder_place, viewGroup), isOneType, mListener);
                    break;
                case SCHOOL:
                    holder = new SearchViewHolderSchool(getHolderView(R.layout.search_item_holder_place, viewGroup), isOneType, mListener);
                    break;
                case COMMUNITY:
                    holder = new SearchViewHolderPlace(getHolderView(R.layout.search_item_holder_place, viewGroup), isOneType, mListener);
                    break;
                case OFFICEBUILDING:
                    holder = new SearchViewHolderPlace(getHolderView(R.layout.search_item_holder_place, viewGroup), isOneType, mListener);
                    break;
                case NEWHOUSE:
                    holder = new SearchViewHolderPlace(getHolderView(R.layout.search_item_holder_place, viewGroup), isOneType, mListener);
                    break;
                case TRENDS:
                    holder = new SearchViewHolderTrends(getHolderView(R.layout.search_item_holder_trends, viewGroup), isOneType, mListener);
                    break;
                case PLACE:
                    holder = new SearchViewHolderPlace(getHolderView(R.layout.search_item_holder_place, viewGroup), isOneType, mListener);
                    break;
                // All four notice types share one holder class and one layout.
                case NOTICE_CHATGROUP:
                    holder = new SearchViewHolderNotice(getHolderView(R.layout.search_item_holder_notice, viewGroup), isOneType, mListener);
                    break;
                case NOTICE_CONTACT:
                    holder = new SearchViewHolderNotice(getHolderView(R.layout.search_item_holder_notice, viewGroup), isOneType, mListener);
                    break;
                case NOTICE_RNOTICE:
                    holder = new SearchViewHolderNotice(getHolderView(R.layout.search_item_holder_notice, viewGroup), isOneType, mListener);
                    break;
                case NOTICE_RCONVERSATION:
                    holder = new SearchViewHolderNotice(getHolderView(R.layout.search_item_holder_notice, viewGroup), isOneType, mListener);
                    break;
            }
        }
        return holder;
    }

    private View getHolderView(int id, ViewGroup viewGroup) {
        // attachToRoot is false because RecyclerView attaches the row view itself, while the
        // parent still supplies the layout params.
        return LayoutInflater.from(mContext).inflate(id, viewGroup, false);
    }

    @Override
    public int getItemViewType(int position) {
        // This number is what RecyclerView later passes as viewType to onCreateViewHolder, so each
        // enum value's viewType must be one that getTypeEnum maps back to that same value.
        return mList.get(position).getTypeEnum().viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A holder that does not extend SearchViewHolderBase is left unbound; bound holders also
        // receive the position.
        if (holder instanceof SearchViewHolderBase) {
            ((SearchViewHolderBase) holder).bindHolder(mList.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void destroy() {
        if (mList != null) {
            mList.clear();
            mList = null;
        }
        mListener = null;
    }

    /**
     * The adapter only passes this listener to each holder and never calls these methods itself.
     */
    public interface OnSearchItemClickListener {

        void onSearchItemClickListener(SearchResultItemBaseType clickItem);

        void onMoreResultClickListener(SearchResultItemBaseType clickItem);

        void onFeedHeaderClickListener(TNPFeed tnpFeed, String tnpFeedCardId);
    }

}
