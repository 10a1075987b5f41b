/*
 * A single method, so a lambda or anonymous class can serve as the callback.
 */
package com.syvero.toon.business.basicmodule.card.interfaces;

/**
 * Called with the value picked in a picker (a date, a region, one of a list).
 */
public interface IWheelDataChangeCallback {

    void wheelDataChangeCallback(String info);
}
