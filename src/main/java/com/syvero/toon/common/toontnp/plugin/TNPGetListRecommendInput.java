package com.syvero.toon.common.toontnp.plugin;

import java.io.Serializable;

/**
 * Input of the Toon service request "get list recommend".
 */
public class TNPGetListRecommendInput implements Serializable {

}
