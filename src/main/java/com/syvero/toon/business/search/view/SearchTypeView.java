/*
 * Vertical list of buttons, one per search type. setSearchTypeBeanArrayList rebuilds every button
 * from the list it is given. Each button stores its type code as its tag, and onClick reads that
 * tag and passes it to the listener. destroy drops the listener and the buttons.
 */
package com.syvero.toon.business.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.search.bean.SearchTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索页的类别列表：每个搜索类别一个按钮，点中后把类别编码交给 {@link ISearchTypeChecked}。
 */
public class SearchTypeView extends LinearLayout implements View.OnClickListener {

    /**
     * Mirror of the list last shown; it is cleared together with the child views so the two stay
     * in step.
     */
    private final List<SearchTypeBean> searchTypeBeans = new ArrayList<>();
    private ISearchTypeChecked searchTypeChecked;

    public SearchTypeView(Context context) {
        this(context, null);
    }

    public SearchTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Buttons stack top to bottom.
        setOrientation(VERTICAL);
    }

    /**
     * Shows one button per type, in list order; a null list clears the view.
     */
    public void setSearchTypeBeanArrayList(List<SearchTypeBean> list) {
        // Clears both the list and the views first, so a repeated call replaces the buttons
        // instead of adding a second set.
        searchTypeBeans.clear();
        removeAllViews();
        if (list == null) {
            return;
        }
        searchTypeBeans.addAll(list);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (SearchTypeBean bean : searchTypeBeans) {
            // Inflated against this view without attaching, so the item gets its layout params
            // before addView.
            TextView item = (TextView) inflater.inflate(R.layout.item_search_type, this, false);
            item.setText(bean.getName());
            // The code is stored as the tag; onClick casts it back to String.
            item.setTag(bean.getCode());
            item.setOnClickListener(this);
            addView(item);
        }
    }

    public void setSearchTypeChecked(ISearchTypeChecked searchTypeChecked) {
        this.searchTypeChecked = searchTypeChecked;
    }

    @Override
    public void onClick(View v) {
        if (searchTypeChecked != null) {
            // Nothing happens if no listener is set or it was cleared by destroy.
            searchTypeChecked.onSearchTypeChecked((String) v.getTag());
        }
    }

    /**
     * Drops the listener and the buttons when the screen goes away.
     */
    public void destroy() {
        searchTypeChecked = null;
        searchTypeBeans.clear();
        removeAllViews();
    }

    /**
     * Told the code of the type the user picked.
     */
    public interface ISearchTypeChecked {
        /**
         * Despite its name, typeName receives the type code from the clicked button's tag.
         */
        void onSearchTypeChecked(String typeName);
    }
}
