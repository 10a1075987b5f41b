package com.syvero.toon.business.qrcode.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.syvero.toon.business.qrcode.bean.ShareBean;
import com.syvero.toon.core.utils.log.ToonLog;

import java.util.HashMap;

/**
 * Reaches the share module through the router (toon://shareProvider/openSharePanel), so the QR code screens
 * need no compile-time link to it; a failed route is only logged.
 */
public class ScanRouter {

    public static final String scheme = "toon";
    public static final String host = "shareProvider";
    private static final String path_openSharePanel = "/openSharePanel";

    /** Opens the share panel with the items of BEAN. */
    public void openSharaPanel(Activity activity, ShareBean bean) {
        // The parameters travel by name, so these keys must match those the route's handler reads.
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("shareBean", bean);
        AndroidRouter.open(scheme, host, path_openSharePanel, params).call(new Reject() {
            @Override
            public void call(Exception e) {
                ToonLog.log_e(ScanRouter.class.getSimpleName(), scheme + "://" + host + path_openSharePanel + " not found");
            }
        });
    }
}
