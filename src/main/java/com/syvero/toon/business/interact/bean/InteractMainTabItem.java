/*
 * One tab of the interact main screen: its title, its tabCode, whether it is selected and a
 * publish flag. Both flags are primitives, so they read false when never set, and nothing here
 * keeps only one tab selected.
 */
package com.syvero.toon.business.interact.bean;

import java.io.Serializable;

/**
 * Data of one interact main tab item, as the server sends it and the screens show it.
 */
public class InteractMainTabItem implements Serializable {

    private String title;
    private boolean selected;
    private String tabCode;
    private boolean publish;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getTabCode() {
        return tabCode;
    }

    public void setTabCode(String tabCode) {
        this.tabCode = tabCode;
    }

    public boolean isPublish() {
        return publish;
    }

    public void setPublish(boolean publish) {
        this.publish = publish;
    }
}
