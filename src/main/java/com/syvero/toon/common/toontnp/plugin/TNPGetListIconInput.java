package com.syvero.toon.common.toontnp.plugin;

/**
 * Bean of the Toon services (gson): TNPGetListIconInput.
 */
public class TNPGetListIconInput {

}
