package com.syvero.toon.common.media.bean;

/**
 * TODO
 */
public class VoiceResultBean {
}
