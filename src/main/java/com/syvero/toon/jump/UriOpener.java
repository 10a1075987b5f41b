package com.syvero.toon.jump;

/**
 * The URI opener under the name the web pages use; it is com.syvero.toon.common.jump.UriOpener.
 */
public class UriOpener extends com.syvero.toon.common.jump.UriOpener {
}
