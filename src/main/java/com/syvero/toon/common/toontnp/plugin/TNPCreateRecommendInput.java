package com.syvero.toon.common.toontnp.plugin;

import java.io.Serializable;

/**
 * Input of the Toon service request "create recommend".
 */
public class TNPCreateRecommendInput implements Serializable {

}
