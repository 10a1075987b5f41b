/*
 * Builds ContactFeed rows through Gson from JSON, so only the listed properties are set, and
 * stores three of them in one ContactFriendDBModel call. Two rows belong to card c_1 and one to
 * card c_9. The test then queries the model's friend list and counts per card, deletes one row,
 * and checks the lookup and count afterwards.
 */
package com.syvero.toon.business.contact.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.syvero.toon.common.toontnp.feed.ContactFeed;
import com.syvero.toon.common.toontnp.feed.TNPFeed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The friends of the user's cards: people and companies are counted apart, a remark name is shown, a
 * deleted friend is gone.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactFriendDBModelTest {

    /**
     * myFeedId is the user's own card and feedId is the contact. A null remark makes Gson write a
     * JSON null, so the remark stays unset.
     */
    private static ContactFeed contact(String myFeedId, String feedId, String title, String remark) {
        JsonObject o = new JsonObject();
        o.addProperty("myFeedId", myFeedId);
        o.addProperty("feedId", feedId);
        o.addProperty("title", title);
        o.addProperty("remarkName", remark);
        return new Gson().fromJson(o, ContactFeed.class);
    }

    @Test
    public void friendsAndServicesOfACard() {
        ContactFriendDBModel model = new ContactFriendDBModel();
        List<ContactFeed> list = new ArrayList<>();
        list.add(contact("c_1", "c_2", "Li", "Old Li"));
        list.add(contact("c_1", "o_3", "Shop", null));
        list.add(contact("c_9", "c_4", "Wang", null));
        model.addOrUpdateContactFeeds(list);

        // Only c_2 counts as a person friend of c_1; o_3 is counted as a service instead. Its
        // title comes back as the remark "Old Li", not "Li".
        List<TNPFeed> friends = model.getFriendsByFeedId("c_1");
        assertEquals(1, friends.size());
        assertEquals("Old Li", friends.get(0).getTitle());
        assertEquals(1, model.getServiceCountsByFeedId("c_1"));
        // An empty feed id counts over all cards: c_2 under c_1 and c_4 under c_9 make 2, and o_3
        // is left out.
        assertEquals(2, model.getFriendCountsByFeedId(""));

        model.delete("c_1", "c_2");
        assertNull(model.getContact("c_1", "c_2"));
        // After the delete, c_1 has no person friends left, so its count drops from 1 to 0.
        assertEquals(0, model.getFriendCountsByFeedId("c_1"));
    }
}
