package com.syvero.toon.core.utils.log;

/**
 * TODO
 */
public class ToonLog {
}
