/*
 * One shared instance, reached through getController, hands collecting to a new
 * TNCaddUserCollectModel on each call and sends likes itself. A like posts rssId and feedId. Only
 * on success is the bean stored in TNCFriendLikesDao and message 1 sent; on failure nothing is
 * stored and message 0 is sent. The handler decides which thread handles that message.
 */
package com.syvero.toon.taf.contentSharing.controller;

import android.content.Context;
import android.os.Handler;

import com.syvero.toon.common.toontnp.common.HttpResponseListener;
import com.syvero.toon.common.toontnp.common.ToonServiceProxy;
import com.syvero.toon.taf.contentSharing.circleOfFriends.bean.TNCFriendLikesBean;
import com.syvero.toon.taf.contentSharing.model.TNCaddUserCollectModel;
import com.syvero.toon.taf.contentSharing.model.bean.TNCMomentData;
import com.syvero.toon.taf.contentSharing.utils.db.dao.TNCFriendLikesDao;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The content-sharing actions of a page's menu: collecting an item and liking it (api.feed.example /user/doLike;
 * a like is kept in TNCFriendLikesDao). The like's end, either way, is sent to the handler (what 1 = liked).
 */
public final class TNCController {

    private static final TNCController CONTROLLER = new TNCController();

    private TNCController() {
    }

    public static TNCController getController() {
        return CONTROLLER;
    }

    public void addUserCollect(TNCMomentData data, TNCaddUserCollectModel.OnResponseListener listener) {
        new TNCaddUserCollectModel().addUserCollect(data, listener);
    }

    public void clickTrss(final Context context, final TNCFriendLikesBean like, final Handler handler) {
        Map<String, String> input = new HashMap<>();
        input.put("rssId", like.rssId);
        input.put("feedId", like.feedId);
        ToonServiceProxy.getInstance().addPostJsonRequest("api.feed.example", "/user/doLike",
                new HttpResponseListener<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        // Stored before the message is sent, so a page reacting to 1 already finds
                        // the like through isMyLikes; the stored value follows like.isLike, so a
                        // bean whose isLike is not "true" records the item as not liked.
                        TNCFriendLikesDao.save(context, like);
                        handler.sendEmptyMessage(1);
                    }

                    @Override
                    public boolean onFail(int code) {
                        handler.sendEmptyMessage(0);
                        return false;
                    }
                }, input);
    }
}
