package com.syvero.toon.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

/**
 * The shared settings' kept objects and the pedometer's baseline map.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedPreferencesUtilTest {

    @Test
    public void objectsComeBackAsTheyWereKept() {
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance();
        ArrayList<Date> dates = new ArrayList<>();
        dates.add(new Date(1000L));
        assertTrue(sp.setObject("dates", dates));
        ArrayList<?> back = sp.getObject("dates", ArrayList.class);
        assertEquals(new Date(1000L), back.get(0));
        assertNull(sp.getObject("dates", String.class));
    }

    @Test
    public void lastStepBaselineKeepsTimeAndCountAsDouble() {
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance();
        assertNull(sp.getLast());
        sp.saveLast("2026-12-14", 6500);
        Map<String, Object> last = sp.getLast();
        assertEquals("2026-12-14", last.get("time"));
        assertEquals(6500d, (double) last.get("count"), 0d);
    }
}
