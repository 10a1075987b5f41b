package com.syvero.toon.common.toontnp.plugin;

import java.io.Serializable;

/**
 * Input of the Toon service request "get service info".
 */
public class TNPGetServiceInfoInput implements Serializable {

}
