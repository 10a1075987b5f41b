package com.syvero.toon.common.toontnp.user;

import java.io.Serializable;

/**
 * Input of the Toon service request "user device info".
 */
public class TNPUserDeviceInfoInput implements Serializable {

}
