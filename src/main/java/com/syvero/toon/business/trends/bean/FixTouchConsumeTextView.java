package com.syvero.toon.business.trends.bean;

/**
 * TODO
 */
public class FixTouchConsumeTextView {
    public static class LocalLinkMovementMethod {
    }
}
