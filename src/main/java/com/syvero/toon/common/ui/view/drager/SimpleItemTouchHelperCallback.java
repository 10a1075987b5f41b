package com.syvero.toon.common.ui.view.drager;

/**
 * TODO
 */
public class SimpleItemTouchHelperCallback {
}
