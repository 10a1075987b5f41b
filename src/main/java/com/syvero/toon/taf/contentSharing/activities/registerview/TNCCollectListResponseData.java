/*
 * Gson fills this from the JSON reply of the collect-list request in TNCGetCollectListModel, which
 * passes it to TNCOnCollectListResponseListener.
 */
package com.syvero.toon.taf.contentSharing.activities.registerview;

import java.util.List;

public class TNCCollectListResponseData {
    /**
     * Gson matches fields by name, so the reply's key must be exactly list_ObtainUserCollect for
     * this list to be filled.
     */
    public List<TNCObtainUserCollectBean> list_ObtainUserCollect;
    public String version;

    @Override
    public String toString() {
        return "TNCCollectListResponseData{" +
                "list_ObtainUserCollect=" + list_ObtainUserCollect +
                ", version='" + version + '\'' +
                '}';
    }
}
