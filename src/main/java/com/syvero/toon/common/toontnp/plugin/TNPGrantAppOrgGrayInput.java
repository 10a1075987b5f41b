package com.syvero.toon.common.toontnp.plugin;

import java.io.Serializable;

/**
 * Input of the Toon service request "grant app org gray".
 */
public class TNPGrantAppOrgGrayInput implements Serializable {

}
