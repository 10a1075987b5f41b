/*
 * It only forwards the context to the homepageround adapter, so subclasses under this name behave
 * exactly like that adapter's subclasses.
 */
package com.syvero.toon.adapter;

import android.content.Context;

/**
 * The list adapter over an ArrayList under the name the topline module imports it by; it is
 * {@link com.syvero.toon.business.homepageround.adapter.ArrayListAdapter}.
 */
public abstract class ArrayListAdapter<T> extends com.syvero.toon.business.homepageround.adapter.ArrayListAdapter<T> {

    public ArrayListAdapter(Context context) {
        super(context);
    }
}
