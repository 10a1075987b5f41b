package com.syvero.toon.common.dto.plugin;

import java.io.Serializable;

/**
 * Input of the Toon service request "get input panel app out".
 */
public class TNPGetInputPanelAppOutForm implements Serializable {

}
