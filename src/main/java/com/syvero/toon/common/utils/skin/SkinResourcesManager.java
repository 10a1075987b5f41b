package com.syvero.toon.common.utils.skin;

/**
 * TODO
 */
public class SkinResourcesManager {
}
