package com.syvero.toon.business.discovery.presenter;

/**
 * TODO
 */
public class DiscoveryHomePresenter {
}
