package com.syvero.toon.common.dto.event;

/**
 * Bean of the Toon services (gson): TNPSubscribeCategory.
 */
public class TNPSubscribeCategory {

}
