/*
 * School result type; it inherits everything from SearchResultItemPOI.
 */
package com.syvero.toon.business.search.bean;

public class SearchResultItemSchool extends SearchResultItemPOI {
}
