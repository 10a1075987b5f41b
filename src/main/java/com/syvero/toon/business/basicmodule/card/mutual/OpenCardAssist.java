package com.syvero.toon.business.basicmodule.card.mutual;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.Gson;
import com.syvero.toon.business.basicmodule.card.bean.CustomFieldBean;
import com.syvero.toon.business.basicmodule.card.bean.RelationOfCardBean;
import com.syvero.toon.business.basicmodule.card.view.CardBasicInfoNewActivity;
import com.syvero.toon.business.basicmodule.card.view.CardPersonInfoActivity;
import com.syvero.toon.business.frame.bean.SettingImageBean;
import com.syvero.toon.business.frame.view.SettingImageActivity;
import com.syvero.toon.common.jump.RouterEngine;
import com.syvero.toon.common.toontnp.card.TNPGetListCardResult;

/**
 * Opens the card screens: those of this module by their class, the others (field editors, location,
 * exchange mode, deleting a card with groups) by their toon:// address.
 */
public class OpenCardAssist {

    /** Opens the basic info editor of the card (extra "data": the card). */
    public void openCardBasicInfoNewActivity(Activity activity, TNPGetListCardResult card, int requestCode) {
        // The card travels under the "data" extra, so the editor reads it under that key, and its
        // answer returns to the caller's onActivityResult under requestCode.
        Intent intent = new Intent(activity, CardBasicInfoNewActivity.class);
        intent.putExtra("data", card);
        activity.startActivityForResult(intent, requestCode);
    }

    /** The basic info editor (the same screen as openCardBasicInfoNewActivity). */
    public void openCardBasicInfoActivity(Activity activity, TNPGetListCardResult card, int requestCode) {
        openCardBasicInfoNewActivity(activity, card, requestCode);
    }

    /** Opens the person info page of the card (extra "feedId"). */
    public void openCardMoreInfoActivity(Context context, String feedId, TNPGetListCardResult card, String backTitle) {
        Intent intent = new Intent(context, CardPersonInfoActivity.class);
        intent.putExtra("feedId", feedId);
        intent.putExtra("backTitle", backTitle);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, or Android refuses the start; an Activity context keeps the page
        // in the caller's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens the avatar or background setting of the bean's card. */
    public void openSettingImage(Activity activity, SettingImageBean bean, int requestCode) {
        Intent intent = new Intent(activity, SettingImageActivity.class);
        intent.putExtra(SettingImageActivity.SETTING_IMAGE, bean);
        activity.startActivityForResult(intent, requestCode);
    }

    /** Opens the editor of a custom field (TYPE 1 new, 2 edit) of the card; it answers with "type", "data", "position". */
    public void openCardCustomFieldActivity(Activity activity, String title, int type, boolean editable,
                                            CustomFieldBean field, String feedId, int position, int requestCode) {
        // fieldName and fieldValue are only appended when a field is given, so a new field (type
        // 1) may pass null. Booleans and ints go in as plain text: editable true and position 2
        // give "&editable=true&position=2".
        open(activity, "toon://card/customField?title=" + encode(title) + "&type=" + type + "&editable=" + editable
                + "&feedId=" + encode(feedId) + "&position=" + position
                + (field == null ? "" : "&fieldName=" + encode(field.getFieldName())
                + "&fieldValue=" + encode(field.getFieldValue())), requestCode);
    }

    /** Opens the editor of one text field of the card (school, occupation, major), at most MAXLENGTH long. */
    public void openCardFieldEditActivity(Activity activity, String title, String value, String hint, int maxLength,
                                          int position, int requestCode) {
        open(activity, "toon://card/fieldEdit?title=" + encode(title) + "&value=" + encode(value)
                + "&hint=" + encode(hint) + "&maxLength=" + maxLength + "&position=" + position, requestCode);
    }

    /** Opens the editor of a list field of the card (TYPE 1: the interests). */
    public void openCardFieldEditActivity(Activity activity, String feedId, String title, String value, String hint,
                                          int maxLength, int position, int type, int requestCode) {
        // Unlike the seven-argument form, this one also sends feedId and type, with the feed id
        // first in the query.
        open(activity, "toon://card/fieldEdit?feedId=" + encode(feedId) + "&title=" + encode(title)
                + "&value=" + encode(value) + "&hint=" + encode(hint) + "&maxLength=" + maxLength
                + "&position=" + position + "&type=" + type, requestCode);
    }

    /** Opens the exchange of cards (toon://card/relationOfCard) with the bean's cards, join method and phones. */
    public void openRelationOfCard(Activity activity, RelationOfCardBean bean, int requestCode) {
        // Gson turns the phone map into JSON text, which is then percent-encoded as one parameter,
        // so the screen receives it as a single string. A null map sends an empty phones value.
        // entryType is an int and needs no encoding.
        open(activity, "toon://card/relationOfCard?fromFeedId=" + encode(bean.getFromFeedId())
                + "&toFeedId=" + encode(bean.getToFeedId()) + "&entryType=" + bean.getEntryType()
                + "&fromWhere=" + encode(bean.getFromWhere()) + "&joinMethod=" + encode(bean.getJoinMethod())
                + "&phones=" + encode(bean.getPhoneMap() == null ? null : new Gson().toJson(bean.getPhoneMap())),
                requestCode);
    }

    /** Opens the deletion of a card with groups; an activity gets RESULT_OK under request 15 once the card is deleted. */
    public void openCardDelete(Context context, String feedId) {
        open(context, "toon://card/delete?feedId=" + encode(feedId), 15);
    }

    /** Opens the card's location setting. */
    public void openCardLocationActivity(Activity activity, String lbsStatus, String locationDetail, boolean editable,
                                         String feedId, int requestCode) {
        open(activity, "toon://card/location?feedId=" + encode(feedId) + "&lbsStatus=" + encode(lbsStatus)
                + "&locationDetail=" + encode(locationDetail) + "&editable=" + editable, requestCode);
    }

    /** Opens the card's exchange mode setting (how others may exchange cards with it). */
    public void openExchangeMode(Activity activity, String feedId, String joinMethod, int requestCode) {
        open(activity, "toon://card/exchangeMode?feedId=" + encode(feedId) + "&joinMethod=" + encode(joinMethod),
                requestCode);
    }

    /** The value as a URI parameter; none (null) as an empty one, not as the text "null". */
    private static String encode(String value) {
        // Uri.encode escapes reserved characters such as & and =, so a title like "A&B" becomes
        // "A%26B" and can't split into two parameters.
        return value == null ? "" : Uri.encode(value);
    }

    private static void open(Context context, String uri, int requestCode) {
        RouterEngine.getInstance().openUri(context, uri + "&requestCode=" + requestCode, true);
    }
}
