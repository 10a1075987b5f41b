package com.syvero.toonlib.hybrid.model;

/**
 * The city library's name of the city apps' requests (BJAppProvider); the app module's model.
 */
public class BJAppModel extends com.syvero.toon.hybrid.model.BJAppModel {
}
