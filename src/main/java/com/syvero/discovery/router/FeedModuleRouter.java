/*
 * Makes two synchronous look-ups into the feed provider through AndroidRouter at scheme toon, host
 * feedProvider. One returns an Observable of feed lists for a list of ids, and the other returns a
 * card type string for one feed id. Each builds a name-keyed map, calls getValue on its path and
 * casts the result. On error, the Reject logs the class name, scheme, host and path through
 * printLog from BaseModuleRouter.
 */
package com.syvero.discovery.router;

import android.text.TextUtils;

import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.List;

import rx.Observable;

public class FeedModuleRouter extends BaseModuleRouter {
    public static final String scheme = "toon";
    public static final String host = "feedProvider";

    private static final String path_obtainFeedList = "/obtainFeedList_1";
    private static final String path_getCardType = "/getCardType";

    /**
     * 获取多个feedList集合
     */
    public static Observable<List<TNPFeed>> obtainFeedList(List<String> feedList) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("feedList", feedList);
        // The cast only checks that the value is an Observable, so a list of some other element
        // type would fail later, when it is used.
        return (Observable<List<TNPFeed>>) AndroidRouter.open(scheme, host, path_obtainFeedList, params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(FeedModuleRouter.class.getSimpleName(), scheme, host, path_obtainFeedList);
                    }
                });
    }

    /**
     * 获取名片卡片类型
     */
    public static String getCardType(String feedId, String tag) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("feedId", feedId);
        // The tag is optional: a null or empty tag leaves the "tag" key out of the map entirely
        // rather than sending an empty value.
        if (!TextUtils.isEmpty(tag)) {
            params.put("tag", tag);
        }
        // The value from getValue is cast to String, so a null result is returned as null, and a
        // non-String result throws ClassCastException here.
        return (String) AndroidRouter.open(scheme, host, path_getCardType, params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(FeedModuleRouter.class.getSimpleName(), scheme, host, path_getCardType);
                    }
                });
    }

}
