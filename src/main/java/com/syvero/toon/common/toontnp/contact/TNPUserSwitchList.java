package com.syvero.toon.common.toontnp.contact;

import java.io.Serializable;

/**
 * A user switch list as the Toon services describe it (read and written with gson).
 */
public class TNPUserSwitchList implements Serializable {

}
