/*
 * The contract other modules call to open the login phone-number screen, passing a prompt, a
 * number to prefill and a tele code.
 */
package com.syvero.toon.user.login.interfaces;

import android.content.Context;

/**
 * What the login module offers other modules (found with PublicProviderUtils): opening the login
 * (phone number) screen, with an optional prompt, a mobile number to fill in and a tele code.
 */
public interface ILoginProvider {

    void openPhoneNum(Context context, String prompt, String phone, String teleCode);
}
