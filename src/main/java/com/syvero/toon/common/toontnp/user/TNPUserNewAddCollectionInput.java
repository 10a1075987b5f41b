package com.syvero.toon.common.toontnp.user;

import java.io.Serializable;

/**
 * Input of the Toon service request "user new add collection".
 */
public class TNPUserNewAddCollectionInput implements Serializable {

}
