package com.syvero.toon.business.toonpay.view;

/**
 * WalletPayInputPasswordView
 */
public class WalletPayInputPasswordView {
}
