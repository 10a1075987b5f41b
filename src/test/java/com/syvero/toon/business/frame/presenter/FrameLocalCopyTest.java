/*
 * Saves a card's frame copy through SavedatatolocalPresenter, then saves again with that part
 * marked abnormal, and reads FrameInfoDBMgr to check that the second save kept the first copy and
 * wrote it under aspect 2 only.
 */
package com.syvero.toon.business.frame.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.syvero.toon.business.frame.bean.BasicFeedInfoBean;
import com.syvero.toon.business.frame.model.FrameInfoDBMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A frame keeps what it last showed of a card, per aspect, and keeps the old copy of a part that failed to load.
 */
@RunWith(RobolectricTestRunner.class)
public class FrameLocalCopyTest {

    /**
     * Builds a bean that differs only by tag, so the stored copy can be told apart by getTag().
     */
    private static BasicFeedInfoBean info(String tag) {
        BasicFeedInfoBean bean = new BasicFeedInfoBean();
        bean.setTag(tag);
        return bean;
    }

    @Test
    public void aFailedLoadKeepsTheLastGoodCopy() {
        SavedatatolocalPresenter save = SavedatatolocalPresenter.getInstance();
        // The presenter is a singleton, so its map is cleared first to drop parts left by another
        // test.
        save.ClearMap();
        save.PutDataforMap("basic_feedinfo", info("first"));
        save.Savedatatolocal(RuntimeEnvironment.getApplication(), 2, "c_1");

        save.ClearMap();
        // The second round marks the part as failed for card c_1, aspect 2, instead of putting new
        // data.
        save.AbnormalitiesPutDataforMap("basic_feedinfo", "c_1", 2);
        save.Savedatatolocal(RuntimeEnvironment.getApplication(), 2, "c_1");

        assertEquals("first", FrameInfoDBMgr.getInstance().getFrameInfo("c_1", 2).getTag());
        // Aspect 1 was never saved, so nothing may be stored for it.
        assertNull(FrameInfoDBMgr.getInstance().getFrameInfo("c_1", 1));
    }
}
