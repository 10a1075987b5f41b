/*
 * Holds constant field-id pairs for the two card kinds; index 0 gives the phone field and index 1
 * the mail field. The private constructor prevents instances.
 */
package com.syvero.toon.business.company.configs;

/**
 * Field ids of company and staff cards (their field lists: phone, then mail).
 */
public class CompanyConfig {

    /** A company card's phone and mail fields. */
    public static final int[] orgValueIds = {58, 59};
    /** A staff card's phone and mail fields. */
    public static final int[] staffValueIds = {77, 78};

    private CompanyConfig() {
    }
}
