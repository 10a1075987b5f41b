package com.syvero.toon.common.toontnp.plugin;

import java.io.Serializable;

/**
 * Input of the Toon service request "get list icon".
 */
public class TNPGetListIconInput implements Serializable {

}
