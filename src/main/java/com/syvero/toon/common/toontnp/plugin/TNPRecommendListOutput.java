package com.syvero.toon.common.toontnp.plugin;

import java.io.Serializable;

/**
 * Answer of the Toon service request "recommend list" (read with gson).
 */
public class TNPRecommendListOutput implements Serializable {

}
