/*
 * Describes one self-introduction label of a card by colour text, name, numeric id and a check
 * flag. It is read from card answers and sent back in card updates.
 */
package com.syvero.toon.common.toontnp.card;

import java.io.Serializable;

/**
 * A user card self introl label as the Toon services describe it (read and written with gson).
 */
public class TNPUserCardSelfIntrolLabel implements Serializable {

    private String color;
    private String name;
    private Integer labelId;
    /**
     * check is a primitive boolean, so a label without that key reads as false, while a missing
     * labelId stays null.
     */
    private boolean check;

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getLabelId() {
        return labelId;
    }

    public void setLabelId(Integer labelId) {
        this.labelId = labelId;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

}
