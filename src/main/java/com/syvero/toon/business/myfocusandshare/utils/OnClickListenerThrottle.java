package com.syvero.toon.business.myfocusandshare.utils;

/**
 * TODO
 */
public class OnClickListenerThrottle {
}
