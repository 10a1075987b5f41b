/*
 * Describes one setting entry with an int id, a show flag and two strings, name and rightHint,
 * through plain accessors that perform no checks.
 */
package com.syvero.toon.common.toontnp.user;

import java.io.Serializable;

/**
 * A user common setting item as the Toon services describe it (read and written with gson).
 */
public class TNPUserCommonSettingItem implements Serializable {

    /**
     * Unset primitives take Java defaults, so an item never filled reports id 0 and isShow false,
     * not null.
     */
    private int id;
    private boolean show;
    private String name;
    private String rightHint;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRightHint() {
        return rightHint;
    }

    public void setRightHint(String rightHint) {
        this.rightHint = rightHint;
    }

}
