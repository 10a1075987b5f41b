package com.syvero.toon.business.homepageround.adapter;

/**
 * TODO
 */
public class GalleryAdapter {
}
