package com.syvero.toon.business.trends.util;

/**
 * TODO
 */
public class SYCloudUtil {
    public interface ISYCloudBack {
    }
}
