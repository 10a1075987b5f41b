/*
 * Adds no fields or overrides, so binding and clicks fall back entirely to TrendsHomePageHolder
 * with the same constructor arguments.
 */
package com.syvero.toon.business.trends.holder;

import android.content.Context;
import android.view.View;

import com.syvero.toon.business.trends.listener.OnTrendsItemClickListener;

/**
 * The row shown in place of the list when a card has no trends yet (show type -3): its layout holds
 * the empty-page picture and text, and it binds no data.
 */
public class TrendsHomePageEmptyHolder extends TrendsHomePageHolder {

    public TrendsHomePageEmptyHolder(View itemView, Context context, String visitFeedId, OnTrendsItemClickListener listener) {
        super(itemView, context, visitFeedId, listener);
    }
}
