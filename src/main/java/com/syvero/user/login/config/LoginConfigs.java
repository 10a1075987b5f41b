/*
 * Fixed limits the presenters check before any request is sent: the mobile number and the code
 * must be exactly these lengths, and the password must be 6 to 16 characters inclusive.
 */
package com.syvero.user.login.config;

/**
 * The lengths the login screens accept: a mobile number, a verification code, a password.
 */
public class LoginConfigs {
    public static final int PHONE_NUMBER_LENGTH = 11;
    public static final int VERIFY_CODE_LENGTH = 4;
    public static final int PASSWORD_MIN_LENGTH = 6;
    public static final int PASSWORD_MAX_LENGTH = 16;
}
