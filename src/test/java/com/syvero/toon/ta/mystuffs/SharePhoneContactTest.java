/*
 * Checks the screen that invites phone contacts by SMS. open() saves the given contacts through
 * AddressBookModel and marks contacts as loaded. It then starts SharePhoneContactActivity with the
 * share text in the CONTENT extra and idles the main looper so the list fills. contact() builds an
 * address book entry whose status decides whether it is listed. Two tests click the header's right
 * button and inspect the started intent. The third destroys the screen while the provider lock is
 * held.
 */
package com.syvero.toon.ta.mystuffs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.syvero.toon.business.addressbook.bean.AddressBookBean;
import com.syvero.toon.business.addressbook.model.AddressBookModel;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.ta.mystuffs.home.activities.SharePhoneContactActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * Sharing the app with phone contacts: the contacts not using the app are listed, all chosen, and the invite
 * opens the SMS app to them with the shared text; with none chosen nothing is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class SharePhoneContactTest {

    @Test
    public void theInviteTextsEveryContactNotUsingTheApp() {
        // The two contacts with status "0" are listed and chosen, while the one with status "1" is
        // left out, so only the first two numbers are texted.
        SharePhoneContactActivity screen = open(contact("1", "Li", "13800000001", "0"),
                contact("2", "Wang", "13800000002", "0"), contact("3", "Zhao", "13800000003", "1"));

        screen.getHeader().getRightButton().performClick();

        Intent sms = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // Each chosen number is followed by a semicolon, including the last.
        assertEquals("smsto:13800000001;13800000002;", sms.getData().toString());
        // The CONTENT extra given at start becomes the SMS body.
        assertEquals("come and join", sms.getStringExtra("sms_body"));
    }

    @Test
    public void withNoContactChosenNoMessageIsSent() {
        SharePhoneContactActivity screen = open(contact("1", "Li", "13800000001", "0"));
        // All contacts start chosen, so one click on the select-all row clears them and leaves
        // none.
        screen.findViewById(com.syvero.toon.R.id.ll_share_phone_contact_all).performClick();

        screen.getHeader().getRightButton().performClick();

        // No contact chosen means no intent is started at all.
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void leavingWhileThePhoneContactsAreReadDoesNotCrash() throws InterruptedException {
        new AddressBookModel().addOrUpdateAddressBookList(Arrays.asList(contact("1", "Li", "13800000001", "0")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SharePhoneContactActivity.class);
        // the reading thread waits for the providers until the user has left
        synchronized (PublicProviderUtils.class) {
            Robolectric.buildActivity(SharePhoneContactActivity.class, intent).setup().pause().stop().destroy();
        }

        // About one second of idling lets anything the thread posts run on the main looper. The
        // test passes if nothing throws.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static SharePhoneContactActivity open(AddressBookBean... contacts) {
        new AddressBookModel().addOrUpdateAddressBookList(Arrays.asList(contacts));
        // Set before the screen starts, together with the saved contacts.
        SharedPreferencesUtil.getInstance().putIsContactsLoaded(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SharePhoneContactActivity.class)
                .putExtra(SharePhoneContactActivity.CONTENT, "come and join");
        SharePhoneContactActivity screen = Robolectric.buildActivity(SharePhoneContactActivity.class, intent)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static AddressBookBean contact(String id, String name, String mobile, String status) {
        AddressBookBean bean = new AddressBookBean();
        bean.setContactId(id);
        bean.setName(name);
        // The first character of the name is the initial, so an empty name would throw here.
        bean.setInitial(name.substring(0, 1));
        bean.setMobilePhone(mobile);
        bean.setStatus(status);
        bean.setFriendFeedId("-1");
        return bean;
    }
}
