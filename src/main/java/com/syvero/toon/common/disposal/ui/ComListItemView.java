package com.syvero.toon.common.disposal.ui;

/**
 * TODO
 */
public class ComListItemView {
}
