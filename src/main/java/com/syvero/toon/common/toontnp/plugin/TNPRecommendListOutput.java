package com.syvero.toon.common.toontnp.plugin;

/**
 * Bean of the Toon services (gson): TNPRecommendListOutput.
 */
public class TNPRecommendListOutput {

}
