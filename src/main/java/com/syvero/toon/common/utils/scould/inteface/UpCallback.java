package com.syvero.toon.common.utils.scould.inteface;

/**
 * TODO
 */
public class UpCallback<T> {
}
