package com.syvero.toon.business.trends.view.SocialTextView;

/**
 * TODO
 */
public class SpanTextView {
}
