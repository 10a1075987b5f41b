/*
 * Constants that tell discovery screens which home entry opened them: social or trends.
 */
package com.syvero.toon.business.discovery.config;

public class DiscoverySocialConfig {
    //从主页社交进入
    public static final int DISCOVERY_FROM_SOCIAL = 0;
    //从主页动态进入
    public static final int DISCOVERY_FROM_TRENDS = 1;
}
