/*
 * A callback that takes only a card's feedId; the implementer chooses how the frame opens.
 */
package com.syvero.toon.business.myfocusandshare.contract;

/**
 * Opens the frame (card home page) of a card named in a post or comment.
 */
public interface IOpenFrame {
    void openFrame(String feedId);
}
