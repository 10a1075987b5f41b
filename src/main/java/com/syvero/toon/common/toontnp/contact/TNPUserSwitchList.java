package com.syvero.toon.common.toontnp.contact;

/**
 * Bean of the Toon services (gson): TNPUserSwitchList.
 */
public class TNPUserSwitchList {

}
