/*
 * One icon in the pop-up grid. The row handlers choose the action by iconText. After a collect or
 * like succeeds, they rewrite iconText and iconImageId in place so the adapter redraws the new
 * state.
 */
package com.syvero.toon.taf.contentSharing.activities.registerview;

public class TNCPopIconBean {
    public int iconImageId;     //图标的资源ID
    public String iconText;     //显示的item的文字
    public int typeImage;

    @Override
    public String toString() {
        return "TNCPopIconBean{" +
                "iconImageId='" + iconImageId + '\'' +
                ", iconText='" + iconText + '\'' +
                ", typeImage=" + typeImage +
                '}';
    }
}
