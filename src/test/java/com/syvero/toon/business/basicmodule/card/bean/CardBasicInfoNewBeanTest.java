/*
 * Checks how CardBasicInfoNewBean sorts the card editor's changes. edit gives the bean the card as
 * it is and a clone to edit. Contact fields count as data to send, while custom fields change only
 * the new card's field list. Values chosen from pickers are turned into codes. A change in
 * interest order is not counted as a change.
 */
package com.syvero.toon.business.basicmodule.card.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syvero.toon.common.dto.card.TNPInterest;
import com.syvero.toon.common.toontnp.card.TNPGetListCardResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** What the card editor counts as a change to send, to keep on the device only, or as none. */
@RunWith(RobolectricTestRunner.class)
public class CardBasicInfoNewBeanTest {

    /**
     * The old card is the caller's object and the new card is a clone, so the tests can assert
     * that the caller's card never changes.
     */
    private static CardBasicInfoNewBean edit(TNPGetListCardResult card) {
        CardBasicInfoNewBean bean = new CardBasicInfoNewBean();
        bean.setOldCardInfo(card);
        bean.setNewCardInfo((TNPGetListCardResult) card.clone());
        return bean;
    }

    @Test
    public void contactFieldsAreSentButCustomFieldsStayOnTheDevice() {
        TNPGetListCardResult card = new TNPGetListCardResult();
        card.setFeedId("c_1");
        // The entry with fieldId 4 is the contact phone that setOtherLinkPhone maps to; the entry
        // with only a name and a value is a custom field.
        card.setFieldList("[{\"fieldId\":4,\"fieldValue\":\"010-1\",\"status\":0},{\"fieldName\":\"QQ\",\"fieldValue\":\"123\"}]");
        CardBasicInfoNewBean bean = edit(card);
        bean.setOtherLinkPhone("010-1");
        bean.setOtherLinkEmail("");
        // Setting the same phone again and an empty email is not a change.
        assertFalse(bean.isDataChange());
        assertEquals("QQ", bean.getCustomFieldList().get(0).getFieldName());

        // Adding to the list returned by getCustomFieldList counts as a custom change but not as a
        // data change to send.
        bean.getCustomFieldList().add(new CustomFieldBean("WeChat", "w1"));
        assertTrue(bean.isCustomChange());
        assertFalse(bean.isDataChange());

        bean.setOtherLinkPhone("010-2");
        assertTrue(bean.isOtherLinkChange());
        // Only the contact field goes into the commit, carrying the new value; the QQ and WeChat
        // custom fields are left out.
        assertEquals("[{\"fieldId\":4,\"fieldValue\":\"010-2\",\"status\":0}]", bean.getCommitOtherLink());
        // The new card's field list still carries the added custom field, so it is kept locally.
        assertTrue(bean.getNewCardInfo().getFieldList().contains("WeChat"));
        assertEquals("[{\"fieldId\":4,\"fieldValue\":\"010-1\",\"status\":0},{\"fieldName\":\"QQ\",\"fieldValue\":\"123\"}]",
                card.getFieldList());
    }

    @Test
    public void pickedValuesAreKeptAsCodesAndInterestOrderIsNoChange() {
        TNPGetListCardResult card = new TNPGetListCardResult();
        card.setSex("1");
        card.setInterest("Chess,Tea");
        CardBasicInfoNewBean bean = edit(card);
        // Sex code 1 is shown as 女, and getSex returns it as the Integer 1.
        assertEquals("女", bean.getShowSex());
        assertEquals(Integer.valueOf(1), bean.getSex());

        // The same two interests, checked, in reversed order.
        bean.setInterests(new ArrayList<>(Arrays.asList(interest("Tea"), interest("Chess"))));
        bean.updateInterest();
        // Order alone is not an interest change.
        assertFalse(bean.isInterestChange());

        bean.setSex("男");
        bean.setBloodType("AB型");
        // The labels from the pickers are stored as codes: 男 becomes 0 and AB型 becomes 3.
        assertEquals(Integer.valueOf(0), bean.getSex());
        assertEquals("3", bean.getBloodType());
        assertTrue(bean.isSexChange() && bean.isBloodTypeChange());
        // The caller's card still has its old sex code, because edits go to the clone.
        assertEquals("1", card.getSex());
    }

    private static TNPInterest interest(String name) {
        TNPInterest interest = new TNPInterest();
        interest.setName(name);
        interest.setCheck(true);
        return interest;
    }
}
