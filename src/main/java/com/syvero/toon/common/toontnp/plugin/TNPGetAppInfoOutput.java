package com.syvero.toon.common.toontnp.plugin;

import java.io.Serializable;

/**
 * Answer of the Toon service request "get app info" (read with gson).
 */
public class TNPGetAppInfoOutput implements Serializable {

}
