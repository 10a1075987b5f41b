package com.syvero.toon.business.toonpay.view;

/**
 * WalletPayResultActivity
 */
public class WalletPayResultActivity {
}
