package com.syvero.toon.business.trends.bean;

import java.io.Serializable;

/**
 * Data of one trends message unread bean, as the server sends it and the screens show it.
 */
public class TrendsMessageUnreadBean implements Serializable {

}
