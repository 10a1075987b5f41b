/*
 * Overrides the base card opener with identical behaviour: it starts CardPersonInfoActivity from
 * the caller's context, passing feedId as the "feedId" extra.
 */
package com.syvero.toon.business.basicmodule.card.utils;

import android.content.Context;
import android.content.Intent;

import com.syvero.toon.business.basicmodule.card.view.CardPersonInfoActivity;

public class MCCardUtils extends CardUtils {
    @Override
    public void openCardPreviewActivity(Context context, String feedId) {
        Intent intent = new Intent();
        intent.setClass(context, CardPersonInfoActivity.class);
        intent.putExtra("feedId", feedId);
        context.startActivity(intent);

    }
}
