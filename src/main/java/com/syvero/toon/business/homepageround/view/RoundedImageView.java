package com.syvero.toon.business.homepageround.view;

/**
 * TODO
 */
public class RoundedImageView {
}
