/*
 * Single-method callback that reports a clicked item by its integer position.
 */
package com.syvero.toon.business.trends.listener;

public interface OnTrendsSearchTipsItemClick {
    void onClick(int position);
}
