/*
 * Asks the image provider, through AndroidRouter at scheme toon, host imageProvider, to display a
 * URL in a given view. The two resource ids and the two flags go into a name-keyed map. A route
 * failure is logged through printLog from BaseModuleRouter.
 */
package com.syvero.discovery.router;

import android.view.View;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

public class ImageModuleRouter extends BaseModuleRouter {
    /**
     * Scheme and host are private here, whereas the other routers in this package expose theirs as
     * public constants.
     */
    private static final String scheme = "toon";
    private static final String host = "imageProvider";

    private static final String path_displayImageWithOptions = "/displayImageWithOptions";

    /**
     * 加载图片
     */
    public static void displayImageWithOptions(View view, String url, int loadResId, int emptyResId,
                                         boolean isCache, boolean isScaleType) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("view", view);
        params.put("url", url);
        // The int ids and the boolean flags are boxed to Integer and Boolean in the map.
        params.put("loadResId", loadResId);
        params.put("emptyResId", emptyResId);
        params.put("isCache", isCache);
        params.put("isScaleType", isScaleType);
        // getValue is used even though its result is discarded, so the call is made only for its
        // effect on the view.
        AndroidRouter.open(scheme, host, path_displayImageWithOptions, params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(ImageModuleRouter.class.getSimpleName(), scheme, host, path_displayImageWithOptions);
                    }
                });
    }

}
