package com.solvotec.logger.log;

/**
 * TODO
 */
public class ToonLog {
}
