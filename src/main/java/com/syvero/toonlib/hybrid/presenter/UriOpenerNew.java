package com.syvero.toonlib.hybrid.presenter;

/**
 * The URI opener under the name the city library uses (its UriBuilder builds toon:// addresses); it is
 * com.syvero.toon.common.jump.UriOpener.
 */
public class UriOpenerNew extends com.syvero.toon.common.jump.UriOpener {
}
