/*
 * Builds, in code, a vertical footer holding one centred row with a single text view, hidden at
 * first. Callers fetch the row and the text through the getters to show the row and set the count.
 */
package com.syvero.toon.business.contact.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The footer under a contact list: a line with the number of entries ("N个群组"), hidden until there is one.
 */
public class ContactFooterView extends LinearLayout {

    private final LinearLayout numberLayout;
    private final TextView numberText;

    public ContactFooterView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        numberLayout = new LinearLayout(context);
        numberLayout.setGravity(Gravity.CENTER);
        numberLayout.setVisibility(GONE);
        numberText = new TextView(context);
        // These padding values are pixels, not dp.
        numberText.setPadding(0, 24, 0, 24);
        numberLayout.addView(numberText);
        addView(numberLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public LinearLayout getNumberLayout() {
        return numberLayout;
    }

    public TextView getNumberText() {
        return numberText;
    }
}
