/*
 * Drives a whole frame flow against the StandInServer's store: setUp stores the visited card
 * c_202, and each test adds the rows it needs, opens a screen from an intent another screen
 * started, and reads views or store rows. Robolectric starts no activity by itself, so every next
 * screen is built from the captured intent, and results go back by hand through receiveResult.
 * Loads happen asynchronously, so waitFor polls each expected value while idling the main looper.
 */
package com.syvero.toon.business.frame.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syvero.toon.R;
import com.syvero.toon.business.contact.view.ContactFriendRemarkActivity;
import com.syvero.toon.business.frame.contract.IFrameProvider;
import com.syvero.toon.business.frame.presenter.FrameProvider;
import com.syvero.toon.common.base.SingleFragmentActivity;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.router.ProviderRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.Callable;

import standin.StandInServer;

/**
 * Another user's card frame (visitor c_101, visited c_202, a live card stored with its name, exchanged on
 * application) shows the card; its menu sets the visitor's remark of it; its evaluations list as the card service
 * keeps them.
 */
@RunWith(RobolectricTestRunner.class)
public class FrameMenuJobTest {

    /**
     * Started fresh before each test and stopped after it, so store rows never leak between tests.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
        // Registers the providers that PublicProviderUtils.getProvider later resolves in
        // measureListOf.
        ProviderRegistry.init(RuntimeEnvironment.getApplication());
        JsonObject card = new JsonObject();
        card.addProperty("feedId", "c_202");
        card.addProperty("title", "Bob");
        card.addProperty("userId", "u_2");
        card.addProperty("type", 0);
        card.addProperty("status", 1);
        card.addProperty("joinMethod", 2);
        server.store().add("card", card);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void anotherUsersFrameShowsTheirCardAndItsMenuSetsARemark() throws Exception {
        // Links visitor c_101 to c_202; the remark set below is read back from this row's
        // remarkName.
        JsonObject friend = new JsonObject();
        friend.addProperty("feedId", "c_101");
        friend.addProperty("friendFeedId", "c_202");
        server.store().add("contact", friend);
        final Activity frame = openFrame();
        // The title fills in only once the card loads, so it is polled until it reads "Bob".
        assertEquals("Bob", waitFor(() -> ((TextView) frame.findViewById(R.id.tv_title)).getText().toString(), "Bob"));

        frame.findViewById(R.id.v_more).performClick();
        ShadowActivity.IntentForResult menu = shadowOf(frame).getNextStartedActivityForResult();
        // The more button starts the operator menu for a result under request code 500.
        assertEquals(500, menu.requestCode);
        FrameOperatorActivity operator = Robolectric.buildActivity(FrameOperatorActivity.class, menu.intent).setup().get();
        operator.findViewById(R.id.rl_frame_operator_remark).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(operator).getNextStartedActivityForResult();
        // The remark screen's class comes from the started intent; asSubclass makes the build fail
        // with ClassCastException unless that class is ContactFriendRemarkActivity or one of its
        // subclasses.
        final ContactFriendRemarkActivity remark = Robolectric.buildActivity(Class.forName(edit.intent.getComponent()
                .getClassName()).asSubclass(ContactFriendRemarkActivity.class), edit.intent).setup().get();
        ((TextView) remark.findViewById(R.id.et_remark_value)).setText("Bobby");
        // The header's right button saves the remark, and the screen finishes only after that, so
        // the test waits for isFinishing.
        remark.getHeader().getRightButton().performClick();
        waitFor(() -> remark.isFinishing(), true);

        // Hands the remark screen's result code and intent to the operator screen, as the
        // framework would on return; without this step its remark label would not change.
        shadowOf(operator).receiveResult(edit.intent, shadowOf(remark).getResultCode(), shadowOf(remark).getResultIntent());
        assertEquals("Bobby", ((TextView) operator.findViewById(R.id.tv_frame_operator_remark)).getText().toString());
        // The remark must reach the store as well as the label.
        assertEquals("Bobby", server.store().first("contact", "friendFeedId", "c_202").get("remarkName").getAsString());
    }

    @Test
    public void theEvaluationsListOrTheEmptyHintShows() throws Exception {
        // Two evaluations for c_202, so its list should count 2.
        for (String content : new String[]{"靠谱", "热心"}) {
            JsonObject evaluation = new JsonObject();
            evaluation.addProperty("feedId", "c_202");
            evaluation.addProperty("title", "Ann");
            evaluation.addProperty("content", content);
            server.store().add("evaluation", evaluation);
        }
        final ListView list = measureListOf("c_202").findViewById(android.R.id.list);
        // A null adapter counts as 0, so polling goes on while the list is still loading.
        assertEquals(2, (int) waitFor(() -> list.getAdapter() == null ? 0 : list.getAdapter().getCount(), 2));

        // c_303 has no evaluations, so its list shows the empty hint.
        final TextView hint = measureListOf("c_303").findViewById(R.id.tv_base_empty_bg);
        assertEquals("暂无评价", waitFor(() -> hint.getText().toString(), "暂无评价"));
        // The hint's grandparent is checked, so the test expects the view holding the hint to be
        // visible, not only the text.
        assertEquals(View.VISIBLE, ((View) hint.getParent().getParent()).getVisibility());
    }

    /**
     * Opens the evaluation list through the frame provider as visitor c_101, then builds the
     * screen from the intent it started.
     */
    private MeasureListActivity measureListOf(String feedId) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        PublicProviderUtils.getProvider(IFrameProvider.class).openMeasureListActivity(from, "c_101", feedId);
        Intent opened = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(MeasureListActivity.class, opened).setup().get();
    }

    private Activity openFrame() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Visitor c_101 opens the frame of c_202, with an empty last argument; the frame is shown
        // in a SingleFragmentActivity.
        new FrameProvider().openFrame(from, "c_101", "c_202", "");
        return Robolectric.buildActivity(SingleFragmentActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /**
     * Polls at most 50 times, 100 ms apart, about 5 s in all, and idles the main looper after each
     * sleep so posted work runs. It returns the last value even on a timeout, so the caller's
     * assertEquals shows what was found. Example: with wanted "Bob", it stops at the first call
     * that returns "Bob".
     */
    private static <T> T waitFor(Callable<T> value, T wanted) throws Exception {
        for (int i = 0; i < 50 && !wanted.equals(value.call()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return value.call();
    }
}
