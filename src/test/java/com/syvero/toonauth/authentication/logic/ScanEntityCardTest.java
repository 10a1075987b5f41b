/*
 * Checks ScanEntityCardLogic.start, which takes a scanned ScanBJCard. With real-name info at
 * status L1 saved through RealNameAuthUtil and a matching audit row on the server, the card must
 * end up as an ecard row tagged with the user's toonNo. With status L0, the logic must start
 * AuthenticationIntroduceActivity instead and store nothing. setUp starts a fresh server and a
 * plain host activity for each test. tearDown clears the saved real-name info so that one test's
 * status cannot carry into the next.
 */
package com.syvero.toonauth.authentication.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.syvero.toon.business.authentication.bean.TNPUserNewAuditInfoData;
import com.syvero.toonauth.authentication.bean.ScanBJCard;
import com.syvero.toon.business.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toonauth.authentication.utils.RealNameAuthUtil;
import com.syvero.toonauth.authentication.view.AuthenticationIntroduceActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/**
 * A scanned entity card, as the e-card provider's scan route hands it on: added to an authenticated
 * user's e-cards; a user not authenticated is sent to the authentication first.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanEntityCardTest {

    private StandInServer server;
    private Activity scanner;

    @Before
    public void setUp() {
        server = StandInServer.start();
        scanner = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        RealNameAuthUtil.getInstance().saveRealNameInfo(null);
        server.stop();
    }

    @Test
    public void anAuthenticatedUsersCardIsAdded() {
        // The server's audit row and the locally saved info carry the same toonNo, 7001, and the
        // final assertion expects that number on the stored ecard.
        JsonObject audit = new JsonObject();
        audit.addProperty("toonNo", "7001");
        audit.addProperty("statusCode", "L1");
        server.store().add("audit", audit);
        RealNameAuthUtil.getInstance().saveRealNameInfo(info("L1", "7001"));

        ScanEntityCardLogic.start(scanner, card("B100"));
        // The card is added asynchronously, so the loop idles the main looper until the ecard row
        // for B100 appears or five seconds pass. On a timeout, first(...) below returns null and
        // the test fails on the get call.
        long end = System.currentTimeMillis() + 5000;
        while (server.store().first("ecard", "bNum", "B100") == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("7001", server.store().first("ecard", "bNum", "B100").get("toonNo").getAsString());
    }

    @Test
    public void aUserNotAuthenticatedIsSentToTheAuthentication() {
        RealNameAuthUtil.getInstance().saveRealNameInfo(info("L0", "7002"));

        // The started activity is read right after start with no looper run, so the redirect has
        // to happen on the calling thread.
        ScanEntityCardLogic.start(scanner, card("B200"));
        assertEquals(AuthenticationIntroduceActivity.class.getName(),
                shadowOf(scanner).getNextStartedActivity().getComponent().getClassName());
        // An empty ecard table shows that the card of the unauthenticated user was never sent.
        assertTrue(server.store().all("ecard").isEmpty());
    }

    /**
     * Status and toonNo sit on the nested data object, not on the wrapper that is saved.
     */
    private static TNPUserNewAuditInfo info(String status, String toonNo) {
        TNPUserNewAuditInfoData data = new TNPUserNewAuditInfoData();
        data.setStatusCode(status);
        data.setToonNo(toonNo);
        TNPUserNewAuditInfo info = new TNPUserNewAuditInfo();
        info.setData(data);
        return info;
    }

    /**
     * Only the card number varies between tests; the org name and version stay fixed.
     */
    private static ScanBJCard card(String number) {
        ScanBJCard card = new ScanBJCard();
        card.setbNum(number);
        card.setOrgName("市民卡");
        card.setVersion("1");
        return card;
    }
}
