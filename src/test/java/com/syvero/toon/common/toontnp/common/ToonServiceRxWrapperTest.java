/*
 * Drives ToonServiceRxWrapper against a local StandInServer that is started before each test and
 * stopped after it. One test stores an app with a POST and reads it back with a GET, parsing the
 * raw string with Gson. Another makes a route fail with a meta code and follows that code into the
 * Pair's MetaBean, into an RxError raised by data(), and into WalletModel. The others cut the
 * connection and check how URLs are rewritten. Every call blocks with toBlocking().single(), so
 * each result is in hand before the next step.
 */
package com.syvero.toon.common.toontnp.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.toon.business.toonpay.bean.TNPCheckTradePasswordInput;
import com.syvero.toon.business.toonpay.model.WalletModel;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.plugin.TNPGetListRegisterAppInput;
import com.syvero.toon.common.toontnp.plugin.TNPGetListRegisterAppOutput;
import com.syvero.toon.common.toontnp.plugin.TNPRegisterAppInput;
import com.syvero.toon.common.utils.errorcode.ErrorCodeUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.List;

import standin.StandInServer;

/** Requests through the network layer to the stand-in server, and the failures the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class ToonServiceRxWrapperTest {

    /**
     * Reassigned in failedConnectionEndsWithIOException, so tearDown always stops whichever server
     * is current.
     */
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
    public void answersFromWhatWasStoredBefore() {
        TNPRegisterAppInput add = new TNPRegisterAppInput();
        add.setFeedId("c_100");
        add.setSfTitle("Weather");
        ToonServiceRxWrapper wrapper = ToonServiceRxWrapper.getInstance();
        // The Pair's first holds the response meta; code 0 means the server accepted the request.
        Pair<MetaBean, Object> added = wrapper.addPostJsonRequest("api.plugin.example", "/user/addRegisteredApp", add)
                .toBlocking().single();
        assertEquals(0, added.first.getCode());

        TNPGetListRegisterAppInput query = new TNPGetListRegisterAppInput();
        query.setFeedId("c_100");
        Pair<MetaBean, Object> answer = wrapper.addGetStringRequest("api.plugin.example", "/user/getListCardRegisteredApp", query)
                .toBlocking().single();
        // The GET returns its data as an untyped object, so it is turned back into a string and
        // parsed with an explicit TypeToken for the list type.
        List<TNPGetListRegisterAppOutput> apps = new Gson().fromJson(answer.second.toString(),
                new TypeToken<List<TNPGetListRegisterAppOutput>>() {
                }.getType());
        assertEquals(1, apps.size());
        assertEquals("Weather", apps.get(0).getSfTitle());
        assertEquals("c_100", apps.get(0).getFeedId());
    }

    @Test
    public void metaErrorCodeIsHandedOnAndBecomesRxError() {
        // Throwing Failure from a handler makes the server answer with that code and message in
        // the meta.
        server.on("/user/refuse", req -> {
            throw new StandInServer.Failure(1001, "refused " + req.get("why"));
        });
        // addGetStringRequest does not fail on a meta error code; it hands the code and the
        // message to the caller in the Pair.
        Pair<MetaBean, Object> pair = ToonServiceRxWrapper.getInstance()
                .addGetStringRequest("api.test.example", "/user/refuse", java.util.Collections.singletonMap("why", "x"))
                .toBlocking().single();
        assertEquals(1001, pair.first.getCode());
        assertEquals("refused x", pair.first.getMessage());

        try {
            // data() turns the same response into an error, which toBlocking rethrows as a
            // RuntimeException whose cause is the RxError.
            ToonServiceRxWrapper.data(ToonServiceRxWrapper.getInstance().request("GET", "api.test.example",
                    "/user/refuse", null, null, Object.class)).toBlocking().single();
            fail();
        } catch (RuntimeException e) {
            assertTrue(String.valueOf(e), e.getCause() instanceof RxError);
        }

        // the wallet refuses a user who set no pay password; the code's text is what the user is shown
        TNPCheckTradePasswordInput check = new TNPCheckTradePasswordInput();
        check.setUserId("u_nopay");
        check.setPassWord("123456");
        try {
            // The server refuses u_nopay here, so the call ends in an RxError whose errorCode is
            // looked up below.
            WalletModel.getInstance().checkTradePassword(check).toBlocking().single();
            fail();
        } catch (RuntimeException e) {
            assertEquals("未设置支付密码", ErrorCodeUtil.getMessage(((RxError) e.getCause()).errorCode).userMessage);
        }
    }

    @Test
    public void failedConnectionEndsWithIOException() {
        // Stopping the server first makes the connection fail before any response arrives, so the
        // cause is an IOException and not an RxError.
        server.stop();
        try {
            ToonServiceRxWrapper.getInstance().addPostJsonRequest("api.test.example", "/user/any", null)
                    .toBlocking().single();
            fail();
        } catch (RuntimeException e) {
            assertTrue(String.valueOf(e), e.getCause() instanceof IOException);
        }
        // A new server is started so that tearDown has a running one to stop.
        server = StandInServer.start();
    }

    @Test
    public void everyHostGoesToTheBaseUrl() {
        // resolveUrl puts the host name as the first path segment under the server's base URL and
        // keeps the path and the query.
        String url = ToonNetUtils.resolveUrl("api.user.example", "/user/x?a=1");
        assertEquals(server.getBaseUrl() + "/api.user.example/user/x?a=1", url);
        // An absolute URL with an IP and a port is rewritten the same way, with host:port as the
        // first path segment.
        String ip = ToonNetUtils.toBase("http://203.0.113.201:8107/user/getList");
        assertEquals(server.getBaseUrl() + "/203.0.113.201:8107/user/getList", ip);
        // The base URL is on the loopback address, so rewritten requests go to the local server.
        assertNotEquals(-1, ip.indexOf("127.0.0.1"));
    }
}
