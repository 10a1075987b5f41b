/*
 * A single callback whose flag says whether new trends messages are waiting.
 */
package com.syvero.toon.business.trends.contract;

/**
 * Implemented by the main screen: shows or hides the red dot of the trends tab.
 */
public interface OnRefreshTrendsTabListener {
    void reFreshTrendsTab(boolean hasNewMsg);
}
