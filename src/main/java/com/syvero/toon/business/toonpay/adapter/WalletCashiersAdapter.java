package com.syvero.toon.business.toonpay.adapter;

/**
 * WalletCashiersAdapter
 */
public class WalletCashiersAdapter {
}
