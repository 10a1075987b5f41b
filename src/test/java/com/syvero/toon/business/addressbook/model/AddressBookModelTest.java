/*
 * Checks the kept address book as the contact and find screens use it. A contact's numbers,
 * statuses and feed ids are stored as parallel comma-joined lists, and a status update for one
 * number moves that number out of the not-installed list and into the status list. The second test
 * checks that phone numbers are stored without the country code and that only mobile numbers count
 * as phone numbers.
 */
package com.syvero.toon.business.addressbook.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syvero.toon.business.addressbook.bean.AddressBookBean;
import com.syvero.toon.business.addressbook.util.AddressBookToolUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/**
 * The kept address book: numbers found on Toon leave the not-installed list and show in the status lists.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressBookModelTest {

    @Test
    public void aNumberFoundOnToonChangesItsStatus() {
        AddressBookBean bean = new AddressBookBean();
        bean.setContactId("7");
        bean.setName("Li");
        bean.setInitial("L");
        // The three comma-joined lists line up by position: the second number goes with the second
        // status and the second feed id.
        bean.setMobilePhone("13800000001,13800000002");
        bean.setStatus("0,0");
        bean.setFriendFeedId("-1,-1");
        AddressBookModel model = new AddressBookModel();
        model.addOrUpdateAddressBookList(Collections.singletonList(bean));

        // With both statuses at 0, both numbers count as not installed, in stored order.
        assertEquals(Arrays.asList("13800000001", "13800000002"), model.getNotInstalledPhone(null));
        // The entry starts with the phone and then gives the status it moves to; only the matching
        // number of the contact changes.
        model.updateStatusByPhones(Collections.singletonList("13800000002,1,-1"));

        assertEquals(Collections.singletonList("13800000001"), model.getNotInstalledPhone(null));
        assertEquals(1, model.getListByStatus("1").size());
        assertEquals("1", model.getPhoneFriendByPhone("13800000002").get(0).getStatus());
        assertTrue(model.isExist());
    }

    @Test
    public void numbersAreKeptWithoutTheCountryCode() {
        // The leading +86, the spaces and the dashes are all dropped, so this compares equal to a
        // stored number.
        assertEquals("13800000001", AddressBookToolUtil.formatPhoneNumber("+86 138-0000-0001"));
        assertTrue(AddressBookToolUtil.isPhoneNumber("13800000001"));
        // A landline with an area code is rejected.
        assertEquals(false, AddressBookToolUtil.isPhoneNumber("010-12345678"));
    }
}
