package com.syvero.toonauth.authentication.provider;

/**
 * The main module's provider as the Beijing modules register it (their PublicProviderUtils lists
 * it first): the program's own MainProvider.
 */
public class MainProvider extends com.syvero.toon.business.main.provider.MainProvider {
}
