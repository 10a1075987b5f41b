package com.syvero.toonpaysdk.controller.bean;

/**
 * The pay order request as the pay SDK names it; it is the wallet's
 * com.syvero.toon.business.toonpay.model.bean.WalletCreatePayOrderInputForm.
 */
public class WalletCreatePayOrderInputForm
        extends com.syvero.toon.business.toonpay.model.bean.WalletCreatePayOrderInputForm {
}
