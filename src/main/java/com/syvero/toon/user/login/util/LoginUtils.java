package com.syvero.toon.user.login.util;

/**
 * The toon build's login helpers: the shared com.syvero.user.login.util.LoginUtils.
 */
public class LoginUtils extends com.syvero.user.login.util.LoginUtils {
}
