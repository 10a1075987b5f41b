/*
 * Section header holder: the section name is fixed when the holder is built, and each bind writes
 * it into the typeName view.
 */
package com.syvero.toon.business.search.holder;

import android.view.View;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.search.adapter.SearchResultAdapter;
import com.syvero.toon.business.search.bean.SearchResultItemBaseType;

public class SearchViewHolderType extends SearchViewHolderBase {
    private String typeName;
    private TextView tv1;
    public SearchViewHolderType(View convertView, boolean isOneType,
                                SearchResultAdapter.OnSearchItemClickListener listener,String typeName) {
        super(convertView, isOneType, listener);
        this.typeName = typeName;
        tv1 = (TextView) convertView.findViewById(R.id.typeName);
    }

    @Override
    public void bindHolder(SearchResultItemBaseType item, int position) {
        // The item and position are ignored, and the base binding is not called, so only the
        // stored name is shown.
        tv1.setText(typeName);
    }
}
