/*
 * A single callback with no arguments, carrying no result or error.
 */
package com.syvero.toon.business.trends.listener;

/**
 * Told when a follow or join started from a recommendation has succeeded, so the row can update.
 */
public interface OnRecommendUpdateListener {
    void onSuccess();
}
