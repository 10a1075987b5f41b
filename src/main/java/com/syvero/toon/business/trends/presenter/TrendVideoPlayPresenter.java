package com.syvero.toon.business.trends.presenter;

/**
 * TODO
 */
public class TrendVideoPlayPresenter {
}
