package com.syvero.toon.common.toontnp.group;

/**
 * Bean of the Toon services (gson): TNPGroupAcceptJoinOutputForm.
 */
public class TNPGroupAcceptJoinOutputForm {

}
