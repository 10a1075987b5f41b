package com.syvero.toon.business.basicmodule.card.presenter;

import android.app.Activity;
import android.content.Intent;

import com.syvero.toon.business.basicmodule.card.view.CardDeleteActivity;
import com.syvero.toon.business.basicmodule.card.view.CardExchangeModeActivity;
import com.syvero.toon.business.basicmodule.card.view.CardFieldEditActivity;
import com.syvero.toon.business.basicmodule.card.view.CardLocationActivity;
import com.syvero.toon.business.basicmodule.card.view.RelationOfCardActivity;
import com.syvero.toon.common.jump.ToonModuleAnnotation;
import com.syvero.toon.common.jump.ToonParamsAnnotation;
import com.syvero.toon.common.jump.ToonPathAnnotation;

/**
 * The card module's screens reached by toon://card/... (OpenCardAssist opens them): the exchange of cards, a field's
 * editor, a custom field's editor, the exchange mode, the location and the deletion of a card with groups. Each
 * answers its opener under requestCode.
 */
@ToonModuleAnnotation(module = "card")
public class CardScreenProvider {

    /** Opens the exchange of cards (see RelationOfCardActivity); a request code above 0 brings its result back. */
    @ToonPathAnnotation(path = "/relationOfCard")
    public void openRelationOfCard(Activity activity,
                                   @ToonParamsAnnotation(paramsName = "fromFeedId") String fromFeedId,
                                   @ToonParamsAnnotation(paramsName = "toFeedId") String toFeedId,
                                   @ToonParamsAnnotation(paramsName = "fromWhere") String fromWhere,
                                   @ToonParamsAnnotation(paramsName = "joinMethod") String joinMethod,
                                   @ToonParamsAnnotation(paramsName = "phones") String phones,
                                   @ToonParamsAnnotation(paramsName = "requestCode") int requestCode) {
        // phones is the JSON text OpenCardAssist made from the phone map, or empty, and it is
        // passed on unparsed.
        Intent intent = new Intent(activity, RelationOfCardActivity.class);
        intent.putExtra("fromFeedId", fromFeedId);
        intent.putExtra("toFeedId", toFeedId);
        intent.putExtra("fromWhere", fromWhere);
        intent.putExtra("joinMethod", joinMethod);
        intent.putExtra("phones", phones);
        // Only a positive code starts for a result. CardProvider.openRelationOfCard without a code
        // sends 0, which starts the exchange with no answer; a negative code would also give none
        // with startActivityForResult.
        if (requestCode > 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    @ToonPathAnnotation(code = 1, path = "/fieldEdit")
    public void openFieldEdit(Activity activity, @ToonParamsAnnotation(paramsName = "title") String title,
                              @ToonParamsAnnotation(paramsName = "value") String value,
                              @ToonParamsAnnotation(paramsName = "hint") String hint,
                              @ToonParamsAnnotation(paramsName = "maxLength") int maxLength,
                              @ToonParamsAnnotation(paramsName = "position") int position,
                              @ToonParamsAnnotation(paramsName = "requestCode") int requestCode) {
        // Title, value, hint and maxLength go to CardFieldEditActivity under the same names they
        // had in the query.
        Intent intent = new Intent(activity, CardFieldEditActivity.class).putExtra("title", title)
                .putExtra("value", value).putExtra("hint", hint).putExtra("maxLength", maxLength);
        // Always started for a result, whatever request code the caller chose.
        activity.startActivityForResult(intent.putExtra("position", position), requestCode);
    }

    /** TYPE 1 adds a custom field, 2 edits the one at POSITION. */
    @ToonPathAnnotation(code = 2, path = "/customField")
    public void openCustomField(Activity activity, @ToonParamsAnnotation(paramsName = "title") String title,
                                @ToonParamsAnnotation(paramsName = "type") int type,
                                @ToonParamsAnnotation(paramsName = "fieldName") String fieldName,
                                @ToonParamsAnnotation(paramsName = "fieldValue") String fieldValue,
                                @ToonParamsAnnotation(paramsName = "position") int position,
                                @ToonParamsAnnotation(paramsName = "requestCode") int requestCode) {
        // The same editor as /fieldEdit, told apart by the customField extra. The field value
        // travels under "value", the key the plain editor uses too.
        Intent intent = new Intent(activity, CardFieldEditActivity.class).putExtra("customField", true)
                .putExtra("title", title).putExtra("type", type).putExtra("fieldName", fieldName)
                .putExtra("value", fieldValue);
        activity.startActivityForResult(intent.putExtra("position", position), requestCode);
    }

    @ToonPathAnnotation(code = 3, path = "/exchangeMode")
    public void openExchangeMode(Activity activity, @ToonParamsAnnotation(cardType = -1, paramsName = "feedId") String feedId,
                                 @ToonParamsAnnotation(paramsName = "joinMethod") String joinMethod,
                                 @ToonParamsAnnotation(paramsName = "requestCode") int requestCode) {
        // The feed id and the current join method pass straight through as extras.
        Intent intent = new Intent(activity, CardExchangeModeActivity.class).putExtra("feedId", feedId)
                .putExtra("joinMethod", joinMethod);
        activity.startActivityForResult(intent, requestCode);
    }

    @ToonPathAnnotation(code = 4, path = "/location")
    public void openLocation(Activity activity, @ToonParamsAnnotation(cardType = -1, paramsName = "feedId") String feedId,
                             @ToonParamsAnnotation(paramsName = "lbsStatus") String lbsStatus,
                             @ToonParamsAnnotation(paramsName = "locationDetail") String locationDetail,
                             @ToonParamsAnnotation(paramsName = "requestCode") int requestCode) {
        // Both location values reach the screen as the text OpenCardAssist put into the address.
        Intent intent = new Intent(activity, CardLocationActivity.class).putExtra("feedId", feedId)
                .putExtra("lbsStatus", lbsStatus).putExtra("locationDetail", locationDetail);
        activity.startActivityForResult(intent, requestCode);
    }

    @ToonPathAnnotation(code = 5, path = "/delete")
    public void openDelete(Activity activity, @ToonParamsAnnotation(cardType = -1, paramsName = "feedId") String feedId,
                           @ToonParamsAnnotation(paramsName = "requestCode") int requestCode) {
        // From OpenCardAssist.openCardDelete the request code is always 15, the code the opener
        // waits on for RESULT_OK.
        activity.startActivityForResult(new Intent(activity, CardDeleteActivity.class).putExtra("feedId", feedId), requestCode);
    }
}
