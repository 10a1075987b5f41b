package com.syvero.toon.business.toonpay.adapter;

/**
 * WalletRefundAdapter
 */
public class WalletRefundAdapter {
}
