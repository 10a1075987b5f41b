/*
 * Holds a name and an int icon for one personal-center row, with no checks on either. The icon is
 * an int because WorkBenchSettingConfig's icon arrays hold R.drawable ids.
 */
package com.syvero.toon.business.frame.bean;

/**
 * An item of the workbench's personal center: its name and icon.
 */
public class WorkBenchPersonalBean {

    private String name;
    private int icon;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
