/*
 * Serializable carrier of a share request: an int source code and a list of items, each a map from
 * field name to value, like the "shareChannel" and "shareContentDescribe" entries that
 * AppQRCodePresenter fills.
 */
package com.syvero.toon.business.qrcode.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * What is shared: where the share comes from and the items (each a map of its fields).
 */
public class ShareBean implements Serializable {

    private int shareSource;
    /**
     * Stored exactly as passed to setList; it is null until set.
     */
    private List<Map<String, Object>> list;

    public int getShareSource() {
        return shareSource;
    }

    public void setShareSource(int shareSource) {
        this.shareSource = shareSource;
    }

    public List<Map<String, Object>> getList() {
        return list;
    }

    public void setList(List<Map<String, Object>> list) {
        this.list = list;
    }
}
