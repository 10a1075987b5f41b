package com.syvero.discovery.presenter;

/**
 * TODO
 */
public class DiscoveryHomePresenter {
}
