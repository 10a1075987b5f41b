package com.syvero.toon.business.trends.bean;

/**
 * TODO
 */
public class TrendsPromptingInput {
    public static class Item {
    }
}
