package com.syvero.toon.router.provider.app;

/**
 * Asks the app module to encrypt a text for an app, as modules hand it through the router; it is the
 * Toon service request com.syvero.toon.common.toontnp.plugin.TNPSecretKeyInput (the app's id and the plain text).
 */
public class TNPSecretKeyInput extends com.syvero.toon.common.toontnp.plugin.TNPSecretKeyInput {
}
