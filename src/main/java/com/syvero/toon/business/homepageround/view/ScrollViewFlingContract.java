package com.syvero.toon.business.homepageround.view;

/**
 * TODO
 */
public interface ScrollViewFlingContract {
}
