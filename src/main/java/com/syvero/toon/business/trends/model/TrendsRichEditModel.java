package com.syvero.toon.business.trends.model;

/**
 * TODO
 */
public class TrendsRichEditModel {
}
