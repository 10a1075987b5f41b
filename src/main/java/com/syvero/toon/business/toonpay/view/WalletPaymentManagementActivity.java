package com.syvero.toon.business.toonpay.view;

/**
 * WalletPaymentManagementActivity
 */
public class WalletPaymentManagementActivity {
}
