package com.syvero.toon.common.dto.plugin;

/**
 * Bean of the Toon services (gson): TNPGetInputPanelAppOutForm.
 */
public class TNPGetInputPanelAppOutForm {

}
