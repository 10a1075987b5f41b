/*
 * Maps each mention kind to the int value 0, 1 or 2 returned by getValue.
 */
package com.solvotec.tnim.message;

/**
 * Whom a group message mentions: nobody, some members, or everybody.
 */
public enum AtType {
    AT_NONE(0), AT_SOME(1), AT_ALL(2);

    private final int value;

    AtType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
