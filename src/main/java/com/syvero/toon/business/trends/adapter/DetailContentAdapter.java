package com.syvero.toon.business.trends.adapter;

/**
 * TODO
 */
public class DetailContentAdapter {
}
