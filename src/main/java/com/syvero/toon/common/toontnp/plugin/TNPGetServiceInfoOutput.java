package com.syvero.toon.common.toontnp.plugin;

import java.io.Serializable;

/**
 * Answer of the Toon service request "get service info" (read with gson).
 */
public class TNPGetServiceInfoOutput implements Serializable {

}
