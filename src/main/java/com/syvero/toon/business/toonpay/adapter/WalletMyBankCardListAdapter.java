package com.syvero.toon.business.toonpay.adapter;

/**
 * WalletMyBankCardListAdapter
 */
public class WalletMyBankCardListAdapter {
}
