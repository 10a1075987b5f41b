/*
 * Walks the code login end to end under Robolectric against a StandInServer. enterNumber starts
 * the number screen through PhoneNumActivity.startActivity, taps enter and builds the verify
 * screen from the intent that tap started; sentCode reads the code the server recorded for the
 * number; type fills that code in and submits it. Outcomes are checked on the next started
 * activity, on the user id, token and login flag in SharedPreferencesUtil, and on the server's
 * store. setUp blanks the saved login values and tearDown logs the chat manager out, so each test
 * starts signed out. tap and waitFor move the main looper forward: the first by simulated time,
 * the second by polling in real time.
 */
package com.syvero.toon.user.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.solvotec.tnim.chat.ChatDBManager;
import com.solvotec.tnim.chat.ChatManager;
import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.card.presenter.FeedCardProvider;
import com.syvero.toon.business.basicmodule.card.view.MCCreateCardActivity;
import com.syvero.toon.business.main.view.MainFunctionActivity;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * Logging in with a code, from the login screen the user provider opens (PhoneNumActivity.startActivity):
 * the number, then the code sent to it, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginByCodeTest {

    /**
     * Used both for the number typed in and for the vcode and user lookups in the server's store.
     */
    private static final String MOBILE = "13700000001";
    private StandInServer server;

    @Before
    public void setUp() {
        // no message database left open by an earlier test
        ChatDBManager.close();
        server = StandInServer.start();
        // The wrong-code test relies on the user id still being this empty string afterwards.
        SharedPreferencesUtil.getInstance().putUserId("");
        SharedPreferencesUtil.getInstance().putToken("");
        SharedPreferencesUtil.getInstance().putIsLoginSuccess(false);
    }

    @After
    public void tearDown() {
        // Logs the chat manager out after every test, whether or not the test got as far as
        // logging in.
        ChatManager.getInstance().loginOut();
        server.stop();
    }

    @Test
    public void theCodeSentToTheNumberLogsIn() {
        VerifyCodeActivity codeScreen = enterNumber(MOBILE);
        String code = sentCode();
        type(codeScreen, code);

        waitFor(codeScreen::isFinishing);
        // a new user, with no card yet, goes on to create the first one
        Intent create = shadowOf(codeScreen).getNextStartedActivity();
        assertEquals(MCCreateCardActivity.class.getName(), create.getComponent().getClassName());
        // A first login starts card creation with enter_type "0".
        assertEquals("0", create.getStringExtra("enter_type"));
        // The server created this user during the login, and the id and token saved on the device
        // must match its record.
        JsonObject user = server.store().first("user", "mobile", MOBILE);
        assertEquals(user.get("userId").getAsString(), SharedPreferencesUtil.getInstance().getUserId());
        assertEquals(user.get("token").getAsString(), SharedPreferencesUtil.getInstance().getToken());
        assertTrue(SharedPreferencesUtil.getInstance().getIsLoginSuccess());
    }

    @Test
    public void aUserWithTwoCardsReachesTheMainScreenWithThemAndHisMessages() {
        // A user with this mobile number and two cards exists before the login starts, so the flow
        // goes to the main screen instead of card creation.
        JsonObject user = new JsonObject();
        user.addProperty("mobile", MOBILE);
        user.addProperty("userId", "u_two");
        server.store().add("user", user);
        for (String feedId : new String[]{"c_t1", "c_t2"}) {
            JsonObject card = new JsonObject();
            card.addProperty("feedId", feedId);
            card.addProperty("title", "名片" + feedId);
            server.store().add("feed", card);
            card.addProperty("userId", "u_two");
            // Each card is stored in the card collection tied to u_two, after the same object was
            // stored in feed without a user id.
            server.store().add("card", card);
        }
        VerifyCodeActivity codeScreen = enterNumber(MOBILE);
        type(codeScreen, sentCode());

        waitFor(codeScreen::isFinishing);
        assertEquals(MainFunctionActivity.class.getName(),
                shadowOf(codeScreen).getNextStartedActivity().getComponent().getClassName());
        // The provider counts 2 cards, so the cards held by the server reached the local provider.
        assertEquals(2, FeedCardProvider.getInstance().getCardCount(null, "1"));
        // The wait ends when the chat database has opened.
        waitFor(ChatDBManager::isOpen);
    }

    @Test
    public void aWrongCodeDoesNotLogIn() {
        VerifyCodeActivity codeScreen = enterNumber(MOBILE);
        String code = sentCode();
        // Picks a code that always differs from the real one: "0000", or "1111" when the real code
        // is "0000".
        type(codeScreen, code.equals("0000") ? "1111" : "0000");

        // A wrong code shows a toast and does not finish the screen, so the wait is on the toast.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(codeScreen.getString(R.string.login_error), ShadowToast.getTextOfLatestToast());
        assertFalse(codeScreen.isFinishing());
        assertEquals("", SharedPreferencesUtil.getInstance().getUserId());
    }

    @Test
    public void aNumberThatIsNoMobileNumberGoesNowhere() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // "1370000" has only 7 digits, too short for a mobile number.
        PhoneNumActivity.startActivity(home, null, "1370000", "0086");
        PhoneNumActivity login = Robolectric.buildActivity(MCPhoneNumActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        tap(login.findViewById(R.id.rv_enter));

        // Nothing was started, the toast asks for a correct number, and no code request reached
        // the server.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals(login.getString(R.string.user_input_correct_phone), ShadowToast.getTextOfLatestToast());
        assertTrue(server.store().all("vcode").isEmpty());
    }

    private VerifyCodeActivity enterNumber(String mobile) {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        PhoneNumActivity.startActivity(home, null, mobile, "0086");
        // The number screen is built as MCPhoneNumActivity from the intent startActivity produced;
        // the assert checks that the number passed in is prefilled.
        PhoneNumActivity login = Robolectric.buildActivity(MCPhoneNumActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals(mobile, ((EditText) login.findViewById(R.id.et_phone_num)).getText().toString());
        tap(login.findViewById(R.id.rv_enter));
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MCVerifyCodeActivity.class.getName(), next.getComponent().getClassName());
        // The verify screen is built from the exact intent the enter tap produced, so any extras
        // it carries are passed on.
        return Robolectric.buildActivity(MCVerifyCodeActivity.class, next).setup().get();
    }

    private String sentCode() {
        // The code exists only once the server has handled the send request, which happens off the
        // main thread, so it is polled for first.
        waitFor(() -> server.store().first("vcode", "mobile", MOBILE) != null);
        return server.store().first("vcode", "mobile", MOBILE).get("code").getAsString();
    }

    private static void type(VerifyCodeActivity screen, String code) {
        ((EditText) screen.findViewById(R.id.et_verify_code)).setText(code);
        tap(screen.findViewById(R.id.rv_enter));
    }

    /**
     * After the click, 500 ms of simulated time run on the main looper, so delayed posts from the
     * click also run.
     */
    private static void tap(android.view.View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Polls for up to 5 s of real time: each round drains the main looper and then sleeps 20 ms so
     * other threads can post. If the condition never turns true, the final assert fails. An
     * interrupt ends the sleep early and the interrupt flag is set again.
     */
    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue(done.getAsBoolean());
    }
}
