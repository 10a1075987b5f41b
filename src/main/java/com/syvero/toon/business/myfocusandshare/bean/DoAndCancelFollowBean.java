package com.syvero.toon.business.myfocusandshare.bean;

import java.io.Serializable;

/**
 * Data of one do and cancel follow bean, as the server sends it and the screens show it.
 */
public class DoAndCancelFollowBean implements Serializable {

}
