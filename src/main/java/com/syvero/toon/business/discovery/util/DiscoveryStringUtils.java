package com.syvero.toon.business.discovery.util;

/**
 * TODO
 */
public class DiscoveryStringUtils {
}
