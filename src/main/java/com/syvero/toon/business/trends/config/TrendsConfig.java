package com.syvero.toon.business.trends.config;

/**
 * TODO
 */
public class TrendsConfig {
}
