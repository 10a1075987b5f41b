/*
 * Sorts and groups feeds by an index letter taken from the name shown, and binds each row to that
 * name, a default avatar and an optional highlight. The same letter rule, initialOf, drives both
 * sortByInitial and the section indexer rebuilt on every list replace, so headers line up with
 * rows only when the list was sorted that way first. Long presses go to an AdapterView-style
 * listener.
 */
package com.syvero.toon.business.contact.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.common.base.BaseViewHolder;
import com.syvero.toon.common.base.ClassifyBaseAdapter;
import com.syvero.toon.common.toontnp.feed.ContactFeed;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.core.utils.StringsUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The contacts of a list under their index letters (the spelling of the name's first character, "#" for the
 * rest): each row the contact's avatar and name (its remark when set), the search key highlighted on demand.
 */
public class ContactLetterAdapter extends ClassifyBaseAdapter<Object> {

    private ContactsSectionIndexer mSectionIndexer;
    private boolean mChangeBackground;
    private boolean mHeaderVisible = true;
    private boolean mSearchHighLight;
    private String mSearchKey;
    private AdapterView.OnItemLongClickListener mLongClickListener;

    public ContactLetterAdapter(Context context, List<Object> list) {
        super(context, list);
        mSectionIndexer = createIndexer(mList);
    }

    /** FEEDS sorted by index letter ("#" last), then by name. */
    public static List<TNPFeed> sortByInitial(List<TNPFeed> feeds) {
        // Null entries are dropped and the result is a new list, so the caller's list keeps its
        // order.
        List<TNPFeed> sorted = new ArrayList<>();
        if (feeds != null) {
            for (TNPFeed feed : feeds) {
                if (feed != null) {
                    sorted.add(feed);
                }
            }
        }
        Collections.sort(sorted, new Comparator<TNPFeed>() {
            @Override
            public int compare(TNPFeed a, TNPFeed b) {
                String la = initialOf(a);
                String lb = initialOf(b);
                if (!la.equals(lb)) {
                    // Letters compare alphabetically, except "#", which sorts after every letter:
                    // "#" against "B" gives 1. Within one letter, names compare by plain String
                    // order, which is case-sensitive.
                    return "#".equals(la) ? 1 : "#".equals(lb) ? -1 : la.compareTo(lb);
                }
                return nameOf(a).compareTo(nameOf(b));
            }
        });
        return sorted;
    }

    /** The name shown: the remark of a contact when it has one, else its title. */
    public static String nameOf(Object item) {
        // A remark counts only on a ContactFeed and only when not empty; any other object that is
        // not a TNPFeed yields "".
        if (item instanceof ContactFeed && !TextUtils.isEmpty(((ContactFeed) item).getRemarkName())) {
            return ((ContactFeed) item).getRemarkName();
        }
        String title = item instanceof TNPFeed ? ((TNPFeed) item).getTitle() : null;
        return title == null ? "" : title;
    }

    /** The index letter of ITEM: A-Z, or "#". */
    public static String initialOf(Object item) {
        String name = nameOf(item).trim();
        if (name.isEmpty()) {
            return "#";
        }
        // Only the first character is spelled, and only the first character of that spelling
        // counts, uppercased; anything that is not A to Z, an empty spelling included, becomes
        // "#".
        String spell = StringsUtils.converterToSpell(name.substring(0, 1));
        String letter = TextUtils.isEmpty(spell) ? "#" : spell.substring(0, 1).toUpperCase();
        return letter.matches("[A-Z]") ? letter : "#";
    }

    private static ContactsSectionIndexer createIndexer(List<Object> data) {
        List<String> sections = new ArrayList<>();
        List<Integer> counts = new ArrayList<>();
        // Sections keep the order in which letters first appear: letters A, A, B, # give sections
        // [A, B, #] with counts [2, 1, 1]. The counts are totals, so rows of one letter must sit
        // together for section starts to match positions.
        for (Object item : data) {
            String letter = initialOf(item);
            int index = sections.indexOf(letter);
            if (index == -1) {
                sections.add(letter);
                counts.add(1);
            } else {
                counts.set(index, counts.get(index) + 1);
            }
        }
        int[] countArray = new int[counts.size()];
        for (int i = 0; i < countArray.length; i++) {
            countArray[i] = counts.get(i);
        }
        return new ContactsSectionIndexer(sections.toArray(new String[sections.size()]), countArray);
    }

    @Override
    public ContactsSectionIndexer getSectionIndexer() {
        // Hidden headers hand back no indexer, though it is still rebuilt on each replace.
        return mHeaderVisible ? mSectionIndexer : null;
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_contact_letter;
    }

    @Override
    public void replaceList(List<Object> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        // The indexer is rebuilt before the redraw, or the headers would count the old list.
        mSectionIndexer = createIndexer(mList);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        Object item = getItem(position);
        TextView nameView = holder.get(R.id.tv_name);
        ImageView avatarView = holder.get(R.id.im_head_icon);
        String name = nameOf(item);
        nameView.setText(name);
        nameView.setTextColor(mSearchHighLight && !TextUtils.isEmpty(mSearchKey) && name.contains(mSearchKey)
                ? 0xff3a7ee4 : 0xff333333);
        // Every row gets the same default avatar; no picture of the item is set here.
        avatarView.setImageResource(R.drawable.default_head_person132);
        // The flag is read at bind time, so changing it shows only on rows bound afterwards.
        if (mChangeBackground) {
            holder.getConvertView().setBackgroundResource(R.drawable.contact_letter_item_bg);
        }
        holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The position is read at press time; the press counts as handled only when a
                // listener exists and returns true.
                int pos = holder.getAdapterPosition();
                return mLongClickListener != null && mLongClickListener.onItemLongClick(null, v, pos, getItemId(pos));
            }
        });
    }

    /** Rows show a pressed state when touched. */
    public void setChangeBackground(boolean changeBackground) {
        // Like the setters below, this does not redraw; rows already shown change only after
        // notifyDataSetChanged.
        mChangeBackground = changeBackground;
    }

    /** Whether the letter headers show above each section. */
    public void setHeaderVisible(boolean visible) {
        mHeaderVisible = visible;
    }

    /** Whether names holding the search key (setSearchKey) are highlighted. */
    public void setSearchHighLight(boolean highLight) {
        mSearchHighLight = highLight;
    }

    public void setSearchKey(String key) {
        mSearchKey = key;
    }

    /** Hears a long press on a row (parent is null: a RecyclerView is no AdapterView). */
    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        mLongClickListener = listener;
    }
}
