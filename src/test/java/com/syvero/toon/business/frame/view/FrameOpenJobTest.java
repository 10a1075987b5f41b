/*
 * Opens card, company and staff frames and the card settings through the app's provider and
 * scanner entry points, under Robolectric, against rows on a StandInServer. setUp() starts the
 * server, initialises ProviderRegistry and stores card c_1 (Carol) in both the card and feed
 * tables; tearDown() stops the server. Each test launches from a plain Activity, takes the intent
 * it started from its shadow and builds that screen, then polls with idle() until the expected
 * text arrives. The staff test holds a server handler on a latch so it can close the frame first.
 * Only then does it let the failure through, collecting any uncaught exceptions on the test
 * thread.
 */
package com.syvero.toon.business.frame.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.card.contract.ICardProvider;
import com.syvero.toon.business.basicmodule.card.view.CardSettingNewActivity;
import com.syvero.toon.business.frame.presenter.FrameProvider;
import com.syvero.toon.business.qrcode.provider.IScannerProvider;
import com.syvero.toon.business.qrcode.utils.QRCodeShowUtils;
import com.syvero.toon.business.qrcode.view.NewScannerActivity;
import com.syvero.toon.common.base.SingleFragmentActivity;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.core.qrcode.Result;
import com.syvero.toon.router.ProviderRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

/**
 * The card frame (opened by scanning the card's code from the messages tab's menu), the company frame and the
 * card settings open through their openers and show the card the services keep; the card frame shows each event's
 * picture, and a staff frame left before its company's answer stays quiet when that answer fails.
 */
@RunWith(RobolectricTestRunner.class)
public class FrameOpenJobTest {

    /**
     * Each test gets a fresh server, started in setUp() and stopped in tearDown().
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
        // Initialised before any test asks PublicProviderUtils or FrameProvider for a provider.
        ProviderRegistry.init(RuntimeEnvironment.getApplication());
        // The same object goes into both tables, so reads of c_1 from either table give title
        // Carol and subtitle Room 1.
        JsonObject card = new JsonObject();
        card.addProperty("feedId", "c_1");
        card.addProperty("title", "Carol");
        card.addProperty("subtitle", "Room 1");
        card.addProperty("status", 1);
        card.addProperty("joinMethod", 1);
        server.store().add("card", card);
        server.store().add("feed", card);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aScannedCardCodeOpensTheCardFrame() throws Exception {
        // A bare Activity acts as the caller, so its shadow records whatever the scanner opener
        // starts.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        PublicProviderUtils.getProvider(IScannerProvider.class).openScan(from, "返回", "", 1, 0);
        // The scanner is started for a result, so its intent is taken from the for-result queue.
        Intent scan = shadowOf(from).getNextStartedActivityForResult().intent;
        NewScannerActivity scanner = Robolectric.buildActivity(NewScannerActivity.class, scan).setup().get();
        // Hands the scanner a decode result holding the content that getCardQRContent builds for
        // c_1. No camera is involved.
        scanner.handleDecode(new Result(QRCodeShowUtils.getCardQRContent("c_1"), "QR_CODE"));
        Intent frame = shadowOf(scanner).getNextStartedActivity();
        // The frame is a SingleFragmentActivity whose EXTRA_FRAGMENT_CLASS names
        // NewCardFrameViewFragment. Building the activity from the same intent hosts that
        // fragment.
        assertEquals(NewCardFrameViewFragment.class, frame.getSerializableExtra(SingleFragmentActivity.EXTRA_FRAGMENT_CLASS));
        Activity screen = Robolectric.buildActivity(SingleFragmentActivity.class, frame).setup().get();
        // waitForText returns the text after polling, so on a timeout the failure shows the last
        // text seen.
        assertEquals("Carol", waitForText(screen.findViewById(R.id.tv_title), "Carol"));
    }

    @Test
    public void theCardFrameShowsEachEventsPicture() throws Exception {
        // Stores two events with 2×2 and 3×3 PNG pictures, so a row's bitmap width tells which
        // picture it shows.
        for (int size = 2; size <= 3; size++) {
            File picture = File.createTempFile("event", ".png");
            try (FileOutputStream out = new FileOutputStream(picture)) {
                // PNG is lossless, and Bitmap.compress ignores the quality value 100 for that
                // format.
                Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            JsonObject event = new JsonObject();
            event.addProperty("fid", "c_1");
            event.addProperty("image", "file://" + picture.getPath());
            event.addProperty("url", server.getBaseUrl() + "/events");
            server.store().add("activity", event);
        }
        // openFrame("c_2", "c_1") shows card c_1 as seen from c_2. Both events carry fid c_1.
        ListView events = openFrame("c_2", "c_1").get().findViewById(R.id.lvs_open_event_list);
        // Waits until the adapter holds both events, for up to 50 idle() rounds of about 100 ms
        // each.
        for (int i = 0; i < 50 && (events.getAdapter() == null || events.getAdapter().getCount() < 2); i++) {
            idle();
        }
        for (int size = 2; size <= 3; size++) {
            // The test expects rows in storage order: size - 2 maps size 2 to position 0 and size
            // 3 to position 1.
            ImageView shown = (ImageView) events.getAdapter().getView(size - 2, null, events);
            // Pictures load asynchronously, so the loop waits until the drawable is a
            // BitmapDrawable.
            for (int i = 0; i < 50 && !(shown.getDrawable() instanceof BitmapDrawable); i++) {
                idle();
            }
            assertTrue(shown.getDrawable() instanceof BitmapDrawable);
            assertEquals(size, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
        }
    }

    @Test
    public void theCompanyFrameOpens() throws Exception {
        // Company card o_5 needs an org_card row and a feed row titled Acme for its frame to show
        // the name.
        JsonObject org = new JsonObject();
        org.addProperty("feedId", "o_5");
        org.addProperty("displayName", "Acme");
        server.store().add("org_card", org);
        JsonObject feed = new JsonObject();
        feed.addProperty("feedId", "o_5");
        feed.addProperty("title", "Acme");
        server.store().add("feed", feed);

        Activity screen = openFrame("c_1", "o_5").get();
        assertEquals("Acme", waitForText(screen.findViewById(R.id.tv_title), "Acme"));
        // v_more_info must start the company's more-info screen, which is checked by its class
        // name as a string.
        screen.findViewById(R.id.v_more_info).performClick();
        assertEquals("com.syvero.toon.business.company.view.MCComMoreInfoActivity",
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aStaffFrameClosedBeforeItsCompanyAnswersStaysQuiet() throws Exception {
        // Staff card s_6 belongs to company c9 and is named Sam. No company row for c9 is stored.
        JsonObject staff = new JsonObject();
        staff.addProperty("feedId", "s_6");
        staff.addProperty("comId", "c9");
        staff.addProperty("name", "Sam");
        server.store().add("staff_card", staff);
        // The latch holds back the server's answer to getListOrgByComId until the frame has been
        // closed.
        CountDownLatch closed = new CountDownLatch(1);
        // The handler runs on the server's side. It waits on the latch for at most 5 s and
        // restores the interrupt flag if interrupted. It then always answers with failure 2001.
        server.on("api.org.example", "/user/getListOrgByComId", req -> {
            try {
                closed.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            throw new StandInServer.Failure(2001, "no such company card");
        });

        ActivityController<SingleFragmentActivity> frame = openFrame("c_1", "s_6");
        // The title reading Sam shows the frame had loaded its staff card before it was closed.
        assertEquals("Sam", waitForText(frame.get().findViewById(R.id.tv_title), "Sam"));
        // the user leaves the frame, then the company's answer fails
        frame.pause().stop().destroy();
        // The old handler is kept so it can be put back before the assertion.
        Thread.UncaughtExceptionHandler before = Thread.currentThread().getUncaughtExceptionHandler();
        List<Throwable> crashes = new ArrayList<>();
        // Any exception that reaches this thread's uncaught handler is collected instead of ending
        // the run.
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> crashes.add(e));
        // Releasing the latch lets the failure go out only now, after the frame has been
        // destroyed.
        closed.countDown();
        // Twenty idle() rounds, about 2 s of real and looper time, give the failure time to reach
        // the closed frame.
        for (int i = 0; i < 20; i++) {
            idle();
        }
        Thread.currentThread().setUncaughtExceptionHandler(before);
        // Comparing with "[]" prints any collected exceptions in the failure message.
        assertEquals("[]", crashes.toString());
    }

    @Test
    public void theCardSettingsOpen() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        PublicProviderUtils.getProvider(ICardProvider.class).openNewCardSettingActivity(from, "c_1", null);
        // The settings screen is started plainly, not for a result, so it is read from the
        // ordinary queue.
        Intent opened = shadowOf(from).getNextStartedActivity();
        CardSettingNewActivity screen = Robolectric.buildActivity(CardSettingNewActivity.class, opened).setup().get();
        // Searches the whole view tree with withText for a TextView reading 添加应用, for up to 50
        // rounds.
        for (int i = 0; i < 50 && withText(screen.getWindow().getDecorView(), "添加应用") == null; i++) {
            idle();
        }
        assertNotNull(withText(screen.getWindow().getDecorView(), "添加应用"));
    }

    /** The frame of BEVISITFEEDID, seen from VISITFEEDID, opened through the frame provider. */
    private static ActivityController<SingleFragmentActivity> openFrame(String visitFeedId, String beVisitFeedId) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        new FrameProvider().openFrame(from, visitFeedId, beVisitFeedId, "");
        // FrameProvider chooses the fragment, and the test builds whatever SingleFragmentActivity
        // intent it started. The controller is returned so a test can close the frame itself.
        return Robolectric.buildActivity(SingleFragmentActivity.class, shadowOf(from).getNextStartedActivity()).setup();
    }

    private static void idle() throws InterruptedException {
        // The real sleep gives work off the main thread time to finish. idle() then runs what that
        // work posted to the main looper.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View withText(View view, String text) {
        // Depth-first search: returns the first TextView, in child order, whose text equals TEXT,
        // or null if there is none.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // The instanceof check in the loop condition also covers leaves, so a leaf that does not
        // match falls through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String waitForText(TextView view, String text) throws InterruptedException {
        // Polls up to 50 rounds and returns the text as it stands, even on a timeout. The caller's
        // assertEquals does the check.
        for (int i = 0; i < 50 && !text.contentEquals(view.getText()); i++) {
            idle();
        }
        return view.getText().toString();
    }
}
