package com.syvero.toon.user.login.mutual;

/**
 * The toon build's login screens: the shared com.syvero.user.login.mutual.OpenLoginAssist.
 */
public class OpenLoginAssist extends com.syvero.user.login.mutual.OpenLoginAssist {
}
