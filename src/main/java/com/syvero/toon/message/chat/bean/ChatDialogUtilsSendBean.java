/*
 * Adds one boolean flag, `model`, to the inherited `DialogUtilsSendBean`, with a plain getter and
 * setter.
 */
package com.syvero.toon.message.chat.bean;

import com.syvero.toon.bean.DialogUtilsSendBean;

public class ChatDialogUtilsSendBean extends DialogUtilsSendBean {
    private boolean model;

    public boolean isModel() {
        return model;
    }

    public void setModel(boolean model) {
        this.model = model;
    }
}
