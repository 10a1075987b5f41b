package com.syvero.toon.common.toontnp.company;

/**
 * Bean of the Toon services (gson): OrgGroupEntity.
 */
public class OrgGroupEntity {

}
