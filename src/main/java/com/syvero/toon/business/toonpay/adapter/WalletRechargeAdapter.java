package com.syvero.toon.business.toonpay.adapter;

/**
 * WalletRechargeAdapter
 */
public class WalletRechargeAdapter {
}
