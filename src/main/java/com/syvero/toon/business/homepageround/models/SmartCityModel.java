package com.syvero.toon.business.homepageround.models;

import com.syvero.toon.business.homepageround.contract.SmartCityContract;

/**
 * Model of the smart-city page's nearby lists: the home page's open search (see {@link MCHomePageModel#openSearch}).
 */
public class SmartCityModel extends MCHomePageModel implements SmartCityContract.Model {
}
