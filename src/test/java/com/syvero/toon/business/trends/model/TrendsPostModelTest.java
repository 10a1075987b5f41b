package com.syvero.toon.business.trends.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.syvero.toon.business.trends.bean.ContentBean;
import com.syvero.toon.business.trends.bean.TrendsAddContentInput;
import com.syvero.toon.business.trends.bean.TrendsDeleteInput;
import com.syvero.toon.business.trends.bean.TrendsGetDetailInput;
import com.syvero.toon.business.trends.bean.TrendsGetDetailResult;
import com.syvero.toon.business.trends.bean.TrendsLikeInput;
import com.syvero.toon.common.exception.RxError;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import rx.Observable;
import standin.StandInServer;

/** Writing a post and reading it back, its likes and its deletion, through the trends models and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class TrendsPostModelTest {

    private StandInServer server;
    private final TrendsRichEditModel editModel = new TrendsRichEditModel();
    private final TrendsRichDetailModel detailModel = new TrendsRichDetailModel();

    @Before
    public void setUp() {
        server = StandInServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String publish(String feedId, String text) {
        ContentBean block = new ContentBean();
        block.setType(0);
        block.setText(text);
        TrendsAddContentInput input = new TrendsAddContentInput();
        input.setFeedId(feedId);
        input.setDetailContent(Collections.singletonList(block));
        input.setPermissionType(1);
        // Returns the rssId from the add answer, the key every later call uses.
        return editModel.addTrendsContent(input).toBlocking().single().getRssId();
    }

    private TrendsGetDetailResult detail(String rssId, String feedId) {
        TrendsGetDetailInput input = new TrendsGetDetailInput();
        input.setRssId(rssId);
        input.setFeedId(feedId);
        return detailModel.getDetailContentById(input).toBlocking().single();
    }

    private TrendsLikeInput like(String rssId, String feedId) {
        TrendsLikeInput input = new TrendsLikeInput();
        input.setRssId(rssId);
        input.setFeedId(feedId);
        return input;
    }

    private TrendsDeleteInput delete(String rssId, String feedId) {
        TrendsDeleteInput input = new TrendsDeleteInput();
        input.setRssId(rssId);
        input.setFeedId(feedId);
        return input;
    }

    /**
     * toBlocking().single() rethrows a failed call as a RuntimeException, sometimes with the real
     * error as its cause. The cause is used when it is an RxError; otherwise the exception itself
     * is used, and anything that is not an RxError fails the test.
     */
    private static int errorCode(Observable<?> call) {
        try {
            call.toBlocking().single();
        } catch (RuntimeException e) {
            Throwable cause = e.getCause() instanceof RxError ? e.getCause() : e;
            assertTrue("not an RxError: " + e, cause instanceof RxError);
            return ((RxError) cause).errorCode;
        }
        // fail throws, so return 0 is never reached; Java still requires a return on that path.
        fail("the call succeeded");
        return 0;
    }

    @Test
    public void aPublishedPostIsReadBackWithItsBlocks() {
        String rssId = publish("f1", "第一条动态");

        // Reading as f2 shows that another card sees the post, and it comes back with f1 as its
        // feed.
        TrendsGetDetailResult result = detail(rssId, "f2");

        assertEquals("f1", result.getFeedId());
        assertEquals(1, result.getDetailContentList().size());
        assertEquals("第一条动态", result.getDetailContentList().get(0).getText());
    }

    @Test
    public void aCardLikesAPostOnceAndCanTakeItBack() {
        String rssId = publish("f1", "hello");

        // A second like by the same card still leaves the count at 1. The detail read as f2
        // reports f2's like status as 1.
        detailModel.doLike(like(rssId, "f2")).toBlocking().single();
        assertEquals(1, detailModel.doLike(like(rssId, "f2")).toBlocking().single().getLikeCount());
        assertEquals(1, detail(rssId, "f2").getLikeStatus());

        // cancelLike brings the count back to 0 and clears f2's like status.
        assertEquals(0, detailModel.cancelLike(like(rssId, "f2")).toBlocking().single().getLikeCount());
        assertEquals(0, detail(rssId, "f2").getLikeStatus());
    }

    @Test
    public void onlyTheAuthorDeletesAPostAndItIsGoneAfterwards() {
        String rssId = publish("f1", "hello");

        // f2 is not the author, so the delete is refused with 13020 and the post keeps its one
        // block.
        assertEquals(13020, errorCode(detailModel.deleteTrends(delete(rssId, "f2"))));
        assertEquals(1, detail(rssId, "f2").getDetailContentList().size());

        // After the author's delete, reading the post as f2 fails with 13021.
        detailModel.deleteTrends(delete(rssId, "f1")).toBlocking().single();
        TrendsGetDetailInput input = new TrendsGetDetailInput();
        input.setRssId(rssId);
        input.setFeedId("f2");
        assertEquals(13021, errorCode(detailModel.getDetailContentById(input)));
    }

    @Test
    public void aPostWithNoContentIsRefused() {
        TrendsAddContentInput input = new TrendsAddContentInput();
        input.setFeedId("f1");
        input.setDetailContent(Collections.<ContentBean>emptyList());

        // A post with an empty block list is refused with 13001.
        assertEquals(13001, errorCode(editModel.addTrendsContent(input)));
    }
}
