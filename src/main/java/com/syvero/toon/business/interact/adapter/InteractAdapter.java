package com.syvero.toon.business.interact.adapter;

/**
 * TODO
 */
public class InteractAdapter {
}
