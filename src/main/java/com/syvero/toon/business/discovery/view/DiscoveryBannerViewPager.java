package com.syvero.toon.business.discovery.view;

/**
 * TODO
 */
public class DiscoveryBannerViewPager {
}
