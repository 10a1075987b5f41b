package com.syvero.toon.common.toontnp.user;

/**
 * Bean of the Toon services (gson): TNPUserGetDesktopSkinOutput.
 */
public class TNPUserGetDesktopSkinOutput {

}
