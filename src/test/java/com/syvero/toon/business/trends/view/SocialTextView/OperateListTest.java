/*
 * Checks OperateList.getNewList, which keeps a list of media blocks up to a character limit and
 * marks the cut, and getListString, which joins the kept blocks' texts. The helpers build
 * MediaBean blocks: type 0 for text, and type 1 for a picture whose text is one character and
 * which carries a sign.
 */
package com.syvero.toon.business.trends.view.SocialTextView;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** How a long social post is cut to the length the trends list shows, with "...全文" at the cut. */
@RunWith(RobolectricTestRunner.class)
public class OperateListTest {

    private static MediaBean text(String value) {
        MediaBean bean = new MediaBean();
        bean.setType(0);
        bean.setText(value);
        return bean;
    }

    private static MediaBean picture(int sign) {
        MediaBean bean = new MediaBean();
        bean.setType(1);
        bean.setText("图");
        bean.setSign(sign);
        return bean;
    }

    @Test
    public void theTextBlockCrossingTheLimitIsCutAndTheRestDropped() {
        // With limit 7, "abcde" uses 5, so the second block keeps 2 characters, "fg", and gets the
        // marker appended. "klm" is never reached and is dropped.
        List<MediaBean> cut = OperateList.getNewList(Arrays.asList(text("abcde"), text("fghij"), text("klm")), 7);

        assertEquals(2, cut.size());
        assertEquals("abcde", cut.get(0).getText());
        assertEquals("fg...全文", cut.get(1).getText());
        assertEquals("abcde" + "fg...全文", OperateList.getListString(cut));
    }

    @Test
    public void aPictureCrossingTheLimitGivesWayToTheFullTextMark() {
        // With limit 5, "abcde" uses the whole limit. The picture is replaced by a text block
        // holding only the marker, whose sign is one above the picture's 3.
        List<MediaBean> cut = OperateList.getNewList(Arrays.asList(text("abcde"), picture(3)), 5);

        assertEquals(2, cut.size());
        assertEquals(0, (int) cut.get(1).getType());
        assertEquals("...全文", cut.get(1).getText());
        assertEquals(4, cut.get(1).getSign());
    }

    @Test
    public void aPostWithinTheLimitIsLeftWhole() {
        // Five characters against a limit of 5 give no cut and no marker, so a post exactly at the
        // limit is kept whole.
        List<MediaBean> whole = OperateList.getNewList(Arrays.asList(text("abc"), text("de")), 5);

        assertEquals("abcde", OperateList.getListString(whole));
    }
}
