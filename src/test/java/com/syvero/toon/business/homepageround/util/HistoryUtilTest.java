package com.syvero.toon.business.homepageround.util;

import static org.junit.Assert.assertEquals;

import com.syvero.toon.business.homepageround.bean.OpenSearchResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The nearby history's rules (newest first, one entry a place, at most MAX), and how old an entry reads. */
@RunWith(RobolectricTestRunner.class)
public class HistoryUtilTest {

    private static OpenSearchResponse.DocsBean place(String uid) {
        OpenSearchResponse.DocsBean bean = new OpenSearchResponse.DocsBean();
        bean.setUid(uid);
        bean.setName("place " + uid);
        return bean;
    }

    @Test
    public void reopenedPlaceMovesFirstAndTheOldestFallOff() {
        HistoryUtil history = HistoryUtil.getInstance();
        for (int i = 0; i < HistoryUtil.MAX + 2; i++) {
            history.addHistory(place("p" + i));
        }
        history.addHistory(place("p5"));

        List<OpenSearchResponse.DocsBean> list = history.getHistory();
        assertEquals(HistoryUtil.MAX, list.size());
        assertEquals("p5", list.get(0).getUid());
        assertEquals("p2", list.get(list.size() - 1).getUid());

        history.delHistory(place("p5"));
        assertEquals(HistoryUtil.MAX - 1, history.getHistory().size());
    }

    @Test
    public void ageOfAStamp() {
        assertEquals("刚刚", VeDate.TimeAction(VeDate.getStringDate()));
        assertEquals("not a date", VeDate.TimeAction("not a date"));
        assertEquals("2001-02-03", VeDate.TimeAction("2001-02-03 04:05:06"));
    }
}
