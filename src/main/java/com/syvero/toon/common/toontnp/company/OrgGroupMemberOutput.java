package com.syvero.toon.common.toontnp.company;

import java.io.Serializable;

/**
 * Answer of the Toon service request "org group member" (read with gson).
 */
public class OrgGroupMemberOutput implements Serializable {

}
