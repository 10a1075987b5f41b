package com.syvero.toon.business.trends.contract;

/**
 * TODO
 */
public interface OnRefreshTrendsTabListener {
}
