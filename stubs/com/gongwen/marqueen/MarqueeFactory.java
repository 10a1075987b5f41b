package com.gongwen.marqueen;

/**
 * Stand-in for the outside library's MarqueeFactory (not served): see the members for what it does.
 */
public class MarqueeFactory<T, U> {
}
