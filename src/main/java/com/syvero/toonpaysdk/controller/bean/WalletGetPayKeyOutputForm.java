package com.syvero.toonpaysdk.controller.bean;

/**
 * The pay key answer as the pay SDK names it; it is the wallet's
 * com.syvero.toon.business.toonpay.model.bean.WalletGetPayKeyOutputForm.
 */
public class WalletGetPayKeyOutputForm
        extends com.syvero.toon.business.toonpay.model.bean.WalletGetPayKeyOutputForm {
}
