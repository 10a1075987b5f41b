package com.syvero.toon.common.toontnp.group;

/**
 * Bean of the Toon services (gson): TNPCreateGroupOutputForm.
 */
public class TNPCreateGroupOutputForm {

}
