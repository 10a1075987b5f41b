package com.syvero.toon.business.toonpay.adapter;

/**
 * WalletWithdrawAdapter
 */
public class WalletWithdrawAdapter {
}
