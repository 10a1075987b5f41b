package com.gongwen.marqueen;

/**
 * Stand-in for the outside library's MarqueeView (not served): see the members for what it does.
 */
public class MarqueeView {
}
