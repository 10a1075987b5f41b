package com.syvero.toon.common.base;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.syvero.toon.core.utils.ScreenUtil;

import java.util.Arrays;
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
        BaseViewHolder row = super.onCreateViewHolder(parent, viewType);
        LinearLayout wrapper = new LinearLayout(mContext);
        wrapper.setOrientation(LinearLayout.VERTICAL);
        wrapper.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView header = new TextView(mContext);
        header.setTag("header");
        header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        int padding = ScreenUtil.dp2px(15);
        header.setPadding(padding, padding / 3, padding, padding / 3);
        wrapper.addView(header);
        wrapper.addView(row.getConvertView());
        View shortLine = new View(mContext);
        shortLine.setTag("shortLine");
        shortLine.setBackgroundColor(0xffe5e5e5);
        LinearLayout.LayoutParams shortParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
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
        super.onBindViewHolder(holder, position);
        View convertView = holder.getConvertView();
        TextView header = (TextView) convertView.findViewWithTag("header");
        View shortLine = convertView.findViewWithTag("shortLine");
        View normalLine = convertView.findViewWithTag("normalLine");
        ContactsSectionIndexer indexer = getSectionIndexer();
        if (indexer == null || header == null) {
            return;
        }
        int section = indexer.getSectionForPosition(position);
        boolean first = section >= 0 && indexer.getPositionForSection(section) == position;
        boolean last = section >= 0 && indexer.getPositionForSection(section + 1) == position + 1;
        header.setVisibility(first ? View.VISIBLE : View.GONE);
        if (first) {
            header.setText(String.valueOf(indexer.getSections()[section]));
        }
        shortLine.setVisibility(last ? View.GONE : View.VISIBLE);
        normalLine.setVisibility(last ? View.VISIBLE : View.GONE);
    }

    /** The sections of a grouped list: their titles and how many rows each holds, in row order. */
    public static class ContactsSectionIndexer implements SectionIndexer {

        private final String[] mSections;
        private final int[] mPositions;
        private final int mCount;

        public ContactsSectionIndexer(String[] sections, int[] counts) {
            mSections = sections == null ? new String[0] : sections;
            mPositions = new int[mSections.length];
            int position = 0;
            for (int i = 0; i < mSections.length; i++) {
                mPositions[i] = position;
                position += counts[i];
            }
            mCount = position;
        }

        @Override
        public Object[] getSections() {
            return mSections;
        }

        /** The first row of section; the row count past the last section. */
        @Override
        public int getPositionForSection(int section) {
            if (section < 0 || section >= mSections.length) {
                return section < 0 ? -1 : mCount;
            }
            return mPositions[section];
        }

        /** The section holding row position, or -1 outside the rows. */
        @Override
        public int getSectionForPosition(int position) {
            if (position < 0 || position >= mCount) {
                return -1;
            }
            int index = Arrays.binarySearch(mPositions, position);
            if (index >= 0) {
                while (index + 1 < mPositions.length && mPositions[index + 1] == position) {
                    index++;
                }
                return index;
            }
            return -index - 2;
        }

        /** The first row of the section titled section, or -1 when there is none. */
        public int getPositionForSection(String section) {
            for (int i = 0; i < mSections.length; i++) {
                if (mSections[i] != null && mSections[i].equals(section)) {
                    return mPositions[i];
                }
            }
            return -1;
        }
    }
}
