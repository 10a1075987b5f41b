/*
 * One shared instance sends every wallet request through the private post. post hands the path,
 * input and answer type to ToonServiceRxWrapper as a POST_JSON call on DOMAIN and keeps only the
 * data part of the answer. Calls that return a list pass a Gson Type built from a TypeToken, so
 * the element type survives, and then replace a null list with an empty one. Threading is left to
 * the subscriber, as WalletWithdrawPresenter shows with subscribeOn(io) and observeOn(main
 * thread).
 */
package com.syvero.toon.business.toonpay.model;

import android.support.v4.util.Pair;

import com.google.gson.reflect.TypeToken;
import com.syvero.toon.business.toonpay.bean.TNPAddBankCardInput;
import com.syvero.toon.business.toonpay.bean.TNPAddBankCardOutput;
import com.syvero.toon.business.toonpay.bean.TNPAuthAccountOutput;
import com.syvero.toon.business.toonpay.bean.TNPCheckTradePasswordInput;
import com.syvero.toon.business.toonpay.bean.TNPCreateRechargeOrderInput;
import com.syvero.toon.business.toonpay.bean.TNPCreateRechargeOrderOutput;
import com.syvero.toon.business.toonpay.bean.TNPGetAccountInfoInput;
import com.syvero.toon.business.toonpay.bean.TNPGetAccountInfoOutput;
import com.syvero.toon.business.toonpay.bean.TNPGetBankCardInfoInput;
import com.syvero.toon.business.toonpay.bean.TNPGetBankCardInfoOutput;
import com.syvero.toon.business.toonpay.bean.TNPGetListBindBankCardInput;
import com.syvero.toon.business.toonpay.bean.TNPGetListBindBankCardOutput;
import com.syvero.toon.business.toonpay.bean.TNPGetListPayChannelsInput;
import com.syvero.toon.business.toonpay.bean.TNPGetListPayChannelsOutput;
import com.syvero.toon.business.toonpay.bean.TNPGetListPayMethodInput;
import com.syvero.toon.business.toonpay.bean.TNPGetListPayMethodOutput;
import com.syvero.toon.business.toonpay.bean.TNPGetListRechargeGoodsInput;
import com.syvero.toon.business.toonpay.bean.TNPGetListRechargeGoodsOutput;
import com.syvero.toon.business.toonpay.bean.TNPGetListRechargeOutput;
import com.syvero.toon.business.toonpay.bean.TNPGetListRefundOutput;
import com.syvero.toon.business.toonpay.bean.TNPGetListTradeOutput;
import com.syvero.toon.business.toonpay.bean.TNPGetListWithdrawOutput;
import com.syvero.toon.business.toonpay.bean.TNPModifyTradePasswordInput;
import com.syvero.toon.business.toonpay.bean.TNPOrderStatusInput;
import com.syvero.toon.business.toonpay.bean.TNPRechargeInput;
import com.syvero.toon.business.toonpay.bean.TNPRemoveBankCardInput;
import com.syvero.toon.business.toonpay.bean.TNPResetTradePasswordInput;
import com.syvero.toon.business.toonpay.bean.TNPSetTradePasswordInput;
import com.syvero.toon.business.toonpay.model.bean.TNPPayKeyInput;
import com.syvero.toon.business.toonpay.model.bean.TNPPayKeyOutput;
import com.syvero.toon.business.toonpay.model.bean.WalletAuthAccountInputForm;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import rx.Observable;

/**
 * The wallet's server calls (account, bank cards, pay password, trades, recharge): each posts its
 * input as JSON to the wallet host and gives the answer's data, or an RxError with the answer's
 * code.
 */
public class WalletModel {
    /** The wallet server's host. */
    public static final String DOMAIN = "wallet.example";
    /** Records asked for per page of a trading list. */
    public static final int PAGE_SIZE = 20;

    /**
     * Built eagerly with the class. The class has no mutable fields, only constants, so every
     * caller shares this one object.
     */
    private static final WalletModel INSTANCE = new WalletModel();

    public static WalletModel getInstance() {
        return INSTANCE;
    }

    /**
     * Every call goes through here. The request yields a pair of the answer's MetaBean and its
     * data read as TYPE, and ToonServiceRxWrapper.data reduces that pair to the data alone. A
     * plain class is enough for single objects, but generic lists need the Type from a TypeToken.
     */
    private <T> Observable<T> post(String path, Object input, Type type) {
        Observable<Pair<MetaBean, T>> request = ToonServiceRxWrapper.getInstance()
                .request("POST_JSON", DOMAIN, path, input, null, type);
        return ToonServiceRxWrapper.data(request);
    }

    /**
     * Builds the body shared by the four trade lists, a fresh map per call. For example, page(2)
     * gives {page=2, pageSize=20}. The caller chooses the page number, and nothing here checks it
     * for zero or a negative value.
     */
    private static Map<String, Object> page(int pageNo) {
        Map<String, Object> input = new java.util.HashMap<>();
        input.put("page", pageNo);
        input.put("pageSize", PAGE_SIZE);
        return input;
    }

    public Observable<TNPGetAccountInfoOutput> getAccountInfo(TNPGetAccountInfoInput input) {
        return post("/user/getAccountInfo", input, TNPGetAccountInfoOutput.class);
    }

    /**
     * The answer's data is read as a String. WalletWithdrawPresenter treats any onNext as success
     * and never reads the string, and the other String calls follow the same pattern.
     */
    public Observable<String> setTradePassword(TNPSetTradePasswordInput input) {
        return post("/user/setTradePassword", input, String.class);
    }

    public Observable<String> checkTradePassword(TNPCheckTradePasswordInput input) {
        return post("/user/checkTradePassword", input, String.class);
    }

    public Observable<String> modifyTradePassword(TNPModifyTradePasswordInput input) {
        return post("/user/modifyTradePassword", input, String.class);
    }

    public Observable<String> resetTradePassword(TNPResetTradePasswordInput input) {
        return post("/user/resetTradePassword", input, String.class);
    }

    public Observable<TNPAuthAccountOutput> authAccount(WalletAuthAccountInputForm input) {
        return post("/user/authAccount", input, TNPAuthAccountOutput.class);
    }

    public Observable<TNPPayKeyOutput> sendVerifyCode(TNPPayKeyInput input) {
        return post("/user/sendVerifyCode", input, TNPPayKeyOutput.class);
    }

    public Observable<TNPGetBankCardInfoOutput> getBankCardInfo(TNPGetBankCardInfoInput input) {
        return post("/bankcard/getBankCardInfo", input, TNPGetBankCardInfoOutput.class);
    }

    public Observable<TNPAddBankCardOutput> addBankCard(TNPAddBankCardInput input) {
        return post("/bankcard/addBankCard", input, TNPAddBankCardOutput.class);
    }

    /**
     * The anonymous TypeToken subclass keeps List<TNPGetListBindBankCardOutput> at runtime. With a
     * raw List, Gson would fill the list with its own maps instead of beans. orEmpty then turns a
     * null data part into an empty list, so subscribers never receive null.
     */
    public Observable<List<TNPGetListBindBankCardOutput>> getListBindBankCard(TNPGetListBindBankCardInput input) {
        return this.<List<TNPGetListBindBankCardOutput>>post("/bankcard/getListBindBankCard", input,
                new TypeToken<List<TNPGetListBindBankCardOutput>>() {
                }.getType()).map(WalletModel::orEmpty);
    }

    public Observable<String> removeBankCard(TNPRemoveBankCardInput input) {
        return post("/bankcard/removeBankCard", input, String.class);
    }

    /**
     * Withdraws AMOUNT fen of the balance to the bound card CARDNO, the pay password confirming it.
     */
    public Observable<String> withdraw(String userId, String password, int amount, String cardNo) {
        // Built as a map rather than a bean, so these keys are exactly the names sent. userType is
        // always "01" on this path.
        Map<String, Object> input = new java.util.HashMap<>();
        input.put("userId", userId);
        input.put("userType", "01");
        input.put("password", password);
        // The int is sent as its decimal string, so 1050 becomes "1050". Nothing here checks the
        // sign or the size of the amount.
        input.put("txAmount", String.valueOf(amount));
        input.put("cardNo", cardNo);
        return post("/trade/withdraw", input, String.class);
    }

    public Observable<String> recharge(TNPRechargeInput input) {
        return post("/trade/recharge", input, String.class);
    }

    /** The state of a recharge order ("1" paid); asking also settles a paid order into the balance. */
    public Observable<String> queryOrderStatus(TNPOrderStatusInput input) {
        return post("/trade/queryOrderStatus", input, String.class);
    }

    public Observable<List<TNPGetListPayMethodOutput>> getListPayMethod(TNPGetListPayMethodInput input) {
        // Same list handling as getListBindBankCard: the Type keeps the element class, and a null
        // answer becomes an empty list.
        return this.<List<TNPGetListPayMethodOutput>>post("/trade/getListPayMethod", input,
                new TypeToken<List<TNPGetListPayMethodOutput>>() {
                }.getType()).map(WalletModel::orEmpty);
    }

    public Observable<TNPGetListPayChannelsOutput> getListPayChannels(TNPGetListPayChannelsInput input) {
        return post("/trade/getListPayChannels", input, TNPGetListPayChannelsOutput.class);
    }

    /**
     * Takes only a page number. The body is page(pageNo) and nothing else. A page past the end
     * gives whatever list the server returns, or an empty list if the data part is null.
     */
    public Observable<List<TNPGetListTradeOutput>> getListTrade(int pageNo) {
        return this.<List<TNPGetListTradeOutput>>post("/trade/getListTrade", page(pageNo),
                new TypeToken<List<TNPGetListTradeOutput>>() {
                }.getType()).map(WalletModel::orEmpty);
    }

    public Observable<List<TNPGetListRechargeOutput>> getListRecharge(int pageNo) {
        // Same shape as getListTrade, on the recharge path.
        return this.<List<TNPGetListRechargeOutput>>post("/trade/getListRecharge", page(pageNo),
                new TypeToken<List<TNPGetListRechargeOutput>>() {
                }.getType()).map(WalletModel::orEmpty);
    }

    public Observable<List<TNPGetListWithdrawOutput>> getListWithdraw(int pageNo) {
        // Same shape as getListTrade, on the withdrawal path.
        return this.<List<TNPGetListWithdrawOutput>>post("/trade/getListWithdraw", page(pageNo),
                new TypeToken<List<TNPGetListWithdrawOutput>>() {
                }.getType()).map(WalletModel::orEmpty);
    }

    public Observable<List<TNPGetListRefundOutput>> getListRefund(int pageNo) {
        // Same shape as getListTrade, on the refund path.
        return this.<List<TNPGetListRefundOutput>>post("/trade/getListRefund", page(pageNo),
                new TypeToken<List<TNPGetListRefundOutput>>() {
                }.getType()).map(WalletModel::orEmpty);
    }

    public Observable<TNPGetListRechargeGoodsOutput> getListRechargeGoods(TNPGetListRechargeGoodsInput input) {
        return post("/recharge/getListRechargeGoods", input, TNPGetListRechargeGoodsOutput.class);
    }

    public Observable<TNPCreateRechargeOrderOutput> createRechargeOrder(TNPCreateRechargeOrderInput input) {
        return post("/recharge/createRechargeOrder", input, TNPCreateRechargeOrderOutput.class);
    }

    /**
     * The month a trade belongs to, as the trading lists group their records: "yyyy年MM月".
     */
    public String getTradeTimeFromMillisecond(long time) {
        // Creates a new SimpleDateFormat on each call, because that class is not thread-safe and
        // these methods may run from different subscribers. It formats in the device's default
        // time zone; Locale.CHINA only fixes the symbols. For example, 0 in a UTC+8 zone gives
        // "1970年01月".
        return new SimpleDateFormat("yyyy年MM月", Locale.CHINA).format(new Date(time));
    }

    /**
     * The time of a trade as its detail page shows it: "yyyy-MM-dd HH:mm:ss".
     */
    public String getTradeDetailTimeFromMillisecond(long time) {
        // Uses the same per-call formatter and default time zone as the month format. For example,
        // 0 in a UTC+8 zone gives "1970-01-01 08:00:00".
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(time));
    }

    /**
     * Shared by all the list calls. A null list becomes a fresh ArrayList. Any other list, empty
     * or not, passes through as the same instance.
     */
    private static <T> List<T> orEmpty(List<T> list) {
        return list == null ? new ArrayList<T>() : list;
    }
}
