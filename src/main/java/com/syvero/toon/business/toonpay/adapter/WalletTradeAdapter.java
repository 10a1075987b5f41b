package com.syvero.toon.business.toonpay.adapter;

/**
 * WalletTradeAdapter
 */
public class WalletTradeAdapter {
}
