package com.syvero.toon.adapter;

/**
 * TODO
 */
public class ArrayListAdapter<T> {
}
