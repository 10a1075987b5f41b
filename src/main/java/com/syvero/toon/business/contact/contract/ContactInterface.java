package com.syvero.toon.business.contact.contract;

/**
 * What the contact screen's pages tell the screen: the card chosen, and which right button to show.
 */
public interface ContactInterface {

    /** The user chose the card FEEDID (empty: all cards). */
    void callBack(String feedId);

    /** The page SOURCE is shown; the screen shows its right button. */
    void rightSource(int source);
}
