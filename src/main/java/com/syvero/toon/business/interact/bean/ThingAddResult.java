package com.syvero.toon.business.interact.bean;

import java.io.Serializable;

/**
 * Answer the server gives to the thing add call.
 */
public class ThingAddResult implements Serializable {

}
