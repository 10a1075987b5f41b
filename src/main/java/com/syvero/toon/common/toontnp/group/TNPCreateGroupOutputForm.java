package com.syvero.toon.common.toontnp.group;

import java.io.Serializable;

/**
 * Answer of the Toon service request "create group" (read with gson).
 */
public class TNPCreateGroupOutputForm implements Serializable {

}
