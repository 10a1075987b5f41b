/*
 * Receives the parsed collect list from TNCGetCollectListModel, and only after the request
 * succeeds.
 */
package com.syvero.toon.taf.contentSharing.activities.registerview;

public interface TNCOnCollectListResponseListener {
    void onResponse(TNCCollectListResponseData response);
}
