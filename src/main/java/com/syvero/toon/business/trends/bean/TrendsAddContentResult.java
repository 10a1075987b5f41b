package com.syvero.toon.business.trends.bean;

import java.io.Serializable;

/**
 * Answer the server gives to the trends add content call.
 */
public class TrendsAddContentResult implements Serializable {

}
