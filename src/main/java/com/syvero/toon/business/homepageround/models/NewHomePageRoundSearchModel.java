package com.syvero.toon.business.homepageround.models;

import com.syvero.toon.business.homepageround.contract.NewHomePageRoundSearchContract;

/**
 * Model of the community search: the home page's open search (see {@link MCHomePageModel#openSearch}).
 */
public class NewHomePageRoundSearchModel extends MCHomePageModel implements NewHomePageRoundSearchContract.Model {
}
