package com.syvero.toon.business.trends.bean;

import java.io.Serializable;

/**
 * Request body the app sends for the trends message unread list call.
 */
public class TrendsMessageUnreadListInput implements Serializable {

}
