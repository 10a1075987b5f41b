package com.syvero.bjt.biz.virtualcard.event;

/**
 * Posted on RxBus when a card page finished claiming a card (toon://ecard/cardClaimCallback); the wallet reloads.
 */
public class CardClaimCallbackEvent {
}
