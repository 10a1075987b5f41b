package com.syvero.toon.business.basicmodule.card.utils;

import android.content.Context;
import android.content.Intent;

import com.syvero.toon.business.basicmodule.card.view.CardPersonInfoActivity;

public class CardUtils {

    /**
     * Opens the card preview (CardPersonInfoActivity) for the given feedId; subclasses override this to send the same
     * "feedId" extra to another screen.
     */
    public  void openCardPreviewActivity(Context context ,String feedId){
        Intent intent = new Intent();
    	intent.setClass(context, CardPersonInfoActivity.class);
    	intent.putExtra("feedId",feedId);
        context.startActivity(intent);

    }
}
