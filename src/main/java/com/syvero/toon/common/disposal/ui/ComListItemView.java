/*
 * Holds the data for one line of a list in a plain nested holder, ComListItem. Its name, icon and
 * divider flag are fixed in the constructor, and only the right-hand hint can change later.
 */
package com.syvero.toon.common.disposal.ui;

/**
 * A line of the personal center's list; its data is a {@link ComListItem}.
 */
public class ComListItemView {

    /** A line: its name, icon, the hint at its right (a status) and whether a divider follows it. */
    public static class ComListItem {
        public String name;
        public int iconRes;
        public boolean showLine;
        /**
         * Null until setRightHint is called; a line built without a hint has none to show.
         */
        public String rightHint;

        public ComListItem(String name, int iconRes, boolean showLine) {
            this.name = name;
            this.iconRes = iconRes;
            this.showLine = showLine;
        }

        public String getName() {
            return name;
        }

        public int getIconRes() {
            return iconRes;
        }

        public boolean isShowLine() {
            return showLine;
        }

        public String getRightHint() {
            return rightHint;
        }

        public void setRightHint(String rightHint) {
            this.rightHint = rightHint;
        }
    }
}
