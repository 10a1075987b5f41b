package com.syvero.toon.business.myfocusandshare.input;

import java.io.Serializable;

/**
 * Request body the app sends for the do and cancel follow call.
 */
public class DoAndCancelFollowInput implements Serializable {
    /** the card that follows */
    public String feedId;
    /** the card followed */
    public String beFeedId;

}
