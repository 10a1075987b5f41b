package com.syvero.toon.common.toontnp.plugin;

import java.io.Serializable;

/**
 * Answer of the Toon service request "add register app" (read with gson).
 */
public class TNPAddRegisterAppOutput implements Serializable {

}
