package com.syvero.discovery.view;

/**
 * TODO
 */
public class DiscoveryHomeFragmentView {
}
