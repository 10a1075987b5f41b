package com.syvero.toon.common.toontnp.user;

import java.io.Serializable;

/**
 * Input of the Toon service request "user find collection".
 */
public class TNPUserFindCollectionInput implements Serializable {

}
