package com.syvero.toon.common.rxevent;

/**
 * Posted on the RxBus when the contacts changed, so the contact lists reload.
 */
public class RefreshContactEvent {
}
