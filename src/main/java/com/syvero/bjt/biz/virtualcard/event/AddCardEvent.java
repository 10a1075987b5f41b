/*
 * An immutable carrier of one card. CardListActivity ignores an event whose card is null and
 * otherwise sends the card to the service.
 */
package com.syvero.bjt.biz.virtualcard.event;

import com.syvero.bjt.biz.virtualcard.bean.EcardForWebpageListBean;

/**
 * Posted on RxBus when a card page added a card to the wallet (toon://ecard/addCard); the card may be null.
 */
public class AddCardEvent {

    private final EcardForWebpageListBean card;

    public AddCardEvent(EcardForWebpageListBean card) {
        this.card = card;
    }

    public EcardForWebpageListBean getCard() {
        return card;
    }
}
