package com.syvero.toon.common.ui.view.wheel.wheelAdapter;

/**
 * TODO
 */
public class AbstractWheelTextAdapter {
}
