package com.syvero.topline.util;

/**
 * TODO
 */
public class StatisticsUtils {
    public static class StatisticsHeadTopicMore {
    }
}
