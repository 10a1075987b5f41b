package com.syvero.toon.common.disposal.models.bean;

/**
 * TODO
 */
public class PluginMapLocationBean {
}
