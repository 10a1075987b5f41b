package com.syvero.toon.business.contact.contract;

/**
 * A page of the contact screen that shows the contacts of one card.
 */
public interface ContactMainDetailInterface {

    /** Shows the contacts of the card FEEDID. */
    void refresh(String feedId);
}
