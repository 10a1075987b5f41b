/*
 * Converts between a picker's shown text and the code a card stores, in both directions, with
 * first supplying the offset.
 */
package com.syvero.toon.business.basicmodule.card.configs;

/**
 * The choices of the card's social fields offered in the pickers; a card keeps the position of the
 * choice plus one as its code, but its sex as the position ("0" male, "1" female, as the workbench reads it).
 */
public class CardSocialConfigs {

    public static final String[] SOCIAL_SIGNAL_ITEM_SEX = {"男", "女"};

    public static final String[] SOCIAL_SIGNAL_ITEM_BLOOD_TYPE = {"A型", "B型", "AB型", "O型", "其他"};

    private CardSocialConfigs() {
    }

    /** The code kept for the choice SHOWN among ITEMS, or null when it is none of them. */
    public static String code(String[] items, String shown) {
        for (int i = 0; i < items.length; i++) {
            if (items[i].equals(shown)) {
                // Blood type "AB型" sits at index 2, so its code is "3"; a null or unknown choice
                // never matches and gives null.
                return String.valueOf(i + first(items));
            }
        }
        return null;
    }

    /** The choice shown for CODE among ITEMS, or null when the code names none. */
    public static String shown(String[] items, String code) {
        try {
            // Null becomes an empty string so parsing fails into the catch; "3" for blood type
            // gives index 2, while "0" gives -1 and so null.
            int i = Integer.parseInt(code == null ? "" : code.trim()) - first(items);
            return i >= 0 && i < items.length ? items[i] : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static int first(String[] items) {
        // Compared by reference, so only the sex array itself starts at 0.
        return items == SOCIAL_SIGNAL_ITEM_SEX ? 0 : 1;
    }
}
