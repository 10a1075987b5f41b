package com.syvero.toon.business.discovery.contract;

/**
 * TODO
 */
public interface DiscoveryGroupContract {
}
