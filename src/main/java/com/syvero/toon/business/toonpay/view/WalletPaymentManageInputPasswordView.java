package com.syvero.toon.business.toonpay.view;

/**
 * WalletPaymentManageInputPasswordView
 */
public class WalletPaymentManageInputPasswordView {
}
