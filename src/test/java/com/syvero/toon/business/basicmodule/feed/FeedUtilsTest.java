/*
 * Pins how FeedUtils reads a feed id's prefix before the underscore. c_, o_ and s_ give card types
 * 1, 2 and 3, and g_ and s_ give enter types 2 and 5. getCardId returns the part after the prefix,
 * so c_101 gives 101.
 */
package com.syvero.toon.business.basicmodule.feed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * What a feed id tells: the card type and the enter type the screens choose by.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedUtilsTest {

    @Test
    public void kindFollowsThePrefixOfTheFeedId() {
        assertEquals("1", FeedUtils.getCardType("c_101"));
        assertEquals("2", FeedUtils.getCardType("o_7"));
        assertEquals("3", FeedUtils.getCardType("s_42"));
        assertEquals(2, FeedUtils.getEnterType("g_9"));
        assertEquals(5, FeedUtils.getEnterType("s_42"));
        assertEquals("101", FeedUtils.getCardId("c_101"));
    }

    @Test
    public void unknownOrEmptyIdsHaveNoKind() {
        assertEquals("0", FeedUtils.getCardType(""));
        // An id with no underscore, such as c101, gets type 0 like the empty id. A null id gets
        // enter type 0 rather than throwing.
        assertEquals("0", FeedUtils.getCardType("c101"));
        assertEquals(0, FeedUtils.getEnterType(null));
    }

    @Test
    public void aNumericTagNamesTheExactCardType() {
        assertEquals("103", FeedUtils.getCardType("o_7", "103"));
        // A tag that is not a number, such as food,drink, falls back to the type from the prefix,
        // 2 for o_.
        assertEquals("2", FeedUtils.getCardType("o_7", "food,drink"));
    }
}
