package com.syvero.customization;

/**
 * TODO
 */
public class ToonConfigs {
}
