package com.syvero.toon.business.basicmodule.card.presenter;

import android.app.Activity;
import android.content.Intent;

import com.syvero.toon.business.basicmodule.card.view.RelationOfCardActivity;
import com.syvero.toon.common.jump.ToonModuleAnnotation;
import com.syvero.toon.common.jump.ToonParamsAnnotation;
import com.syvero.toon.common.jump.ToonPathAnnotation;

/**
 * The card module's screens that are reached by their toon://card address.
 */
@ToonModuleAnnotation(module = "card")
public class RelationOfCardProvider {

    /** Opens the exchange of cards (see RelationOfCardActivity); a request code above 0 brings its result back. */
    @ToonPathAnnotation(path = "/relationOfCard")
    public void openRelationOfCard(Activity activity,
                                   @ToonParamsAnnotation(paramsName = "fromFeedId") String fromFeedId,
                                   @ToonParamsAnnotation(paramsName = "toFeedId") String toFeedId,
                                   @ToonParamsAnnotation(paramsName = "fromWhere") String fromWhere,
                                   @ToonParamsAnnotation(paramsName = "joinMethod") String joinMethod,
                                   @ToonParamsAnnotation(paramsName = "phones") String phones,
                                   @ToonParamsAnnotation(paramsName = "requestCode") int requestCode) {
        Intent intent = new Intent(activity, RelationOfCardActivity.class);
        intent.putExtra("fromFeedId", fromFeedId);
        intent.putExtra("toFeedId", toFeedId);
        intent.putExtra("fromWhere", fromWhere);
        intent.putExtra("joinMethod", joinMethod);
        intent.putExtra("phones", phones);
        if (requestCode > 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }
}
