package com.syvero.toon.common.toontnp.card;

import java.io.Serializable;

/**
 * Answer of the Toon service request "update card" (read with gson).
 */
public class TNPUpdateCardResult implements Serializable {

}
