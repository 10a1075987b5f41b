package com.syvero.toon.common.toontnp.card;

/**
 * Bean of the Toon services (gson): TNPUpdateCardResult.
 */
public class TNPUpdateCardResult {

}
