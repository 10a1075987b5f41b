package com.syvero.toon.common.toontnp.plugin;

import java.io.Serializable;

/**
 * Input of the Toon service request "remove recommend by id".
 */
public class TNPRemoveRecommendByIdInput implements Serializable {

}
