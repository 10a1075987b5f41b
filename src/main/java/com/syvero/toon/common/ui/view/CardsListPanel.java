package com.syvero.toon.common.ui.view;

/**
 * TODO
 */
public class CardsListPanel {
}
