package com.syvero.toon.business.discovery.adapter;

/**
 * TODO
 */
public class DiscoveryViewHolderTeacher {
}
