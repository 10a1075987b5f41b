package com.syvero.toon.common.utils.location.beans;

/**
 * TODO
 */
public class GpsBean {
}
