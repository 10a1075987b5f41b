package com.syvero.toon.business.toonpay.presenter;

/**
 * WalletWithdrawPresenter
 */
public class WalletWithdrawPresenter {
}
