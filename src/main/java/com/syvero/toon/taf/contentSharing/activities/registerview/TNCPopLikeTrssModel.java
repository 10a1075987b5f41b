/*
 * Sends a like for the content in a TNCFunctionRegisterBean and reports whether it took. clickLike
 * builds a TNCFriendLikesBean, stores the listener and passes the Handler to
 * TNCController.clickTrss. The outcome comes back as a Message on that Handler, and its what value
 * becomes the boolean. isMyLikes is a separate static lookup in the local likes store.
 */
package com.syvero.toon.taf.contentSharing.activities.registerview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.syvero.toon.taf.contentSharing.circleOfFriends.bean.TNCFriendLikesBean;
import com.syvero.toon.taf.contentSharing.controller.TNCController;
import com.syvero.toon.taf.contentSharing.utils.db.dao.TNCFriendLikesDao;

public class TNCPopLikeTrssModel {
    private LikeOnResponseListener listener;

    /**
     * The no-argument Handler binds to the Looper of the thread that creates this model, and
     * handleMessage runs there. The model must therefore be built on a thread with a Looper, such
     * as the main thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The like request sends 1 when the like was kept and 0 when it failed.
            listener.onResponse(msg.what == 1);
            setListener(listener);
        }
    };

    public void clickLike(Context context, TNCFunctionRegisterBean tncFunctionRegisterBean, LikeOnResponseListener listener) {
        // visitFeedId fills the first, fifth and sixth constructor arguments and the last is the
        // literal "true". What each position means is set by TNCFriendLikesBean.
        TNCFriendLikesBean prasebean = new TNCFriendLikesBean(tncFunctionRegisterBean.visitFeedId, tncFunctionRegisterBean.visitedFeedId, tncFunctionRegisterBean.disKeyId, tncFunctionRegisterBean.rssId,
                tncFunctionRegisterBean.visitFeedId, tncFunctionRegisterBean.visitFeedId, "true");
        // Stored before the request because the Handler reads it from this field; a later
        // clickLike on the same model redirects any pending reply.
        this.listener = listener;
        TNCController.getController().clickTrss(context, prasebean, handler);
    }

    public static boolean isMyLikes(Context context, String diskeyId, String myFeedId) {
        // Only reads the local store through TNCFriendLikesDao; no request is sent.
        return TNCFriendLikesDao.isMyLikes(context, diskeyId, myFeedId);
    }

    public interface LikeOnResponseListener {
        void onResponse(boolean isSuccess);
    }

    public LikeOnResponseListener getListener() {
        return listener;
    }

    public void setListener(LikeOnResponseListener listener) {
        this.listener = listener;
    }
}
