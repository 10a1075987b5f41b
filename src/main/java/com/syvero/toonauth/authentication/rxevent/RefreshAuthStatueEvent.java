package com.syvero.toonauth.authentication.rxevent;

/**
 * Sent on the RxBus when the user's real-name state changed (an authentication passed or the
 * mobile number was rebound), so the home page and the workbench reload it.
 */
public class RefreshAuthStatueEvent {
}
