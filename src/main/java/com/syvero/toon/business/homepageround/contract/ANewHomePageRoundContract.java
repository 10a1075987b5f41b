package com.syvero.toon.business.homepageround.contract;

/**
 * TODO
 */
public interface ANewHomePageRoundContract {
}
