/*
 * Seeds one org_card row in the server, opens MCComManageActivity with that card's feedId and
 * comId, and checks that its staff create control asks for MCStaffCreateActivity. The recorded
 * intent then builds the create screen, whose name and department fields are filled before the
 * header's right button submits them. The test polls until the screen finishes and reads the
 * staff_card rows back from the server's store by comId. setUp starts a server for each test and
 * tearDown stops it, so stored rows do not carry over between tests.
 */
package com.syvero.toon.business.company.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.syvero.toon.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.StandInServer;

/**
 * Company management (opened, as the manager's settings open it, with the company card and its company) creates a
 * staff card from its staff page; the company service keeps it under that company.
 */
@RunWith(RobolectricTestRunner.class)
public class StaffCreateJobTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void staffPageCreatesStaffCardInTheCompany() throws InterruptedException {
        JsonObject org = new JsonObject();
        org.addProperty("feedId", "o_7");
        org.addProperty("comId", "c_7");
        org.addProperty("displayName", "Acme");
        server.store().add("org_card", org);

        MCComManageActivity manage = Robolectric.buildActivity(MCComManageActivity.class,
                new Intent().putExtra("feedId", "o_7").putExtra("comId", "c_7")).setup().get();
        // Runs the tasks that building the screen posted to the main looper, so the page is ready
        // before its create control is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        manage.findViewById(R.id.staff_manage_create).performClick();
        // Under Robolectric a started activity is only recorded, not launched, so the intent is
        // taken here and used to build the next screen.
        Intent opened = shadowOf(manage).getNextStartedActivity();
        assertEquals(MCStaffCreateActivity.class.getName(), opened.getComponent().getClassName());

        MCStaffCreateActivity screen = Robolectric.buildActivity(MCStaffCreateActivity.class, opened).setup().get();
        ((EditText) screen.findViewById(R.id.et_staff_name)).setText("Li Lei");
        ((EditText) screen.findViewById(R.id.et_staff_department)).setText("Sales");
        screen.getHeader().getRightButton().performClick();
        // Waits at most 50 rounds of 100 ms, about five seconds, for the submit to finish the
        // screen. The sleep gives work off the main thread time to complete, and idle() then runs
        // what it posted back.
        for (int i = 0; i < 50 && !screen.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Exactly one row with comId c_7 shows that the card was filed under the company whose id
        // came in through the intent.
        List<JsonObject> staff = server.store().find("staff_card", "comId", "c_7");
        assertEquals(1, staff.size());
        assertEquals("Li Lei", staff.get(0).get("name").getAsString());
        assertTrue(screen.isFinishing());
    }
}
