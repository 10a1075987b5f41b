/*
 * Turns per-section row counts into running first rows, so positions can be mapped to sections and
 * back. counts must hold at least one entry per section, because it is read by index, and the
 * entries must be non-negative so the first rows ascend for the binary search.
 */
package com.syvero.toon.common.base;

import android.widget.SectionIndexer;

import java.util.Arrays;

/** The sections of a grouped list: their titles and how many rows each holds, in row order. */
public class ContactsSectionIndexer implements SectionIndexer {

    private final String[] mSections;
    private final int[] mPositions;
    private final int mCount;

    public ContactsSectionIndexer(String[] sections, int[] counts) {
        mSections = sections == null ? new String[0] : sections;
        mPositions = new int[mSections.length];
        int position = 0;
        for (int i = 0; i < mSections.length; i++) {
            mPositions[i] = position;
            // For example, counts 2, 0, 3 give first rows 0, 2, 2 and an mCount of 5.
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
        // binarySearch may land on any of several equal first rows, so the loop moves to the last
        // of them, which is the non-empty section starting there; in the example above, row 2
        // gives section 2, not the empty section 1.
        int index = Arrays.binarySearch(mPositions, position);
        if (index >= 0) {
            while (index + 1 < mPositions.length && mPositions[index + 1] == position) {
                index++;
            }
            return index;
        }
        // A miss returns -(insertion point) - 1, so -index - 2 is the section just before the
        // insertion point; for row 1 the search returns -2, which gives section 0.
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
