package com.syvero.toon.business.homepageround.presenter;

/**
 * TODO
 */
public class ANewHomePageRoundPresenter {
}
