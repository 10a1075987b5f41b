package com.syvero.toon.router;

import android.app.Activity;
import android.content.Intent;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

/**
 * Hands the result of a share started from a web page to the share module through the router
 * (toon://shareProvider/shareResult); without a share module the result is dropped.
 */
public class ShareModuleRouterMwap {

    public void shareResult(Activity activity, int requestCode, int resultCode, Intent data) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("requestCode", requestCode);
        params.put("resultCode", resultCode);
        params.put("data", data);
        // The Reject callback is empty and the method returns nothing, so the caller can't tell
        // whether the route was found.
        AndroidRouter.open("toon", "shareProvider", "/shareResult", params).call(new Reject() {
            @Override
            public void call(Exception e) {
            }
        });
    }
}
