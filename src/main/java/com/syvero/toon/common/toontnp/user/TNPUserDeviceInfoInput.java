package com.syvero.toon.common.toontnp.user;

/**
 * Bean of the Toon services (gson): TNPUserDeviceInfoInput.
 */
public class TNPUserDeviceInfoInput {

}
