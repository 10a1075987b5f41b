package com.syvero.toon.business.trends.listener;

/**
 * TODO
 */
public interface OnListCutListener {
}
