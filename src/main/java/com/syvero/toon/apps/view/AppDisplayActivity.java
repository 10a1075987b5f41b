package com.syvero.toon.apps.view;

/**
 * The city build's name of the app display screen (opened by BJAppProvider); it is the app module's screen.
 */
public class AppDisplayActivity extends com.syvero.toon.hybrid.apps.view.AppDisplayActivity {
}
