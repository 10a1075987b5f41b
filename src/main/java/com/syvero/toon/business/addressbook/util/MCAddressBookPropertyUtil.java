/*
 * Variant that switches the new version on and keeps the invite button shown.
 */
package com.syvero.toon.business.addressbook.util;

public class MCAddressBookPropertyUtil extends AddressBookPropertyUtil {
    @Override
    public boolean isNewVersion() {
        return true;
    }
}
