package com.syvero.discovery.bean;

/**
 * TODO
 */
public class DiscoveryResultBean {
}
