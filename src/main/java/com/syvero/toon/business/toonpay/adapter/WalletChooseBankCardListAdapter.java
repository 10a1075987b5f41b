package com.syvero.toon.business.toonpay.adapter;

/**
 * WalletChooseBankCardListAdapter
 */
public class WalletChooseBankCardListAdapter {
}
