/*
 * Handlers registered in register read and write shared Store tables (account, card, order, trade,
 * packet, grab and others), keyed by the user from the X-Toon-User-ID header or else the userId
 * field; an empty account is created the first time a user is looked up. Amounts are parsed as
 * integers, and missing or unparsable text counts as 0. Every change to avaBalance also appends a
 * row to the trade table, which the list endpoints return newest first. Withdrawing, recharging,
 * paying from the balance and sending lucky money all pass checkPassword first: it counts wrong
 * tries on the account and refuses once MAX_TRIES is reached, until the password is set or reset
 * again.
 */
package standin;

/*
 * Part of the stand-in server (see StandInServer): the endpoints of the wallet
 * (wallet.example: account, pay password, bank cards, trades) and lucky money
 * (redpacket.example). Each keeps what the app sends in the Store and answers from it; the
 * wallet's rules (password checks and lock, amounts against the balance, card lists) run here.
 * Nothing is paid through a payment service: recharges stay unpaid orders.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/** The wallet and lucky money stand-in endpoints. */
public class WalletEndpoints implements Endpoints {
    static final String WALLET = "wallet.example";
    static final String PACKET = "redpacket.example";
    /** Wrong pay password, may try again. */
    public static final int WRONG_PASSWORD = 124030;
    /** Pay password locked after MAX_TRIES wrong ones. */
    public static final int PASSWORD_LOCKED = 124038;
    public static final int PASSWORDS_DIFFER = 124031;
    public static final int BALANCE_TOO_LOW = 124032;
    public static final int NOT_FOUND = 124033;
    public static final int WRONG_CODE = 124034;
    public static final int NOT_VERIFIED = 124035;
    public static final int BAD_CARD = 124036;
    public static final int NO_PASSWORD = 124037;
    static final int MAX_TRIES = 3;
    /** Rows of a lucky money list page. */
    static final int PAGE_SIZE = 20;
    static final String PAYGATE = "pay.example";
    /** The pay channels the gateway takes besides the wallet balance. */
    static final String[] CHANNELS = {"wechatpay", "chinapay", "alipay"};

    private final Random random = new Random();

    @Override
    public void register(StandInServer server) {
        Store store = server.store();

        server.on(WALLET, "/user/getAccountInfo", req -> {
            JsonObject out = account(store, req).deepCopy();
            for (String secret : new String[]{"tradePassword", "vcode", "authKey", "tries"}) {
                out.remove(secret);
            }
            return out;
        });
        server.on(WALLET, "/user/setTradePassword", req -> {
            String p1 = req.get("password1");
            if (p1 == null || !p1.matches("\\d{6}") || !p1.equals(req.get("password2"))) {
                throw new StandInServer.Failure(PASSWORDS_DIFFER, "两次支付密码不一致");
            }
            JsonObject account = account(store, req);
            account.addProperty("tradePassword", p1);
            account.addProperty("password", "1");
            account.addProperty("tries", 0);
            return "success";
        });
        server.on(WALLET, "/user/checkTradePassword", req -> {
            checkPassword(account(store, req), req.get("passWord"));
            return "success";
        });
        server.on(WALLET, "/user/modifyTradePassword", req -> {
            JsonObject account = account(store, req);
            checkPassword(account, req.get("oldPassWord"));
            String p1 = req.get("newPassWord1");
            if (p1 == null || !p1.matches("\\d{6}") || !p1.equals(req.get("newPassWord2"))) {
                throw new StandInServer.Failure(PASSWORDS_DIFFER, "两次支付密码不一致");
            }
            account.addProperty("tradePassword", p1);
            return "success";
        });
        server.on(WALLET, "/user/authAccount", req -> {
            JsonObject account = account(store, req);
            if (!"1".equals(text(account, "certified")) || !eq(account, "bindCardName", req.get("name"))
                    || !eq(account, "bindCardIdNo", req.get("idNo"))) {
                throw new StandInServer.Failure(NOT_VERIFIED, "身份信息与绑定银行卡不符");
            }
            // the SMS code of /user/sendVerifyCode comes as "message"
            String code = text(account, "vcode");
            if (code == null || !code.equals(req.get("message"))) {
                throw new StandInServer.Failure(WRONG_CODE, "验证码错误");
            }
            account.remove("vcode");
            String authKey = Long.toHexString(random.nextLong());
            account.addProperty("authKey", authKey);
            JsonObject out = new JsonObject();
            out.addProperty("authKey", authKey);
            return out;
        });
        server.on(WALLET, "/user/sendVerifyCode", req -> {
            JsonObject account = account(store, req);
            String code = String.format("%04d", random.nextInt(10000));
            account.addProperty("vcode", code);
            account.addProperty("mobile", req.get("mobile"));
            JsonObject out = new JsonObject();
            out.addProperty("sign", Long.toHexString(random.nextLong()));
            return out;
        });
        server.on(WALLET, "/user/resetTradePassword", req -> {
            JsonObject account = account(store, req);
            // the app sends the authKey of /user/authAccount as "vcode"
            String authKey = text(account, "authKey");
            if (authKey == null || !authKey.equals(req.get("vcode"))) {
                throw new StandInServer.Failure(WRONG_CODE, "验证码错误");
            }
            String password = req.get("password");
            if (password == null || !password.matches("\\d{6}")) {
                throw new StandInServer.Failure(PASSWORDS_DIFFER, "支付密码须为6位数字");
            }
            account.addProperty("tradePassword", password);
            account.addProperty("password", "1");
            account.addProperty("tries", 0);
            account.remove("authKey");
            return "success";
        });

        server.on(WALLET, "/bankcard/getBankCardInfo", req -> {
            String no = req.get("bankCardNo");
            if (no == null || !no.matches("\\d{16,19}") || !luhn(no)) {
                throw new StandInServer.Failure(BAD_CARD, "银行卡号有误");
            }
            JsonObject out = bank(no);
            out.addProperty("cardType", "2");
            return out;
        });
        server.on(WALLET, "/bankcard/addBankCard", req -> {
            JsonObject account = account(store, req);
            String no = req.get("cardNo");
            if (no == null || !no.matches("\\d{16,19}") || !luhn(no)) {
                throw new StandInServer.Failure(BAD_CARD, "银行卡号有误");
            }
            JsonObject card = req.params().deepCopy();
            // the card's bank, as /bankcard/getBankCardInfo names it
            card.add("bankCode", bank(no).get("bankCode"));
            card.add("bankName", bank(no).get("bankName"));
            card.addProperty("userId", text(account, "userId"));
            card.addProperty("quotaEvery", "5000000");
            card.addProperty("quotaDaily", "20000000");
            store.remove("card", "cardNo", no);
            store.add("card", card);
            account.addProperty("certified", "1");
            account.addProperty("bindCardName", req.get("name"));
            account.addProperty("bindCardIdNo", req.get("idNo"));
            JsonObject order = order(store, account, "1", no);
            JsonObject out = new JsonObject();
            out.addProperty("content", encrypt(order.toString()));
            return out;
        });
        server.on(WALLET, "/bankcard/getListBindBankCard", req -> {
            JsonArray list = new JsonArray();
            for (JsonObject card : cards(store, userId(req))) {
                list.add(card);
            }
            return list;
        });
        server.on(WALLET, "/bankcard/removeBankCard", req -> {
            String user = userId(req);
            if (store.remove("card", "cardNo", req.get("cardNo")) == 0) {
                throw new StandInServer.Failure(NOT_FOUND, "银行卡不存在");
            }
            if (cards(store, user).isEmpty()) {
                account(store, req).addProperty("certified", "0");
            }
            return "success";
        });

        server.on(WALLET, "/trade/recharge", req -> {
            JsonObject account = account(store, req);
            checkPassword(account, req.get("password"));
            int amount = amount(req.get("txAmount"));
            List<JsonObject> cards = cards(store, userId(req));
            if (cards.isEmpty()) {
                throw new StandInServer.Failure(NOT_FOUND, "请先添加银行卡");
            }
            JsonObject order = order(store, account, String.format("%.2f", amount / 100.0),
                    text(cards.get(0), "cardNo"));
            JsonObject voucher = new JsonObject();
            voucher.addProperty("content", encrypt(order.toString()));
            return voucher.toString();
        });
        server.on(WALLET, "/trade/withdraw", req -> {
            JsonObject account = account(store, req);
            checkPassword(account, req.get("password"));
            int amount = amount(req.get("txAmount"));
            int balance = amount(text(account, "avaBalance"));
            if (amount <= 0 || amount > balance) {
                throw new StandInServer.Failure(BALANCE_TOO_LOW, "余额不足");
            }
            account.addProperty("avaBalance", String.valueOf(balance - amount));
            JsonObject row = new JsonObject();
            row.addProperty("userId", text(account, "userId"));
            row.addProperty("amount", String.valueOf(amount));
            row.addProperty("withdrawTime", System.currentTimeMillis());
            row.addProperty("cardNo", req.get("cardNo"));
            store.add("withdraw", row);
            trade(store, text(account, "userId"), "提现", -amount);
            return "success";
        });
        server.on(WALLET, "/trade/queryOrderStatus", req -> {
            JsonObject order = store.first("order", "no_order", req.get("txFlowNo"));
            if (order == null) {
                throw new StandInServer.Failure(NOT_FOUND, "订单不存在");
            }
            return text(order, "status");
        });
        server.on(WALLET, "/trade/getListTrade", req -> page(store, "trade", userId(req), req));
        server.on(WALLET, "/trade/getListRecharge", req -> page(store, "rechargeDone", userId(req), req));
        server.on(WALLET, "/trade/getListWithdraw", req -> page(store, "withdraw", userId(req), req));
        server.on(WALLET, "/trade/getListRefund", req -> page(store, "refund", userId(req), req));

        // The cashier desk: the pay methods of a merchant's order, the wallet balance first.
        server.on(WALLET, "/trade/getListPayChannels", req -> {
            JsonObject account = account(store, req);
            JsonObject out = new JsonObject();
            // "1" would mean the merchant takes channel pay only (no wallet); the user's wallet pays here
            out.addProperty("accountFlag", "0");
            out.add("channelList", payMethods(account));
            return out;
        });
        server.on(WALLET, "/trade/getListPayMethod", req -> payMethods(account(store, req)));

        // Phone recharge: the goods of the number's operator (a number that is no mobile number has operator -1).
        server.on(WALLET, "/recharge/getListRechargeGoods", req -> {
            String mobile = req.get("mobile");
            JsonObject out = new JsonObject();
            if (mobile == null || !mobile.matches("1\\d{10}")) {
                out.addProperty("operator", "-1");
                return out;
            }
            out.addProperty("operator", mobile.startsWith("13") || mobile.startsWith("15") ? "移动" : "联通");
            out.addProperty("district", "北京");
            JsonArray goods = new JsonArray();
            for (int yuan : "2".equals(req.get("category")) ? new int[]{5, 10, 30} : new int[]{10, 50, 100}) {
                JsonObject sale = new JsonObject();
                sale.addProperty("saleId", req.get("category") + "-" + yuan);
                sale.addProperty("salePrice", yuan + "元");
                JsonArray sales = new JsonArray();
                sales.add(sale);
                JsonObject good = new JsonObject();
                good.addProperty("goodsName", yuan + ("2".equals(req.get("category")) ? "元流量" : "元话费"));
                good.add("salePriceList", sales);
                goods.add(good);
            }
            out.add("rechargeGoodList", goods);
            return out;
        });
        server.on(WALLET, "/recharge/createRechargeOrder", req -> {
            String saleId = req.get("saleId");
            int yuan = saleId == null ? 0 : amount(saleId.substring(saleId.indexOf('-') + 1));
            if (yuan <= 0) {
                throw new StandInServer.Failure(NOT_FOUND, "商品不存在");
            }
            // the order to pay at the cashier desk, handed over as toon://cashier?args=ORDER, enciphered and signed
            JsonObject buy = new JsonObject();
            buy.addProperty("merNo", "recharge");
            buy.addProperty("outOrderNo", String.valueOf(store.nextId()));
            buy.addProperty("txAmount", String.valueOf(yuan * 100));
            buy.addProperty("txTime", String.valueOf(System.currentTimeMillis()));
            buy.addProperty("body", req.get("mobile") + "充值" + yuan + "元");
            buy.addProperty("subject", "话费充值");
            store.add("buy", buy);
            try {
                String args = URLEncoder.encode(URLEncoder.encode(buy.toString(), "UTF-8"), "UTF-8");
                String content = encrypt("toon://cashier?args=" + args);
                JsonObject out = new JsonObject();
                out.addProperty("content", content);
                out.addProperty("sign", md5(content).toUpperCase());
                return out;
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        });

        // The pay gateway: a merchant's signing key, its pay channels, and unpaid pay orders. (the SDK names it paygate.example)
        for (String gate : new String[]{PAYGATE, "paygate.example"}) {
            server.on(gate, "/toonpay/getToonPayKey", req -> {
                JsonObject merchant = store.first("merchant", "merNo", req.get("merNo"));
                if (merchant == null) {
                    merchant = new JsonObject();
                    merchant.addProperty("merNo", req.get("merNo"));
                    merchant.addProperty("sign", Long.toHexString(random.nextLong()));
                    merchant = store.add("merchant", merchant);
                }
                JsonObject out = new JsonObject();
                out.addProperty("sign", text(merchant, "sign"));
                return out;
            });
            server.on(gate, "/user/getToonPayChannel", req -> {
                JsonArray channels = new JsonArray();
                for (String code : CHANNELS) {
                    channels.add(code);
                }
                return channels;
            });
            server.on(gate, "/toonpay/airCreatePayOrder", req -> {
                JsonObject order = req.params().deepCopy();
                order.addProperty("status", "0");
                if ("syspay".equals(req.get("channelCode"))) {
                    // the wallet balance pays at once: the pay password (sent enciphered) and the balance decide
                    JsonObject account = account(store, req);
                    checkPassword(account, decrypt(req.get("password")));
                    int amount = amount(req.get("txAmount"));
                    int balance = amount(text(account, "avaBalance"));
                    if (amount <= 0 || amount > balance) {
                        throw new StandInServer.Failure(BALANCE_TOO_LOW, "余额不足");
                    }
                    account.addProperty("avaBalance", String.valueOf(balance - amount));
                    trade(store, text(account, "userId"), req.get("body"), -amount);
                    order.addProperty("status", "1");
                }
                order.remove("password");
                store.add("payOrder", order);
                JsonObject out = new JsonObject();
                out.addProperty("payVoucher", "out_trade_no=" + req.get("outOrderNo") + "&total_fee=" + req.get("txAmount"));
                return out;
            });
        }

        server.on(PACKET, "/redpacket/genRedPacketId", req -> {
            JsonObject row = new JsonObject();
            row.addProperty("redPacketId", String.valueOf(store.nextId()));
            row.addProperty("token", Long.toHexString(random.nextLong()));
            row.addProperty("userId", userId(req));
            store.add("packetId", row);
            return row;
        });
        server.on(PACKET, "/redpacket/createRedPacket", req -> {
            JsonObject made = store.first("packetId", "redPacketId", req.get("redPacketId"));
            if (made == null || !eq(made, "token", req.get("sign"))) {
                throw new StandInServer.Failure(NOT_FOUND, "红包不存在");
            }
            JsonObject account = account(store, req);
            checkPassword(account, req.get("password"));
            int amount = amount(req.get("amount"));
            int count = Math.max(1, amount(req.get("count")));
            int balance = amount(text(account, "avaBalance"));
            if (amount < count || amount > balance) {
                throw new StandInServer.Failure(BALANCE_TOO_LOW, "余额不足");
            }
            account.addProperty("avaBalance", String.valueOf(balance - amount));
            trade(store, text(account, "userId"), "发红包", -amount);
            JsonObject packet = req.params().deepCopy();
            packet.remove("password");
            packet.remove("sign");
            packet.addProperty("fromUserId", text(account, "userId"));
            packet.addProperty("count", String.valueOf(count));
            packet.addProperty("remainAmount", String.valueOf(amount));
            packet.addProperty("remainCount", count);
            packet.addProperty("status", "1");
            long now = System.currentTimeMillis();
            packet.addProperty("startTime", now);
            // a packet not taken within a day expires
            packet.addProperty("endTime", now + 24L * 3600 * 1000);
            store.remove("packetId", "redPacketId", req.get("redPacketId"));
            store.add("packet", packet);
            JsonObject im = new JsonObject();
            im.addProperty("redPacketId", req.get("redPacketId"));
            im.addProperty("remark", req.get("remark"));
            im.addProperty("packetType", req.get("packetType"));
            im.addProperty("recvType", req.get("recvType"));
            JsonObject out = new JsonObject();
            out.addProperty("content", im.toString());
            return out;
        });
        server.on(PACKET, "/redpacket/getRecvNumber", req -> {
            JsonObject packet = packet(store, req.get("redPacketId"));
            String user = userId(req);
            JsonObject out = new JsonObject();
            out.addProperty("fromUserId", text(packet, "fromUserId"));
            out.addProperty("recvNumber", String.valueOf(store.find("grab", "redPacketId", req.get("redPacketId")).size()));
            boolean got = !store.where("grab", r -> eq(r, "redPacketId", req.get("redPacketId"))
                    && eq(r, "userId", user)).isEmpty();
            // 1: may be opened; 2: this user has opened it already; 3: all taken
            out.addProperty("packetStatus", got ? "2" : packet.get("remainCount").getAsInt() == 0 ? "3" : "1");
            return out;
        });
        server.on(PACKET, "/redpacket/openRedPacket", req -> {
            JsonObject packet = packet(store, req.get("redPacketId"));
            String user = userId(req);
            if (!store.where("grab", r -> eq(r, "redPacketId", req.get("redPacketId")) && eq(r, "userId", user)).isEmpty()) {
                throw new StandInServer.Failure(NOT_FOUND, "已领取过该红包");
            }
            int remainCount = packet.get("remainCount").getAsInt();
            int remain = amount(text(packet, "remainAmount"));
            if (remainCount == 0) {
                throw new StandInServer.Failure(NOT_FOUND, "红包已领完");
            }
            // recvType "2" (拼手气): a random share; "1" (ordinary): equal shares
            int share = remainCount == 1 ? remain : "2".equals(text(packet, "recvType"))
                    ? 1 + random.nextInt(Math.max(1, 2 * remain / remainCount - 1)) : remain / remainCount;
            packet.addProperty("remainCount", remainCount - 1);
            packet.addProperty("remainAmount", String.valueOf(remain - share));
            if (remainCount == 1) {
                packet.addProperty("status", "2");
            }
            JsonObject grab = new JsonObject();
            grab.addProperty("redPacketId", req.get("redPacketId"));
            grab.addProperty("userId", user);
            grab.addProperty("feedId", req.get("recvFeedId"));
            // the receiver's card title as the app sends it, else as the card service keeps it
            JsonObject card = store.first("feed", "feedId", req.get("recvFeedId"));
            grab.addProperty("title", req.get("recvFeedTitle") != null || card == null
                    ? req.get("recvFeedTitle") : text(card, "title"));
            grab.addProperty("amount", String.valueOf(share));
            grab.addProperty("fromFeedId", text(packet, "fromFeedId"));
            grab.addProperty("fromFeedTitle", text(packet, "fromFeedTitle"));
            grab.addProperty("startTime", System.currentTimeMillis());
            store.add("grab", grab);
            JsonObject account = account(store, user);
            account.addProperty("avaBalance", String.valueOf(amount(text(account, "avaBalance")) + share));
            trade(store, user, "收红包", share);
            return String.valueOf(share);
        });
        server.on(PACKET, "/redpacket/getRedPacketDetail", req -> {
            JsonObject packet = packet(store, req.get("redPacketId")).deepCopy();
            String user = userId(req);
            List<JsonObject> grabs = store.find("grab", "redPacketId", req.get("redPacketId"));
            packet.addProperty("receiverCount", String.valueOf(grabs.size()));
            for (JsonObject g : grabs) {
                if (eq(g, "userId", user)) {
                    packet.addProperty("grabAmount", text(g, "amount"));
                }
            }
            return packet;
        });
        server.on(PACKET, "/redpacket/getListPacketReceiver", req -> {
            // the asked page (PAGE_SIZE receivers, in the order they opened it)
            List<JsonObject> grabs = store.find("grab", "redPacketId", req.get("redPacketId"));
            int from = Math.max(0, amount(req.get("page")) - 1) * PAGE_SIZE;
            JsonArray list = new JsonArray();
            for (int i = from; i < grabs.size() && i < from + PAGE_SIZE; i++) {
                list.add(grabs.get(i));
            }
            return list;
        });
        server.on(PACKET, "/redpacket/getListRecvPacket", req -> yearPage(store.find("grab", "userId", userId(req)), req));
        server.on(PACKET, "/redpacket/getListSendPacket", req -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : yearPage(store.find("packet", "fromUserId", userId(req)), req)) {
                JsonObject row = e.getAsJsonObject().deepCopy();
                row.addProperty("feedId", text(row, "fromFeedId"));
                list.add(row);
            }
            return list;
        });
        server.on(PACKET, "/redpacket/getRecvPacketDetail", req -> {
            int sum = 0;
            for (JsonObject g : store.find("grab", "userId", userId(req))) {
                sum += inYear(g, req.get("year")) ? amount(text(g, "amount")) : 0;
            }
            JsonObject out = new JsonObject();
            out.addProperty("amount", String.valueOf(sum));
            return out;
        });
        server.on(PACKET, "/redpacket/getSendPacketDetail", req -> {
            int sum = 0;
            for (JsonObject p : store.find("packet", "fromUserId", userId(req))) {
                sum += inYear(p, req.get("year")) ? amount(text(p, "amount")) : 0;
            }
            JsonObject out = new JsonObject();
            out.addProperty("amount", String.valueOf(sum));
            return out;
        });
    }

    /** The user a request is made for: its user header, else its userId field. */
    static String userId(StandInServer.Request req) {
        String user = req.header("X-Toon-User-ID");
        return user == null || user.isEmpty() ? req.get("userId") : user;
    }

    private JsonObject account(Store store, StandInServer.Request req) {
        return account(store, userId(req));
    }

    /** The user's wallet account, made empty on first use. */
    static JsonObject account(Store store, String userId) {
        JsonObject account = store.first("account", "userId", userId);
        if (account == null) {
            JsonObject row = new JsonObject();
            row.addProperty("userId", userId);
            row.addProperty("avaBalance", "0");
            row.addProperty("password", "0");
            row.addProperty("certified", "0");
            row.addProperty("tries", 0);
            account = store.add("account", row);
        }
        account.addProperty("bankCardCount", String.valueOf(cards(store, userId).size()));
        return account;
    }

    static List<JsonObject> cards(Store store, String userId) {
        return store.find("card", "userId", userId);
    }

    /** The pay password rule: set, not locked, right; MAX_TRIES wrong ones lock it. */
    static void checkPassword(JsonObject account, String password) throws StandInServer.Failure {
        if (!"1".equals(text(account, "password"))) {
            throw new StandInServer.Failure(NO_PASSWORD, "未设置支付密码");
        }
        int tries = account.get("tries").getAsInt();
        if (tries >= MAX_TRIES) {
            throw new StandInServer.Failure(PASSWORD_LOCKED, "支付密码已锁定");
        }
        if (!eq(account, "tradePassword", password)) {
            account.addProperty("tries", tries + 1);
            throw new StandInServer.Failure(tries + 1 >= MAX_TRIES ? PASSWORD_LOCKED : WRONG_PASSWORD, "支付密码错误");
        }
        account.addProperty("tries", 0);
    }

    /** The wallet balance ("syspay") and the gateway's channels, as pay methods of the user. */
    private static JsonArray payMethods(JsonObject account) {
        JsonArray list = new JsonArray();
        JsonObject wallet = new JsonObject();
        wallet.addProperty("channelCode", "syspay");
        wallet.addProperty("avaBalance", text(account, "avaBalance"));
        wallet.addProperty("password", text(account, "password"));
        wallet.addProperty("accountStatus", account.get("tries").getAsInt() >= MAX_TRIES ? "01" : "00");
        list.add(wallet);
        for (String code : CHANNELS) {
            JsonObject channel = new JsonObject();
            channel.addProperty("channelCode", code);
            list.add(channel);
        }
        return list;
    }

    private JsonObject packet(Store store, String id) throws StandInServer.Failure {
        JsonObject packet = store.first("packet", "redPacketId", id);
        if (packet == null) {
            throw new StandInServer.Failure(NOT_FOUND, "红包不存在");
        }
        return packet;
    }

    /** An unpaid pay order (a LianLian order) of MONEY yuan to card CARDNO. */
    private static JsonObject order(Store store, JsonObject account, String money, String cardNo) {
        JsonObject order = new JsonObject();
        order.addProperty("no_order", String.valueOf(store.nextId()));
        order.addProperty("money_order", money);
        order.addProperty("card_no", cardNo);
        order.addProperty("user_id", text(account, "userId"));
        order.addProperty("status", "0");
        store.add("order", order);
        return order;
    }

    private static void trade(Store store, String userId, String title, int amount) {
        JsonObject row = new JsonObject();
        row.addProperty("userId", userId);
        row.addProperty("tradeTitle", title);
        row.addProperty("amount", String.valueOf(amount));
        row.addProperty("tradeTime", System.currentTimeMillis());
        row.addProperty("tradeFlowNo", String.valueOf(store.nextId()));
        row.addProperty("tradeStatus", "1");
        store.add("trade", row);
    }

    private static JsonArray page(Store store, String table, String userId, StandInServer.Request req) {
        List<JsonObject> rows = store.find(table, "userId", userId);
        int size = Math.max(1, amount(req.get("pageSize")));
        int from = Math.max(0, amount(req.get("page")) - 1) * size;
        JsonArray list = new JsonArray();
        for (int i = rows.size() - 1 - from; i >= 0 && list.size() < size; i--) {
            list.add(rows.get(i));
        }
        return list;
    }

    /** A page (PAGE_SIZE rows, newest first) of the rows of the asked year ("year", by startTime; all when none). */
    private static JsonArray yearPage(List<JsonObject> rows, StandInServer.Request req) {
        String year = req.get("year");
        int from = Math.max(0, amount(req.get("page")) - 1) * PAGE_SIZE;
        JsonArray list = new JsonArray();
        int skipped = 0;
        for (int i = rows.size() - 1; i >= 0 && list.size() < PAGE_SIZE; i--) {
            JsonObject row = rows.get(i);
            if (!inYear(row, year)) {
                continue;
            }
            if (skipped++ >= from) {
                list.add(row);
            }
        }
        return list;
    }

    /** Whether ROW was made in YEAR (by startTime); any row when no year is asked. */
    private static boolean inYear(JsonObject row, String year) {
        return year == null || year.isEmpty() || !row.has("startTime") || year.equals(new java.text.SimpleDateFormat("yyyy")
                .format(new java.util.Date(row.get("startTime").getAsLong())));
    }

    static int amount(String text) {
        try {
            return text == null ? 0 : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The bank of a card number (its first six digits), as the card info names it. */
    private static JsonObject bank(String no) {
        JsonObject out = new JsonObject();
        out.addProperty("bankCode", no.substring(0, 6));
        out.addProperty("bankName", "银行(" + no.substring(0, 6) + ")");
        return out;
    }

    private static boolean luhn(String no) {
        int sum = 0;
        for (int i = 0; i < no.length(); i++) {
            int d = no.charAt(no.length() - 1 - i) - '0';
            sum += i % 2 == 1 ? (d * 2 > 9 ? d * 2 - 9 : d * 2) : d;
        }
        return sum % 10 == 0;
    }

    private static String text(JsonObject row, String field) {
        return Store.text(row.get(field));
    }

    private static boolean eq(JsonObject row, String field, String value) {
        String v = text(row, field);
        return v != null && v.equals(value);
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The wallet's card data cipher (DES, the key the app derives from its ST key), as Base64. */
    static String encrypt(String text) {
        return des(Cipher.ENCRYPT_MODE, text);
    }

    /** The text the app enciphered with the wallet's cipher; "" when it is none. */
    static String decrypt(String text) {
        try {
            return text == null ? "" : des(Cipher.DECRYPT_MODE, text);
        } catch (IllegalStateException e) {
            return "";
        }
    }

    private static String des(int mode, String text) {
        try {
            String key = md5("YOUR_ST_KEY").substring(0, 8).toUpperCase();
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(mode, SecretKeyFactory.getInstance("DES")
                    .generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
            if (mode == Cipher.DECRYPT_MODE) {
                return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
            }
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
