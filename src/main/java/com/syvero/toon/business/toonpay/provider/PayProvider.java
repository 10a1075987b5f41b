/*
 * Opens the wallet's screens for other modules: the wallet home for a card's feedId with a title,
 * the cashier desk for a buy, and the pay result page. The cashier is started for a result, so its
 * answer comes back to the calling activity's onActivityResult under the request code that caller
 * chose. The result page is opened through OpenWalletAssist with the fixed REQUEST_PAY_RESULT code
 * instead of a caller's code.
 */
package com.syvero.toon.business.toonpay.provider;

import android.app.Activity;
import android.content.Intent;

import com.syvero.toon.business.toonpay.contract.IPayProvider;
import com.syvero.toon.business.toonpay.model.bean.WalletCreatePayOrderInputForm;
import com.syvero.toon.business.toonpay.mutual.OpenWalletAssist;
import com.syvero.toon.business.toonpay.view.WalletCashiersActivity;
import com.syvero.toon.business.toonpay.view.WalletHomeNewActivity;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.interfaces.IRouter;

/**
 * The wallet module's provider: found by PublicProviderUtils.getProvider(IPayProvider.class) and
 * reached by the router as toon://toonPayProvider (Mirror_toon_toonpayprovider).
 */
@RouterModule(scheme = "toon", host = "toonPayProvider")
public class PayProvider implements IPayProvider, IRouter {
    /** Request code of the pay result page opened after a cashier payment. */
    public static final int REQUEST_PAY_RESULT = 10010;

    @Override
    @RouterPath("/openWalletActivityNew")
    public void openWalletActivityNew(Activity activity, String feedId, String title) {
        // The extras are keyed "feedId" and "title"; the page opened must read them under these
        // same keys.
        Intent intent = new Intent(activity, WalletHomeNewActivity.class);
        intent.putExtra("feedId", feedId);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    @Override
    public void openWalletCashiersActivity(Activity activity, String buyParams, int requestCode) {
        Intent intent = new Intent(activity, WalletCashiersActivity.class);
        // The buy parameters travel under the key "buyResult", which is the key the cashier page
        // must read.
        intent.putExtra("buyResult", buyParams);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void openWalletCashPayResultActivityNew(Activity activity, String status,
                                                   WalletCreatePayOrderInputForm inputForm, String title) {
        OpenWalletAssist.getInstance().openWalletPayResultActivity(activity, inputForm, status, REQUEST_PAY_RESULT);
    }
}
