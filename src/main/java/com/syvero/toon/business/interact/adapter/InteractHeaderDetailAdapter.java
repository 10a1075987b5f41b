/*
 * Reuses RichDetailAdapter for the header of an interact detail page, changing only the text item
 * layout that it supplies to the base class.
 */
package com.syvero.toon.business.interact.adapter;

import android.content.Context;

import com.syvero.toon.R;
import com.syvero.toon.business.trends.adapter.RichDetailAdapter;

public class InteractHeaderDetailAdapter extends RichDetailAdapter {

    public InteractHeaderDetailAdapter(Context context) {
        super(context);
    }

    @Override
    protected int defineTextLayoutId() {
        return R.layout.item_rich_interact_detail_text;
    }

}
