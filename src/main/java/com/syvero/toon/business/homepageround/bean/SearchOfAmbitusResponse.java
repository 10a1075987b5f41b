/*
 * Describes one nearby place type. The presenter parses a list of these from the server's JSON
 * with Gson. The typeCode of the one passed to loadData becomes the filter typeCode=<code>.
 */
package com.syvero.toon.business.homepageround.bean;

/**
 * 周边搜索的一个类型：名称、类型编码、图标，以及是否被选中
 */
public class SearchOfAmbitusResponse implements java.io.Serializable {
    private String typeCode;
    private String name;
    private String icon;
    /**
     * false unless the reply or a caller sets it; it marks the type currently chosen.
     */
    private boolean focus;

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean isFocus() {
        return focus;
    }

    public void setFocus(boolean focus) {
        this.focus = focus;
    }
}
