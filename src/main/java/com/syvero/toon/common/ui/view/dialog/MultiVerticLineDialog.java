package com.syvero.toon.common.ui.view.dialog;

/**
 * TODO
 */
public class MultiVerticLineDialog {
}
