package com.syvero.toon.common.toontnp.user;

import java.io.Serializable;

/**
 * Answer of the Toon service request "user find collection" (read with gson).
 */
public class TNPUserFindCollectionOutput implements Serializable {

}
