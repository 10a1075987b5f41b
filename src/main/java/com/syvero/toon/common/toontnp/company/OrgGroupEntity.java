package com.syvero.toon.common.toontnp.company;

import java.io.Serializable;

/**
 * A org group entity as the Toon services describe it (read and written with gson).
 */
public class OrgGroupEntity implements Serializable {

}
