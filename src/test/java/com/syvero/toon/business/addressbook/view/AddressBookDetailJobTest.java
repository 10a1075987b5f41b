/*
 * Follows a contact from the address book search to its detail page and on to the exchange of
 * cards. A contact is stored first, and the search screen's showDetailPage starts the detail page
 * for a result. The detail page is built from that same intent and lists the numbers. Its exchange
 * button leads to RelationOfCardActivity, which shows the name and the number whose status is 1.
 */
package com.syvero.toon.business.addressbook.view;

import static com.syvero.toon.business.basicmodule.card.view.RelationOfCardJobTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.addressbook.bean.AddressBookBean;
import com.syvero.toon.business.addressbook.model.AddressBookModel;
import com.syvero.toon.business.basicmodule.card.view.RelationOfCardActivity;
import com.syvero.toon.router.ProviderRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;

/**
 * A row of the address book search opens the contact's page (toon://addressBook/detail) with its numbers; its
 * 交换名片 opens the exchange of cards with the number that is on Toon.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressBookDetailJobTest {

    @Test
    public void aContactsPageShowsItsNumbers() throws Exception {
        // The registry must be set up before any screen routes through a provider, or the detail
        // and exchange screens cannot be reached.
        ProviderRegistry.init(RuntimeEnvironment.getApplication());
        AddressBookBean bean = new AddressBookBean();
        bean.setContactId("7");
        bean.setName("Li Lei");
        bean.setInitial("L");
        bean.setMobilePhone("13800000001,13800000002");
        // Only the first number has status 1, so the exchange must pick 13800000001 and not the
        // second number.
        bean.setStatus("1,0");
        bean.setFriendFeedId("-1,-1");
        // Stores the contact in the kept address book before any screen opens.
        new AddressBookModel().addOrUpdateAddressBookList(Collections.singletonList(bean));

        AddressBookSearchNewActivity search = Robolectric.buildActivity(AddressBookSearchNewActivity.class).setup().get();
        search.showDetailPage(bean);
        // getNextStartedActivityForResult consumes the request, so it has to be read once and kept
        // for its intent and request code.
        ShadowActivity.IntentForResult opened = shadowOf(search).getNextStartedActivityForResult();
        assertEquals(10003, opened.requestCode);
        AddressBookDetailActivity detail = Robolectric.buildActivity(AddressBookDetailActivity.class, opened.intent)
                .setup().get();
        assertEquals("Li Lei", ((TextView) detail.findViewById(R.id.tv_address_book_detail_name)).getText().toString());
        // Each number sits on its own line, in stored order.
        assertEquals("13800000001\n13800000002",
                ((TextView) detail.findViewById(R.id.tv_address_book_detail_phones)).getText().toString());

        detail.findViewById(R.id.bt_address_book_detail_exchange).performClick();
        Intent[] exchange = new Intent[1];
        // The exchange may start after other screens or after asynchronous work, so waitFor keeps
        // taking started intents until one targets RelationOfCardActivity; the intents it skips
        // are lost.
        waitFor(() -> (exchange[0] = shadowOf(detail).getNextStartedActivity()) != null
                && exchange[0].getComponent().getClassName().equals(RelationOfCardActivity.class.getName()));
        RelationOfCardActivity screen = Robolectric.buildActivity(RelationOfCardActivity.class, exchange[0]).setup().get();
        // The other party is shown as the name, two spaces, then the number that has status 1.
        assertEquals("Li Lei  13800000001", ((TextView) screen.findViewById(R.id.tv_relation_other)).getText().toString());
    }
}
