package com.syvero.toon.common.rxevent;

/**
 * TODO
 */
public class RefreshWorkBenchEvent {
}
