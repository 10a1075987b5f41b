package com.syvero.toon.business.myfocusandshare.utils;

/**
 * The social modules' name for the throttled click listener of the search module: one click in each
 * interval gets through to onClickBack.
 */
public abstract class OnClickListenerThrottle extends com.syvero.toon.business.search.util.OnClickListenerThrottle {
}
