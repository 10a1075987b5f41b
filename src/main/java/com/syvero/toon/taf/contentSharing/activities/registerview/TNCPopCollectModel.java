/*
 * Collects the content described by a TNCFunctionRegisterBean for the visiting feed and reports
 * the outcome as a boolean. collect copies the rss id and visitFeedId into a TNCMomentData, stores
 * the listener, and passes the request to TNCController. The controller's reply counts as success
 * only when it is non-null and its code is "0".
 */
package com.syvero.toon.taf.contentSharing.activities.registerview;

import com.syvero.toon.taf.contentSharing.controller.TNCController;
import com.syvero.toon.taf.contentSharing.model.TNCaddUserCollectModel;
import com.syvero.toon.taf.contentSharing.model.bean.TNCDefaultData;
import com.syvero.toon.taf.contentSharing.model.bean.TNCMomentData;

public class TNCPopCollectModel {
    private CollectOnResponseListener collectOnResponseListener;

    public void collect(TNCFunctionRegisterBean tncFunctionRegisterBean, CollectOnResponseListener listener) {
        TNCMomentData data = new TNCMomentData();
        data.rssId = tncFunctionRegisterBean.rssId;
        data.fromfeedId = tncFunctionRegisterBean.visitFeedId;
        // The callback reads the listener from this field, so a second collect on the same model
        // before the first reply arrives makes both replies go to the newer listener.
        collectOnResponseListener = listener;
        TNCController.getController().addUserCollect(data, new TNCaddUserCollectModel.OnResponseListener() {
            @Override
            public void onResponse(TNCDefaultData response) {
                // A null reply counts as failure. Because code is compared as the string "0", a
                // code of "1" or a missing code gives false.
                collectOnResponseListener.onResponse((response != null && "0".equals(response.code)));
                // Stores the same listener it has just called, so the field keeps its value.
                setCollectOnResponseListener(collectOnResponseListener);
            }
        });
    }

    public interface CollectOnResponseListener {
        void onResponse(boolean isSuccess);
    }

    public void setCollectOnResponseListener(CollectOnResponseListener collectOnResponseListener) {
        this.collectOnResponseListener = collectOnResponseListener;
    }
}
