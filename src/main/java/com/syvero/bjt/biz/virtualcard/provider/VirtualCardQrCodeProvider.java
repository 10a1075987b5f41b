/*
 * Declares three routes under the virtualCardQrCodeProvider host with the toon scheme. Each route
 * is bound to a method whose parameters receive that route's values, such as the card title, id,
 * card type and certificate type.
 */
package com.syvero.bjt.biz.virtualcard.provider;

import android.app.Activity;

import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;

@RouterModule(host = "virtualCardQrCodeProvider", scheme = "toon")
public class VirtualCardQrCodeProvider {
    @RouterPath(value = "/openVirtualCardQrCodeActivity")
    public void openVirtualCardQrCodeActivity(Activity activity, String title, String cardId, String cardType, String certType) {
    }

    @RouterPath(value = "/tryOpenVirtualCardQrCodeActivity")
    public void tryOpenVirtualCardQrCodeActivity(Activity activity) {
    }

    @RouterPath(value = "/queryMasterECard")
    public void queryMasterECard(String  toonCode) {
    }
}
