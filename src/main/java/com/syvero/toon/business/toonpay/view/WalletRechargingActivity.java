package com.syvero.toon.business.toonpay.view;

/**
 * WalletRechargingActivity
 */
public class WalletRechargingActivity {
}
