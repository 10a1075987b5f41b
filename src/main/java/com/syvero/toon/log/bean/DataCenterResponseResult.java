package com.syvero.toon.log.bean;

/**
 * TODO
 */
public class DataCenterResponseResult {
}
