/*
 * Lays out the frame shared by search result rows. When several result types share one list, the
 * item's index within its group decides the decoration. The first row gets a lazily inflated type
 * header. The last row loses its divider and gains a "see more" footer that reports the item
 * through onMoreResultClickListener. Subclasses call bindHolder first, and every row reports taps
 * through onSearchItemClickListener.
 */
package com.syvero.toon.business.search.holder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.myfocusandshare.utils.OnClickListenerThrottle;
import com.syvero.toon.business.search.adapter.SearchResultAdapter;
import com.syvero.toon.business.search.bean.SearchResultItemBaseType;
import com.syvero.toon.business.search.util.SearchUtil;
import com.syvero.toon.common.base.ToonApplication;

public abstract class SearchViewHolderBase extends RecyclerView.ViewHolder {
    /**
     * When true, the list holds a single result type, so the header, footer and divider handling
     * is skipped entirely.
     */
    boolean isOneType = false;

    /**
     * Format for the footer label; %s receives the type name.
     */
    private String moreBottomTxt = "查看更多%s";
    SearchResultAdapter.OnSearchItemClickListener listener;

    View typeTop;
    View divider;
    View moreBottom;
    ViewGroup convertView;

    public SearchViewHolderBase(View convertView, boolean isOneType, SearchResultAdapter.OnSearchItemClickListener listener) {
        super(convertView);
        this.isOneType = isOneType;
        this.listener = listener;
        this.convertView = (ViewGroup) convertView;
        divider = convertView.findViewById(R.id.divider);
    }

    /**
     * Example: in a group of size 3, index 0 shows the header and the divider, index 1 shows
     * neither header nor footer, and index 2 shows the footer without a divider. A group of size 1
     * gets both the header and the footer.
     */
    public void bindHolder(final SearchResultItemBaseType item, int position) {
        if (!isOneType) {
            if (item.getIndexInGroup() == 0) {
                // The header and footer are inflated once per holder and afterwards only shown or
                // hidden, so their text is set only at inflation.
                if (typeTop == null) {
                    typeTop = LayoutInflater.from(ToonApplication.getInstance()).inflate(R.layout.search_holder_layout_top, convertView, false);
                    ((TextView) (typeTop.findViewById(R.id.tv_type))).setText(SearchUtil.getTypeName(item.getType()));
                    // Index 0 places the header above the row's own content.
                    convertView.addView(typeTop, 0);
                }
                typeTop.setVisibility(View.VISIBLE);
            } else if (typeTop != null) {
                typeTop.setVisibility(View.GONE);
            }

            if (item.getIndexInGroup() == item.getGroupSize() - 1) {
                divider.setVisibility(View.GONE);
                if (moreBottom == null) {
                    moreBottom = LayoutInflater.from(ToonApplication.getInstance()).inflate(R.layout.search_holder_layout_bottom, convertView, false);
                    // Contact results use the fixed label "联系人" instead of the name from
                    // SearchUtil.getTypeName.
                    if ("contact".equals(item.getType())) {
                        ((TextView) (moreBottom.findViewById(R.id.tv_more_type))).setText(String.format(moreBottomTxt, "联系人"));
                    } else {
                        ((TextView) (moreBottom.findViewById(R.id.tv_more_type))).setText(String.format(moreBottomTxt, SearchUtil.getTypeName(item.getType())));
                    }

                    convertView.addView(moreBottom);
                }
                moreBottom.setVisibility(View.VISIBLE);
                // Reset on each bind so the click reports the item currently bound, not the item
                // present when the footer was inflated.
                moreBottom.setOnClickListener(new OnClickListenerThrottle() {
                    @Override
                    public void onClickBack(View v) {
                        if (listener != null) {
                            listener.onMoreResultClickListener(item);
                        }
                    }
                });
            } else {
                divider.setVisibility(View.VISIBLE);
                if (moreBottom != null) {
                    moreBottom.setVisibility(View.GONE);
                }
            }
            // Middle rows only. The first and last rows hide a header or footer left from an
            // earlier bind in the branches above.
            if (item.getIndexInGroup() < item.getGroupSize() - 1 && item.getIndexInGroup() > 0) {
                divider.setVisibility(View.VISIBLE);
                if (moreBottom != null) {
                    moreBottom.setVisibility(View.GONE);
                }
                if (typeTop != null) {
                    typeTop.setVisibility(View.GONE);
                }
            }

        }

        // Reassigned on each bind for the same reason; with a null listener the tap does nothing.
        convertView.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                if (listener != null) {
                    listener.onSearchItemClickListener(item);
                }
            }
        });
    }

}
