/*
 * Carries the state of one tag from the code that fills a TagListView to its tap listeners.
 */
package com.syvero.toon.business.homepageround.widget;

/**
 * One tag of a {@link TagListView}: its text, whether it is checked, and the object it stands for.
 */
public class TagListBean {

    private String title;
    private boolean checked;
    /**
     * Untyped, so readers cast it back; AllTypePopupWindow stores a SearchOfAmbitusResponse here.
     */
    private Object obj;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }
}
