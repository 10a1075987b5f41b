package com.syvero.toon.business.trends.holder;

/**
 * TODO
 */
public class TrendsHomePageActivityHolder {
}
