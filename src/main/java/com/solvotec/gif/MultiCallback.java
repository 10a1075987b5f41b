package com.solvotec.gif;

/**
 * TODO
 */
public class MultiCallback {
}
