/*
 * Resolves colour and drawable resources by name at call time through getColor and getDrawable,
 * and builds the rest on those: tinted icons via getDrawableWithColor, and state selectors via
 * colorSelector or StateListDrawable. Every call looks the name up again with getIdentifier and
 * keeps nothing, so a renamed resource falls back to black or null rather than failing. All
 * lookups use the application context, so AppContextUtils must hold it.
 */
package com.syvero.toon.common.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.syvero.toon.core.utils.AppContextUtils;

/**
 * The skin: the colours and icons of the title bar, the tabs and the theme, looked up by resource name (colours
 * in res/values, drawables in res/drawable), so a skin is a set of resources under the same names. Icons come
 * tinted with a named colour; selectors give the normal and the selected or pressed look.
 */
public class ThemeUtil {

    private static final String TITLE_BAR_BACK_ICON = "common_goback";

    public static int getThemeColor() {
        return getColor("theme_color");
    }

    public static int getThemeRedColor() {
        return getColor("theme_red_color");
    }

    public static int getTitleBgColor() {
        return getColor("title_bar_bg_color");
    }

    public static int getTitleTxtColor() {
        return getColor("title_bar_txt_color");
    }

    public static int getTitleBarBackTxtColor() {
        return getColor("title_bar_back_txt_color");
    }

    public static int getTitleBarLeftTxtColor() {
        return getColor("title_bar_left_txt_color");
    }

    public static int getTitleBarRightTxtColor() {
        return getColor("title_bar_right_txt_color");
    }

    public static int getTitleBarRightIconColor() {
        return getColor("title_bar_right_icon_color");
    }

    /** The title bar's back arrow in the back text's colour. */
    public static Drawable getTitleBarBackIcon() {
        // The tint comes from the colour resource title_bar_left_icon_color.
        return getDrawableWithColor(TITLE_BAR_BACK_ICON, "title_bar_left_icon_color");
    }

    /** The colours of the bottom tab texts: the tab colour, the selected one when selected. */
    public static ColorStateList getTabTextSelector() {
        return colorSelector(getColor("tab_text_selected_color"), getColor("tab_text_color"), false);
    }

    /** The colours of the switch words on the title bar: the title's colour when selected, a paler one else. */
    public static ColorStateList getTabRedTextSelector() {
        int color = getTitleTxtColor();
        // Keeps the RGB bits and sets alpha to 0xb3 (179 of 255, about 70 %); e.g. 0xff333333
        // becomes 0xb3333333 for the unselected state.
        return colorSelector(color, (color & 0x00ffffff) | 0xb3000000, false);
    }

    /** Text colours: selectedColorName when selected, normalColorName else. */
    public static ColorStateList getColorSelector(String selectedColorName, String normalColorName) {
        return colorSelector(getColor(selectedColorName), getColor(normalColorName), false);
    }

    /**
     * Text colours of an icon-like text (name: the icon it stands for): the colour named colorName, half
     * transparent while pressed.
     */
    public static ColorStateList getColorPressedSelector(String name, String colorName) {
        int color = getColor(colorName);
        // Alpha is set to 0x80 (128 of 255, about half) for the pressed state; the full colour is
        // the normal state.
        return colorSelector((color & 0x00ffffff) | 0x80000000, color, true);
    }

    /** selectedName's drawable when selected, normalName's else. */
    public static StateListDrawable getDrawableSelector(String selectedName, String normalName) {
        StateListDrawable selector = new StateListDrawable();
        Drawable selected = getDrawable(selectedName);
        Drawable normal = getDrawable(normalName);
        if (selected != null) {
            // State order matters: a StateListDrawable uses the first matching entry and the empty
            // set matches everything, so the default is added last; a missing drawable leaves its
            // state out.
            selector.addState(new int[]{android.R.attr.state_selected}, selected);
        }
        if (normal != null) {
            selector.addState(new int[]{}, normal);
        }
        return selector;
    }

    /** The drawable named drawableName tinted with the colour named colorName; null when there is no such drawable. */
    public static Drawable getDrawableWithColor(String drawableName, String colorName) {
        return getDrawableWithColor(getDrawable(drawableName), getColor(colorName));
    }

    /** drawable (a copy of it) tinted with color. */
    public static Drawable getDrawableWithColor(Drawable drawable, int color) {
        if (drawable == null) {
            return null;
        }
        // mutate() gives this drawable its own state, so the filter does not reach other drawables
        // loaded from the same resource, which share state until mutated.
        Drawable tinted = drawable.mutate();
        // SRC_IN keeps the icon's alpha shape and paints every visible pixel in color.
        tinted.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        return tinted;
    }

    /** The colour named name; black when the skin has none. */
    public static int getColor(String name) {
        Context context = AppContextUtils.getAppContext();
        Resources res = context.getResources();
        int id = res.getIdentifier(name, "color", context.getPackageName());
        // getIdentifier returns 0 for an unknown name, which maps to black here rather than a
        // Resources.NotFoundException.
        return id == 0 ? Color.BLACK : res.getColor(id);
    }

    /** The drawable named name; null when the skin has none. */
    public static Drawable getDrawable(String name) {
        Context context = AppContextUtils.getAppContext();
        Resources res = context.getResources();
        int id = res.getIdentifier(name, "drawable", context.getPackageName());
        // An unknown name gives id 0 and so null, which getDrawableWithColor and
        // getDrawableSelector both pass over.
        return id == 0 ? null : res.getDrawable(id);
    }

    private static ColorStateList colorSelector(int selected, int normal, boolean pressed) {
        int state = pressed ? android.R.attr.state_pressed : android.R.attr.state_selected;
        // The state entry must come before the empty default one, since the first matching entry
        // wins.
        return new ColorStateList(new int[][]{{state}, {}}, new int[]{selected, normal});
    }
}
