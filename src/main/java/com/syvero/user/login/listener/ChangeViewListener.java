/*
 * A single callback: the caller names the page it wants and hands over a bundle of what was typed.
 */
package com.syvero.user.login.listener;

import android.os.Bundle;

/**
 * The login screen switching between its pages: type "1" login by code, "2" login by password;
 * bundle carries the phone number and country code typed so far.
 */
public interface ChangeViewListener {
    void showChangeView(String type, Bundle bundle);
}
