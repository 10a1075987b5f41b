/*
 * Both fields are set by the one constructor and stay mutable; nothing here keeps a single bean
 * selected across a list, which is left to the code that flips selected.
 */
package com.syvero.toon.ta.mystuffs.home.models.bean;

import java.io.Serializable;

/**
 * A text the user may share an invitation with, and whether it is the one chosen.
 */
public class ShareContentBean implements Serializable {

    private String content;
    private boolean selected;

    public ShareContentBean(String content, boolean selected) {
        this.content = content;
        this.selected = selected;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
