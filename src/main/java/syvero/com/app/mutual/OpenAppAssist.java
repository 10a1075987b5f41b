package syvero.com.app.mutual;

/**
 * The city build's name of the app module's app opener; it is com.syvero.toon.hybrid.apps.mutual.OpenAppAssist.
 */
public class OpenAppAssist extends com.syvero.toon.hybrid.apps.mutual.OpenAppAssist {
}
