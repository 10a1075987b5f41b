package com.syvero.toon.business.discovery.view;

import com.syvero.toon.business.search.view.SearchActivity;

/**
 * The discovery tab's search screen: the search module's screen, opened in the discovery scene ("findHome").
 */
public class DiscoverySearchActivity extends SearchActivity {
}
