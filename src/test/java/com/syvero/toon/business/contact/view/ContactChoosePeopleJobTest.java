/*
 * Stores two friends of card c_1 directly through ContactFriendDBModel, so no server is needed.
 * The test opens RichAuthorizeActivity for c_1 and follows the 部分可见 row to
 * ContactChoosePeopleActivity, which is started for a result. It first confirms with nobody
 * chosen, then chooses both rows and confirms. Finally it hands the returned intent back to the
 * authorize screen by hand and reads the subtitle that lists the chosen names.
 */
package com.syvero.toon.business.contact.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.syvero.toon.R;
import com.syvero.toon.business.contact.model.ContactFriendDBModel;
import com.syvero.toon.business.trends.view.RichAuthorizeActivity;
import com.syvero.toon.common.toontnp.feed.ContactFeed;
import com.syvero.toon.router.ProviderRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

/** Who can see a post, 部分可见: the card's friends chosen on the choose-people screen go back to the post's settings. */
@RunWith(RobolectricTestRunner.class)
public class ContactChoosePeopleJobTest {

    /**
     * Every friend built here has myFeedId c_1, which matches the feedId given to the authorize
     * screen, so both show in the choose list.
     */
    private static ContactFeed friend(String feedId, String title) {
        JsonObject o = new JsonObject();
        o.addProperty("myFeedId", "c_1");
        o.addProperty("feedId", feedId);
        o.addProperty("title", title);
        return new Gson().fromJson(o, ContactFeed.class);
    }

    @Test
    public void twoFriendsChosenGoBackToWhoCanSee() {
        // Providers are registered here rather than in a setUp, because this class has only this
        // one test.
        ProviderRegistry.init(RuntimeEnvironment.getApplication());
        new ContactFriendDBModel().addOrUpdateContactFeeds(Arrays.asList(friend("c_2", "Bob"), friend("c_3", "Carol")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RichAuthorizeActivity.class).putExtra("feedId", "c_1");
        RichAuthorizeActivity authorize = Robolectric.buildActivity(RichAuthorizeActivity.class, intent).setup().get();
        authorize.findViewById(R.id.rlt_public_part).performClick();
        // The choose screen is started for a result, so the intent and its request code are read
        // back together.
        ShadowActivity.IntentForResult opened = shadowOf(authorize).getNextStartedActivityForResult();
        ContactChoosePeopleActivity screen = Robolectric.buildActivity(ContactChoosePeopleActivity.class, opened.intent)
                .setup().get();
        screen.getHeader().getRightButton().performClick();
        // Confirming with nobody chosen must leave the screen open.
        assertFalse(screen.isFinishing());

        ListView list = (ListView) screen.findViewById(R.id.lv_choose_people);
        // Clicks positions 0 and 1 with a null view, so the screen's item handler must rely only
        // on the position and id.
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 1, 1);
        screen.getHeader().getRightButton().performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Robolectric does not deliver results between screens built by hand, so the result is
        // passed to the authorize screen's result handling here, keyed by the original request
        // intent.
        shadowOf(authorize).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        // The names are joined with "、" in list order, Bob before Carol, and show as the subtitle.
        assertEquals("Bob、Carol", ((TextView) authorize.findViewById(R.id.tv_public_part_sub_title)).getText().toString());
    }
}
