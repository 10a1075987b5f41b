package com.syvero.toon.bean.rxevent;

/**
 * TODO
 */
public class EventNetChange {
}
