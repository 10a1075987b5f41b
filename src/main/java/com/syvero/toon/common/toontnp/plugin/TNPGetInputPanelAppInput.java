package com.syvero.toon.common.toontnp.plugin;

import java.io.Serializable;

/**
 * Input of the Toon service request "get input panel app".
 */
public class TNPGetInputPanelAppInput implements Serializable {

}
