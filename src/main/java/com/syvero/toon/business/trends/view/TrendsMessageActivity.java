package com.syvero.toon.business.trends.view;

/**
 * TODO
 */
public class TrendsMessageActivity {
}
