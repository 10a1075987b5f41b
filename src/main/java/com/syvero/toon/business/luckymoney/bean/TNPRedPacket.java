package com.syvero.toon.business.luckymoney.bean;

/**
 * TNPRedPacket
 */
public class TNPRedPacket implements java.io.Serializable {
}
