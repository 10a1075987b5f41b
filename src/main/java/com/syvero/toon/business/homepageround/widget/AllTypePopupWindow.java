package com.syvero.toon.business.homepageround.widget;

/**
 * TODO
 */
public class AllTypePopupWindow {
}
