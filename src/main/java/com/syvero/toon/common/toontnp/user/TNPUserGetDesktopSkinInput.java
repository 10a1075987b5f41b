package com.syvero.toon.common.toontnp.user;

import java.io.Serializable;

/**
 * Input of the Toon service request "user get desktop skin".
 */
public class TNPUserGetDesktopSkinInput implements Serializable {

}
