package com.syvero.toon.business.contact.mutual;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.syvero.toon.business.contact.view.ContactAddFriendActivity;
import com.syvero.toon.business.contact.view.ContactListSearchActivity;
import com.syvero.toon.business.contact.view.ContactTendsGroupActivity;
import com.syvero.toon.business.contact.view.MCContactListActivity;
import com.syvero.toon.business.contact.view.MCContactListColleagueActivity;
import com.syvero.toon.common.configs.CommonConfig;
import com.syvero.toon.common.jump.RouterEngine;

/**
 * Opens the contact screens: those of this module by their class, the others (the labels) by their toon://
 * address.
 */
public class OpenContactAssist {

    /** Contact catalog types: the friends, the services (companies), the customers. */
    public static final int CATALOG_FRIENDS = 1;
    /**
     * openContactCatalog passes these values in its "source" extra; ContactListPresenter.loadData
     * treats 2 as services, 10 as recent contacts and any other value as friends.
     */
    public static final int CATALOG_SERVICES = 2;
    public static final int CATALOG_CUSTOMERS = 10;

    /** Opens the contact list of TYPE (see the CATALOG_ constants) of the card FEEDID. */
    public void openContactCatalog(Activity activity, String feedId, int type, int enterType, String title, int requestCode) {
        Intent intent = new Intent(activity, MCContactListActivity.class);
        // The started screen reads these exact keys, so the list type goes under "source" and the
        // enter type under CommonConfig.ENTER_TYPE.
        intent.putExtra("feedId", feedId);
        intent.putExtra("source", type);
        intent.putExtra(CommonConfig.ENTER_TYPE, enterType);
        intent.putExtra("title", title);
        // Started for a result, so the outcome reaches activity.onActivityResult under
        // requestCode; a negative requestCode starts it like startActivity, with no result.
        activity.startActivityForResult(intent, requestCode);
    }

    /** Opens the groups of the card FEEDID (TYPE 3: the groups the card is in). */
    public void openCardHolderGroup(Activity activity, String feedId, int type, int enterType, String title, int requestCode) {
        Intent intent = new Intent(activity, ContactTendsGroupActivity.class);
        intent.putExtra("feedId", feedId);
        intent.putExtra("source", type);
        intent.putExtra(CommonConfig.ENTER_TYPE, enterType);
        intent.putExtra("title", title);
        activity.startActivityForResult(intent, requestCode);
    }

    /** Opens the colleagues of the staff card FEEDID (all staff cards when empty). */
    public void openColleagueList(Activity activity, String feedId) {
        Intent intent = new Intent(activity, MCContactListColleagueActivity.class);
        intent.putExtra("feedId", feedId);
        activity.startActivity(intent);
    }

    /** Opens the search over all contacts. */
    public void openCommContactSearch(Activity activity, int enterType) {
        Intent intent = new Intent(activity, ContactListSearchActivity.class);
        intent.putExtra(CommonConfig.ENTER_TYPE, enterType);
        activity.startActivity(intent);
    }

    /** Opens adding a friend. */
    public void openAddFriendForResult(Activity activity, int requestCode) {
        // Only the request code travels; the add-friend screen gets no card id.
        activity.startActivityForResult(new Intent(activity, ContactAddFriendActivity.class), requestCode);
    }

    /** Opens the management of the contact labels of the card FEEDID (toon://contact/labels). */
    public void openManagerLabel(Context context, String feedId) {
        // Uri.encode stops a feedId holding characters such as & or = from splitting the router
        // address's query string.
        RouterEngine.getInstance().openUri(context, "toon://contact/labels?feedId=" + Uri.encode(feedId), true);
    }
}
