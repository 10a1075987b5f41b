package com.syvero.toon.business.discovery.model;

/**
 * TODO
 */
public class DiscoveryVicinityHomeModel {
}
