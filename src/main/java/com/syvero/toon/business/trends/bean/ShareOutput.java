package com.syvero.toon.business.trends.bean;

import java.io.Serializable;

/**
 * Answer the server gives to the share call.
 */
public class ShareOutput implements Serializable {

}
