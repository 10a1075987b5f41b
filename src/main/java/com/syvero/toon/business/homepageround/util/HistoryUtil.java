package com.syvero.toon.business.homepageround.util;

/**
 * TODO
 */
public class HistoryUtil {
}
