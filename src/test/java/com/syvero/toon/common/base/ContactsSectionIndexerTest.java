/*
 * Checks both lookups of ContactsSectionIndexer for sections A, B and # holding 2, 1 and 3 rows,
 * so rows 0–1 belong to A, row 2 to B and rows 3–5 to #.
 */
package com.syvero.toon.common.base;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The index of a grouped list: which section a row is in and where each section starts.
 */
public class ContactsSectionIndexerTest {

    @Test
    public void sectionsMapToTheirRows() {
        ContactsSectionIndexer indexer = new ContactsSectionIndexer(new String[]{"A", "B", "#"}, new int[]{2, 1, 3});
        assertEquals(0, indexer.getSectionForPosition(1));
        assertEquals(1, indexer.getSectionForPosition(2));
        assertEquals(2, indexer.getSectionForPosition(5));
        // Row 6 is past the last of the six rows, so it belongs to no section.
        assertEquals(-1, indexer.getSectionForPosition(6));
        assertEquals(2, indexer.getPositionForSection(1));
        assertEquals(3, indexer.getPositionForSection("#"));
        assertEquals(-1, indexer.getPositionForSection("Z"));
        // Section 3 is one past the last section, and asking for it gives the total row count, 6.
        assertEquals(6, indexer.getPositionForSection(3));
    }
}
