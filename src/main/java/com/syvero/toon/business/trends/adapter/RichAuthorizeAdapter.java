/*
 * Declares an empty adapter class with no fields or methods.
 */
package com.syvero.toon.business.trends.adapter;

public class RichAuthorizeAdapter {
}
