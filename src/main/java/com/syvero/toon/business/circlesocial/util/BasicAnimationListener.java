package com.syvero.toon.business.circlesocial.util;

/**
 * TODO
 */
public interface BasicAnimationListener {
}
