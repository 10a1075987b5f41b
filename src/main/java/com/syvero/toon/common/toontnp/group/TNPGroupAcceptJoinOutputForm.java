package com.syvero.toon.common.toontnp.group;

import java.io.Serializable;

/**
 * Answer of the Toon service request "group accept join" (read with gson).
 */
public class TNPGroupAcceptJoinOutputForm implements Serializable {

}
