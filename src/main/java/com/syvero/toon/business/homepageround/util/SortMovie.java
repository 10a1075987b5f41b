/*
 * Orders cities by the plain string order of their initial, so a sorted list comes out grouped by
 * that letter.
 */
package com.syvero.toon.business.homepageround.util;

import com.syvero.toon.common.dao.entity.SelectCity;

import java.util.Comparator;

/**
 * Orders cities by their initial letter, so that the city list groups them A to Z.
 */
public class SortMovie implements Comparator<SelectCity> {

    @Override
    public int compare(SelectCity lhs, SelectCity rhs) {
        // A null initial counts as "" and so sorts before every letter; the comparison is by char
        // code, so case matters.
        String l = lhs.getInitial() == null ? "" : lhs.getInitial();
        String r = rhs.getInitial() == null ? "" : rhs.getInitial();
        return l.compareTo(r);
    }
}
