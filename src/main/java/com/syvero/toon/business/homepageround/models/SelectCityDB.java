package com.syvero.toon.business.homepageround.models;

/**
 * TODO
 */
public class SelectCityDB {
}
