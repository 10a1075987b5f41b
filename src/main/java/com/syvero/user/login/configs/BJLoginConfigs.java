/*
 * Holds the user-protocol page address that the login flow opens as its agreement.
 */
package com.syvero.user.login.configs;

public class BJLoginConfigs {
    public static final String URL_USER_PROTOCOL = "http://www.portal.example/protocol/userProtocol.html";
}
