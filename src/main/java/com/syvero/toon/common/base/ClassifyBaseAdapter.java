/*
 * Groups rows under section titles. onCreateViewHolder wraps the subclass's row between a header
 * TextView and two 1 px dividers. onBindViewHolder asks getSectionIndexer which rows start or end
 * a section, then shows the header and picks the divider. At bind time the header and dividers are
 * found again by tag, because only the wrapper's holder is kept.
 */
package com.syvero.toon.common.base;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.toon.core.utils.ScreenUtil;

import java.util.List;

/**
 * A {@link BaseRecyclerAdapter} whose rows are grouped under index letters: each row's layout is wrapped with a
 * section header (tag "header") shown on the first row of a section, and a divider, short inside a section
 * (tag "shortLine") and full width on its last row (tag "normalLine"). The subclass gives the sections through
 * getSectionIndexer.
 */
public abstract class ClassifyBaseAdapter<T> extends BaseRecyclerAdapter<T> {

    public ClassifyBaseAdapter(Context context, List<T> list) {
        super(context, list);
    }

    /** The sections of the current rows (which letter, how many rows each). */
    public abstract ContactsSectionIndexer getSectionIndexer();

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The base holder is used only for its inflated row and its tap listener, and is then
        // dropped. A tap still reports the right position, because the base looks up the
        // RecyclerView's holder for the tapped view, which is the wrapper's holder.
        BaseViewHolder row = super.onCreateViewHolder(parent, viewType);
        LinearLayout wrapper = new LinearLayout(mContext);
        wrapper.setOrientation(LinearLayout.VERTICAL);
        wrapper.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView header = new TextView(mContext);
        header.setTag("header");
        header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        int padding = ScreenUtil.dp2px(15);
        // Horizontal padding is 15 dp, and vertical padding is a third of that in pixels; at
        // density 3 that is 45 px and 15 px.
        header.setPadding(padding, padding / 3, padding, padding / 3);
        wrapper.addView(header);
        wrapper.addView(row.getConvertView());
        View shortLine = new View(mContext);
        shortLine.setTag("shortLine");
        shortLine.setBackgroundColor(0xffe5e5e5);
        LinearLayout.LayoutParams shortParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        // The short line starts at the same 15 dp inset as the header text, while the full line
        // spans the whole row.
        shortParams.leftMargin = padding;
        wrapper.addView(shortLine, shortParams);
        View normalLine = new View(mContext);
        normalLine.setTag("normalLine");
        normalLine.setBackgroundColor(0xffe5e5e5);
        wrapper.addView(normalLine, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return new BaseViewHolder(wrapper);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // A subclass that overrides this method must call super, or the header and lines keep
        // whatever state the recycled row had.
        super.onBindViewHolder(holder, position);
        View convertView = holder.getConvertView();
        TextView header = (TextView) convertView.findViewWithTag("header");
        View shortLine = convertView.findViewWithTag("shortLine");
        View normalLine = convertView.findViewWithTag("normalLine");
        ContactsSectionIndexer indexer = getSectionIndexer();
        // Without an indexer, the header and both lines keep their current state, which for a new
        // row means all of them are shown.
        if (indexer == null || header == null) {
            return;
        }
        int section = indexer.getSectionForPosition(position);
        boolean first = section >= 0 && indexer.getPositionForSection(section) == position;
        // Take sections A, B, C with counts 2, 0, 3, so their first rows are 0, 2, 2 and there are
        // five rows. Row 2 is in C and is its first row, so its header reads C. Row 4 is the last
        // row of C because the position past C is the row count, 5. The empty section B never gets
        // a header.
        boolean last = section >= 0 && indexer.getPositionForSection(section + 1) == position + 1;
        header.setVisibility(first ? View.VISIBLE : View.GONE);
        if (first) {
            header.setText(String.valueOf(indexer.getSections()[section]));
        }
        shortLine.setVisibility(last ? View.GONE : View.VISIBLE);
        normalLine.setVisibility(last ? View.VISIBLE : View.GONE);
    }

    /** The sections of the rows ({@link com.syvero.toon.common.base.ContactsSectionIndexer}), as the adapters name it. */
    public static class ContactsSectionIndexer extends com.syvero.toon.common.base.ContactsSectionIndexer {

        public ContactsSectionIndexer(String[] sections, int[] counts) {
            super(sections, counts);
        }
    }
}
