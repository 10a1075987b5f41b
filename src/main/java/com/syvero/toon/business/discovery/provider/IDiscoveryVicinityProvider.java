package com.syvero.toon.business.discovery.provider;

/**
 * TODO
 */
public interface IDiscoveryVicinityProvider {
}
