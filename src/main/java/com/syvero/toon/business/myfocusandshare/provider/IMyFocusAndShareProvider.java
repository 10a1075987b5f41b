package com.syvero.toon.business.myfocusandshare.provider;

/**
 * TODO
 */
public interface IMyFocusAndShareProvider {
}
