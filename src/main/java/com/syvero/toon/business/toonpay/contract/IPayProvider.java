package com.syvero.toon.business.toonpay.contract;

import android.app.Activity;

import com.syvero.toon.business.toonpay.model.bean.WalletCreatePayOrderInputForm;

/**
 * What other modules open of the wallet: its home page, the cashier desk and the pay result.
 */
public interface IPayProvider {

    /**
     * Opens the wallet's home page.
     */
    void openWalletActivityNew(Activity activity, String feedId, String title);

    /**
     * Opens the cashier desk for an order given as its buy parameters.
     */
    void openWalletCashiersActivity(Activity activity, String buyParams, int requestCode);

    /**
     * Opens the result page of a cashier payment ("1" paid, "0" failed).
     */
    void openWalletCashPayResultActivityNew(Activity activity, String status, WalletCreatePayOrderInputForm inputForm,
                                            String title);
}
