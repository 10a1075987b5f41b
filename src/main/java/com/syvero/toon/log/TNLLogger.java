package com.syvero.toon.log;

/**
 * TODO
 */
public class TNLLogger {
}
