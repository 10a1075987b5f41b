/*
 * Activity result type with no members of its own; it inherits everything from
 * SearchResultItemTrends.
 */
package com.syvero.toon.business.search.bean;

public class SearchResultItemActivity extends SearchResultItemTrends {
}
