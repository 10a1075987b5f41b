/*
 * Drives WalletModel's pay-password and withdrawal calls against the server and asserts the error
 * codes WalletEndpoints defines. errorOf turns a failed call into its RxError code and fails the
 * test if the call succeeds. setInput and check fill the request beans for USER, whose id is also
 * saved in SharedPreferencesUtil before each test. WalletModel is one shared instance, so the
 * account state lives only in the server, which is restarted for each test.
 */
package com.syvero.toon.business.toonpay.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.syvero.toon.business.toonpay.bean.TNPCheckTradePasswordInput;
import com.syvero.toon.business.toonpay.bean.TNPGetAccountInfoInput;
import com.syvero.toon.business.toonpay.bean.TNPSetTradePasswordInput;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.Observable;
import standin.StandInServer;
import standin.WalletEndpoints;

/**
 * The wallet's pay password and balance rules, through WalletModel against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletRulesTest {
    /**
     * Used both as the saved user id and in every request, so the server's account row is keyed by
     * it.
     */
    private static final String USER = "u8";
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
        SharedPreferencesUtil.getInstance().putUserId(USER);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * toBlocking().single() rethrows the observable's error wrapped in a RuntimeException, so the
     * code is read from its cause.
     */
    private static int errorOf(Observable<?> call) {
        try {
            call.toBlocking().single();
        } catch (RuntimeException e) {
            Throwable cause = e.getCause();
            assertTrue("not an RxError: " + e, cause instanceof RxError);
            return ((RxError) cause).errorCode;
        }
        // Reached when single() returned a value; the return after fail only satisfies the
        // compiler.
        fail("the call was accepted");
        return 0;
    }

    private static TNPSetTradePasswordInput setInput(String password1, String password2) {
        TNPSetTradePasswordInput input = new TNPSetTradePasswordInput();
        input.setPassword1(password1);
        input.setPassword2(password2);
        input.setUserId(USER);
        input.setUserType("01");
        return input;
    }

    private static Observable<String> check(String password) {
        TNPCheckTradePasswordInput input = new TNPCheckTradePasswordInput();
        input.setPassWord(password);
        input.setUserId(USER);
        input.setUserType("01");
        return WalletModel.getInstance().checkTradePassword(input);
    }

    @Test
    public void payPasswordIsSetCheckedAndLockedAfterThreeWrongOnes() {
        WalletModel model = WalletModel.getInstance();
        // No password is set yet, so checking any password fails with NO_PASSWORD.
        assertEquals(WalletEndpoints.NO_PASSWORD, errorOf(check("123456")));
        // Two different entries are refused before any password is stored.
        assertEquals(WalletEndpoints.PASSWORDS_DIFFER, errorOf(model.setTradePassword(setInput("123456", "654321"))));
        assertEquals("success", model.setTradePassword(setInput("123456", "123456")).toBlocking().single());

        TNPGetAccountInfoInput info = new TNPGetAccountInfoInput();
        info.setUserId(USER);
        // Once a password is set, the account info's password field reads "1".
        assertEquals("1", model.getAccountInfo(info).toBlocking().single().getPassword());

        assertEquals("success", check("123456").toBlocking().single());
        // Wrong tries are counted: the first two give WRONG_PASSWORD and the third gives
        // PASSWORD_LOCKED. After that even the right 123456 is refused, so the lock holds whatever
        // is typed.
        assertEquals(WalletEndpoints.WRONG_PASSWORD, errorOf(check("111111")));
        assertEquals(WalletEndpoints.WRONG_PASSWORD, errorOf(check("222222")));
        assertEquals(WalletEndpoints.PASSWORD_LOCKED, errorOf(check("333333")));
        assertEquals(WalletEndpoints.PASSWORD_LOCKED, errorOf(check("123456")));
    }

    @Test
    public void withdrawalMayNotExceedTheBalance() {
        WalletModel model = WalletModel.getInstance();
        model.setTradePassword(setInput("123456", "123456")).toBlocking().single();
        // The account row that the set call created is edited in the store directly, to give it a
        // balance of 1000.
        server.store().first("account", "userId", USER).addProperty("avaBalance", "1000");

        // 1001 is one over the balance of 1000, so it is refused. 400 is then accepted and leaves
        // 1000 − 400 = 600, and that one withdrawal is the one trade on page 1.
        assertEquals(WalletEndpoints.BALANCE_TOO_LOW, errorOf(model.withdraw(USER, "123456", 1001, "6222020200112233445")));
        assertEquals("success", model.withdraw(USER, "123456", 400, "6222020200112233445").toBlocking().single());
        TNPGetAccountInfoInput info = new TNPGetAccountInfoInput();
        info.setUserId(USER);
        assertEquals("600", model.getAccountInfo(info).toBlocking().single().getAvaBalance());
        assertEquals(1, model.getListTrade(1).toBlocking().single().size());
    }
}
