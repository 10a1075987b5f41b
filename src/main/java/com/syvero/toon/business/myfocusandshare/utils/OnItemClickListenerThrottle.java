package com.syvero.toon.business.myfocusandshare.utils;

/**
 * The social modules' name for the throttled item click listener of the search module: one click in
 * each interval gets through to onItemClickBack.
 */
public abstract class OnItemClickListenerThrottle extends com.syvero.toon.business.search.util.OnItemClickListenerThrottle {
}
