package com.syvero.toon.business.discovery.config;

/**
 * TODO
 */
public class SocialCategoryConfig {
}
