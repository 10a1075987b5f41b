package com.syvero.toon.business.trends.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syvero.toon.business.trends.bean.ContentBean;
import com.syvero.toon.business.trends.bean.TrendsAddContentInput;
import com.syvero.toon.business.trends.bean.TrendsLikeInput;
import com.syvero.toon.business.trends.bean.TrendsMessageUnreadBean;
import com.syvero.toon.business.trends.bean.TrendsMessageUnreadListInput;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import standin.StandInServer;

/** The messages a card gets about its posts: another card's like shows once as unread, then only in the history. */
@RunWith(RobolectricTestRunner.class)
public class TrendsMessageModelTest {

    private StandInServer server;
    private final TrendsMessageModel model = new TrendsMessageModel();

    @Before
    public void setUp() {
        server = StandInServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds a list request for one card with a count of 20, well above the single message
     * expected.
     */
    private TrendsMessageUnreadListInput input(String feedId) {
        TrendsMessageUnreadListInput input = new TrendsMessageUnreadListInput();
        input.setFeedId(feedId);
        input.setCount(20);
        return input;
    }

    @Test
    public void aLikeOnMyPostIsUnreadOnceThenInTheHistory() {
        ContentBean block = new ContentBean();
        block.setType(0);
        block.setText("hello");
        TrendsAddContentInput post = new TrendsAddContentInput();
        post.setFeedId("f1");
        post.setDetailContent(Collections.singletonList(block));
        // The rssId from the publish answer ties the like and the resulting message together.
        String rssId = new TrendsRichEditModel().addTrendsContent(post).toBlocking().single().getRssId();
        TrendsLikeInput like = new TrendsLikeInput();
        like.setRssId(rssId);
        like.setFeedId("f2");
        new TrendsRichDetailModel().doLike(like).toBlocking().single();

        TrendsMessageUnreadBean unread = model.getUnreadMessageList(input("f1")).toBlocking().single();
        assertEquals(1, unread.getList().size());
        assertEquals("f2", unread.getList().get(0).getSendFeedId());
        assertEquals(rssId, unread.getList().get(0).getRssId());

        // Read a second time, f1's unread list is empty. The history still holds the one like for
        // f1 and nothing for the liker f2.
        assertTrue(model.getUnreadMessageList(input("f1")).toBlocking().single().getList().isEmpty());
        assertEquals(1, model.getMessageList(input("f1")).toBlocking().single().getList().size());
        assertTrue(model.getMessageList(input("f2")).toBlocking().single().getList().isEmpty());
    }
}
