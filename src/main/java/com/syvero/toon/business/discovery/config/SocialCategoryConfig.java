/*
 * Maps each enum constant to a fixed category string, which getCategory returns.
 */
package com.syvero.toon.business.discovery.config;

/**
 * Categories of the discovery pages; each carries the category code sent with a "more" click.
 */
public enum SocialCategoryConfig {
    /**
     * The discovery home's own modules (masters, recommended groups, offers).
     */
    CATEGORY32("32");

    /**
     * The value is final and set once per constant, so it cannot change at runtime.
     */
    private final String category;

    SocialCategoryConfig(String category) {
        this.category = category;
    }

    public String getCategory() {
        return category;
    }
}
