/*
 * Forwards to the pay SDK's WalletUtils under the same name: getIntance returns that class's
 * shared helper, and isInteger passes the string straight to that class's own check.
 */
package com.syvero.toon.business.toonpay.utils;

/**
 * The wallet's helpers (amounts, signing, the encrypted card data) under the name the wallet
 * screens use; it is the pay SDK's com.syvero.toonpaysdk.core.encrypt.WalletUtils.
 */
public class WalletUtils {

    public static com.syvero.toonpaysdk.core.encrypt.WalletUtils getIntance() {
        return com.syvero.toonpaysdk.core.encrypt.WalletUtils.getIntance();
    }

    public static boolean isInteger(String str) {
        return com.syvero.toonpaysdk.core.encrypt.WalletUtils.isInteger(str);
    }
}
