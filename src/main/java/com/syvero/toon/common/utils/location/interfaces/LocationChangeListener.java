package com.syvero.toon.common.utils.location.interfaces;

/**
 * TODO
 */
public class LocationChangeListener {
}
