package com.syvero.toon.common.rxevent;

/**
 * Posted on the RxBus when the user's real-name authentication status changed, so the screens showing it reload.
 */
public class RefreshAuthStatueEvent {
}
