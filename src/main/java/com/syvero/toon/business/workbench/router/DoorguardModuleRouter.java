/*
 * Builds a router call to the door guard lock screen and runs it at once; the target is reached by
 * scheme, host and path, with no class reference.
 */
package com.syvero.toon.business.workbench.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;

import java.util.HashMap;
import java.util.Map;

/**
 * Reaches the door guard module through the router: opens its lock screen (toon://customProvider/jumplock).
 */
public class DoorguardModuleRouter {

    private static final String SCHEME = "toon";
    private static final String HOST = "customProvider";
    private static final String PATH_JUMP_LOCK = "/jumplock";

    public void openDoorGuard(Activity activity) {
        Map<String, Object> params = new HashMap<>();
        // The target must look the activity up under this exact key.
        params.put("activity", activity);
        AndroidRouter.open(SCHEME, HOST, PATH_JUMP_LOCK, params).call();
    }
}
