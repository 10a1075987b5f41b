package com.syvero.toon.common.toontnp.plugin;

/**
 * Bean of the Toon services (gson): TNPGetAppInfoOutput.
 */
public class TNPGetAppInfoOutput {

}
