package com.syvero.toon.common.toontnp.plugin;

import java.io.Serializable;

/**
 * Input of the Toon service request "update recommend".
 */
public class TNPUpdateRecommendInput implements Serializable {

}
