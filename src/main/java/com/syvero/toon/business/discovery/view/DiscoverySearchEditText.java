/*
 * An EditText for searching that adds nothing to the search module's SearchEditText. Its three
 * constructors pass straight to the parent's, so it behaves the same whether it is built in code,
 * inflated or inflated with a style.
 */
package com.syvero.toon.business.discovery.view;

import android.content.Context;
import android.util.AttributeSet;

import com.syvero.toon.business.search.view.SearchEditText;

/**
 * The search field of the home page's search screens (services, cities, communities): the search module's
 * {@link SearchEditText} (keyword, clear and cancel buttons, progress) under the discovery module's name.
 */
public class DiscoverySearchEditText extends SearchEditText {

    public DiscoverySearchEditText(Context context) {
        super(context);
    }

    public DiscoverySearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DiscoverySearchEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
