/*
 * Each method is chosen by its module and path annotations, and paramsName ties a query parameter
 * to an argument. /create first settles which card to use, then starts CreateGroupRemindActivity.
 * /classify starts GroupClassifyActivity for a result, so the caller gets the answer back with its
 * requestCode. /vicinity starts the discovery group screen.
 */
package com.syvero.toon.business.basicmodule.group.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.toon.business.basicmodule.card.presenter.FeedCardProvider;
import com.syvero.toon.business.basicmodule.group.view.CreateGroupRemindActivity;
import com.syvero.toon.business.basicmodule.group.view.GroupClassifyActivity;
import com.syvero.toon.business.discovery.view.MCDiscoveryGroupActivity;
import com.syvero.toon.common.jump.ToonModuleAnnotation;
import com.syvero.toon.common.jump.ToonParamsAnnotation;
import com.syvero.toon.common.jump.ToonPathAnnotation;

import java.util.List;

/**
 * Serves the group screens' toon:// addresses (module "group"): creating a group by a card (/create, the
 * reminder to invite friends and complete the card first), the new group's category and name (/classify) and
 * the groups to find nearby (/vicinity).
 */
@ToonModuleAnnotation(module = "group")
public class GroupScreenProvider {

    /** Creating a group by the card FEEDID; with no card ("" or "-1": all cards) by the user's first personal card. */
    @ToonPathAnnotation(path = "/create")
    public void openCreateGroup(Activity activity, @ToonParamsAnnotation(paramsName = "feedId") String feedId) {
        if (TextUtils.isEmpty(feedId) || "-1".equals(feedId)) {
            // Takes the first id FeedCardProvider gives for TYPE_CARD. With none, "" is passed on,
            // and the reminder starts without a card.
            List<String> cards = FeedCardProvider.getInstance().getMyCardFeedIdsByType(FeedCardProvider.TYPE_CARD);
            feedId = cards.isEmpty() ? "" : cards.get(0);
        }
        Intent intent = new Intent(activity, CreateGroupRemindActivity.class);
        // CreateGroupRemindActivity reads this "feedId" extra in initDataFromFront.
        intent.putExtra("feedId", feedId);
        activity.startActivity(intent);
    }

    /** The category and name of a group to create by the card FEEDID; the answer comes back with REQUESTCODE. */
    @ToonPathAnnotation(path = "/classify")
    public void openGroupClassify(Activity activity, @ToonParamsAnnotation(paramsName = "feedId") String feedId,
                                  @ToonParamsAnnotation(paramsName = "requestCode") int requestCode) {
        Intent intent = new Intent(activity, GroupClassifyActivity.class);
        intent.putExtra("feedId", feedId);
        // The result comes back to the calling activity's onActivityResult with this requestCode.
        activity.startActivityForResult(intent, requestCode);
    }

    /** The groups to find: hot, nearby and ranked. */
    @ToonPathAnnotation(path = "/vicinity")
    public void openVicinityGroup(Activity activity) {
        activity.startActivity(new Intent(activity, MCDiscoveryGroupActivity.class));
    }
}
