package com.syvero.user.common.router;

import android.content.Context;
import android.os.Bundle;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

/**
 * Reaches the main module through the router (toon://mainProvider) from the user module.
 */
public class ToonModuleRouter {
    private static final String scheme = "toon";
    private static final String host = "mainProvider";

    /**
     * Opens the main screen with the bundle's extras (e.g. indexPage), with its opening
     * animation when anim is true.
     */
    public void openMainActivityForAnim(Context context, Bundle bundle, boolean anim) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("context", context);
        params.put("bundle", bundle);
        // anim picks the path: true goes to /openMainActivityForAnim, false to
        // /openMainActivityForBundle. Both routes carry context and bundle under those map keys.
        AndroidRouter.open(scheme, host, anim ? "/openMainActivityForAnim" : "/openMainActivityForBundle", params)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        // Only failure has a handler: it is logged, and the caller is not told.
                        android.util.Log.e("ToonModuleRouter", "main screen not reached", e);
                    }
                });
    }
}
