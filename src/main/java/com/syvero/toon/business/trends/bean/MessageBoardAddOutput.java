package com.syvero.toon.business.trends.bean;

import java.io.Serializable;

/**
 * Answer the server gives to the message board add call.
 */
public class MessageBoardAddOutput implements Serializable {

}
