package com.syvero.toon.bean;

/**
 * TODO
 */
public class DiscoveryServiceBean {
}
