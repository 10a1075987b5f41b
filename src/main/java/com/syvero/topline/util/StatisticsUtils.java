/*
 * Sends the topline header's usage events to BuriedPointUtil under fixed event names.
 */
package com.syvero.topline.util;

import com.syvero.toon.business.trends.util.BuriedPointUtil;

/**
 * Usage events of the topline header.
 */
public class StatisticsUtils {

    /** The "more" of the hot topics row was tapped. */
    public static void StatisticsHeadTopicMore() {
        BuriedPointUtil.track("MHeadTopicMore");
    }
}
