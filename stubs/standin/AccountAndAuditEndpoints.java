package standin;

/*
 * Part of the stand-in server (see StandInServer): the endpoints of the real-name
 * audit (hosts auth-api.example, cert-api.example, api.certapply.example) and the account and its
 * settings (api.user.example: codes, logins, mobile, password, email, birthday, secret questions,
 * common information and addresses, feedback, collections). Everything is answered from what the
 * app sent before: a card check records the user's audit under the mobile number and the audit
 * queries read it back; a code "sent" is kept and checked when it comes back; a login makes the user
 * of a mobile number. A face comparison cannot be made here, so it is always reported as failed.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.UUID;

/** The account and real-name audit services' stand-in endpoints. */
public class AccountAndAuditEndpoints implements Endpoints {

    static final String AUTH = "auth-api.example";
    static final String CERT = "cert-api.example";
    static final String USER = "api.user.example";
    static final String CERTAPPLY = "api.certapply.example";
    /** Card checks a user may fail before the card check is locked. */
    static final int CARD_CHECKS = 3;
    /** Wrong old passwords before the password is locked. */
    static final int PWD_TRIES = 5;

    @Override
    public void register(StandInServer server) {
        Store store = server.store();

        server.on(CERT, "/autoAudit/checkCard", req -> checkCard(store, req));
        server.on(CERT, "/autoAudit/faceCheck", req -> {
            JsonObject audit = store.first("audit", "personalId", req.get("personalId"));
            int left = audit == null ? 0 : Math.max(0, audit.get("faceCheckNum").getAsInt() - 1);
            if (audit != null) {
                audit.addProperty("faceCheckNum", left);
            }
            JsonObject data = new JsonObject();
            data.addProperty("faceCheckNum", left);
            return result("8009", "人脸比对未完成", data);
        });
        server.on(CERT, "/autoAudit/queryUserAuditInfo", req -> wrap(info(store, req.get("mobile"))));
        server.on(CERT, "/autoAudit/queryUserAuditStatus", req -> wrap(status(store, req.get("mobile"))));
        server.on(AUTH, "/user/queryUserAuditInfo", req -> info(store, req.get("mobile")));
        server.on(AUTH, "/user/queryUserAuditStatus", req -> status(store, req.get("mobile")));
        server.on(CERT, "/autoAudit/setPersonalizedPhoto", req -> {
            JsonObject audit = store.first("audit", "toonNo", req.get("toonNo"));
            if (audit == null) {
                throw new StandInServer.Failure(105101, "未实名认证");
            }
            // Only the toonNo is read here: whatever picture the request carries is not kept, and
            // the URL recorded and returned just names a fresh id on this server, whereas the real
            // service keeps the photo it is sent.
            String url = server.getBaseUrl() + "/" + CERT + "/autoAudit/photo/" + store.nextId();
            audit.addProperty("headPic", url);
            JsonObject out = new JsonObject();
            out.addProperty("data", url);
            return out;
        });
        server.on(AUTH, "/user/checkOldPwd", req -> {
            JsonObject audit = byToonNo(store, req.get("toonNo"));
            JsonObject out = new JsonObject();
            int left = audit.get("pwdCount").getAsInt();
            if (left <= 0) {
                out.addProperty("resultCode", 105110);
            } else if (!req.get("oldPassword").equals(Store.text(audit.get("userPassword")))) {
                audit.addProperty("pwdCount", left - 1);
                out.addProperty("resultCode", left - 1 <= 0 ? 105110 : 105106);
                out.addProperty("pwdCount", left - 1);
            } else {
                String token = UUID.randomUUID().toString();
                audit.addProperty("pwdCount", PWD_TRIES);
                audit.addProperty("pwdToken", token);
                out.addProperty("resultCode", 0);
                out.addProperty("pwdToken", token);
            }
            return out;
        });
        server.on(AUTH, "/user/modifyNewPwd", req -> {
            JsonObject audit = byToonNo(store, req.get("toonNo"));
            if (req.get("pwdToken") == null || !req.get("pwdToken").equals(Store.text(audit.get("pwdToken")))) {
                throw new StandInServer.Failure(105107, "密码校验已失效");
            }
            audit.addProperty("userPassword", req.get("userPassword"));
            audit.remove("pwdToken");
            return new JsonObject();
        });
        server.on(AUTH, "/user/modifyPwd", req -> {
            JsonObject audit = byToonNo(store, req.get("toonNo"));
            audit.addProperty("userPassword", req.get("userPassword"));
            return new JsonObject();
        });
        server.on(AUTH, "/user/closeGesturePwd", req -> {
            byToonNo(store, req.get("toonNo")).remove("gesturePassword");
            return new JsonObject();
        });
        // The e-cards of a user (by toon number): the entity cards the user scanned and added.
        server.on(AUTH, "/user/addEntityCard", req -> {
            if (byToonNo(store, req.get("toonNo")) == null || req.get("bNum") == null) {
                throw new StandInServer.Failure(105100, "参数错误");
            }
            JsonObject card = new JsonObject();
            card.addProperty("toonNo", req.get("toonNo"));
            card.addProperty("bNum", req.get("bNum"));
            card.addProperty("title", req.get("orgName"));
            card.addProperty("appId", req.get("version"));
            return store.put("ecard", "bNum", card);
        });
        server.on(AUTH, "/user/queryEcardIcons", req -> {
            JsonObject out = new JsonObject();
            JsonArray cards = new JsonArray();
            store.find("ecard", "toonNo", req.get("toonCode")).forEach(cards::add);
            out.add("ecardIconsInfoList", cards);
            out.addProperty("notification", cards.size() > 0 ? "1" : "0");
            return out;
        });

        // The Beijing bank card check: a code "sent" to the card's mobile (by the card's token), then the
        // code back; it passes the signed-in user's bank card level.
        server.on(CERTAPPLY, "/user/bankCard/sendSmsCodeToBankMobile", req -> {
            // No bank is asked and no message goes out: any bankToken gets a random code, kept
            // only under "bank:" plus the token, whereas the real service texts the code to the
            // mobile number the bank holds for the card.
            JsonObject code = new JsonObject();
            code.addProperty("mobile", "bank:" + req.get("bankToken"));
            code.addProperty("code", String.format("%04d", new java.util.Random().nextInt(10_000)));
            store.put("vcode", "mobile", code);
            return result("0", "成功", null);
        });
        server.on(CERTAPPLY, "/user/bankCard/submitBankCertInfo", req -> {
            try {
                checkCode(store, "bank:" + req.get("bankToken"), req.get("identifyCode"));
            } catch (StandInServer.Failure wrong) {
                return result("5008", "验证码有误", null);
            }
            JsonObject user = store.first("user", "userId", user(req));
            JsonObject audit = user == null ? null : store.first("audit", "mobile", Store.text(user.get("mobile")));
            JsonObject data = new JsonObject();
            data.addProperty("cardFlag", "0");
            if (audit != null) {
                audit.addProperty("bankStatus", "3");
                data.add("username", audit.get("userName"));
                data.add("toonNo", audit.get("toonNo"));
                data.addProperty("passwordFlag", audit.has("userPassword") ? "1" : "0");
            }
            return result("0", "成功", data);
        });

        // Settings: collections and the notification switch, kept per user.
        server.on(USER, "/user/addCollection", req -> addCollection(store, req.params()));
        server.on(USER, "/user/addTrendsCollection", req -> addCollection(store, req.params()));
        server.on(USER, "/user/removeCollection", req -> store.remove("collection", "objectId", req.get("objectId")));
        server.on(USER, "/user/findCollection", req -> {
            JsonObject out = new JsonObject();
            out.addProperty("isCollect", store.first("collection", "objectId", req.get("objectId")) != null ? 1 : 0);
            return out;
        });
        server.on(USER, "/user/getListCollectionByType", req -> {
            String type = req.get("dataType");
            List<JsonObject> rows = type == null || type.isEmpty() || "0".equals(type)
                    ? store.all("collection") : store.find("collection", "dataType", type);
            JsonArray list = new JsonArray();
            rows.forEach(list::add);
            JsonObject out = new JsonObject();
            out.add("collectList", list);
            return out;
        });
        server.on(USER, "/user/updateCommonSetting", req -> store.put("commonSetting", "userId", req.params()));
        server.on(USER, "/user/logout", req -> new JsonObject());

        // The account: password, email, birthday, secret questions, common information and addresses.
        server.on(USER, "/user/changePassword", req -> {
            JsonObject account = account(store, req);
            String old = Store.text(account.get("password"));
            if (old != null && !old.equals(req.get("oldPassword"))) {
                throw new StandInServer.Failure(105106, "原密码错误");
            }
            account.addProperty("password", req.get("newPassword"));
            return new JsonObject();
        });
        // A birthday is taken only with a successSecret a code check here issued; it is spent on use.
        server.on(USER, "/user/updateAccount", req -> {
            String secret = req.get("successSecret");
            if (req.get("birthday") != null
                    && (secret == null || store.remove("successSecret", "secret", secret) == 0)) {
                throw new StandInServer.Failure(105008, "验证已失效，请重新验证");
            }
            JsonObject account = account(store, req);
            for (String f : new String[]{"email", "birthday"}) {
                if (req.get(f) != null) {
                    account.addProperty(f, req.get(f));
                }
            }
            return account;
        });
        server.on(USER, "/user/getVoiceCode", req -> sendCode(store, req));
        // A code to the email an account set (/user/updateAccount); checking it gives a successSecret.
        server.on(USER, "/user/sendEmailCode", req -> {
            if (store.first("account", "email", req.get("email")) == null) {
                throw new StandInServer.Failure(105005, "邮箱未绑定");
            }
            // The code is only kept in the emailcode table and no mail is sent, whereas the real
            // service mails it to the bound address.
            JsonObject code = new JsonObject();
            code.addProperty("email", req.get("email"));
            code.addProperty("code", String.format("%04d", new java.util.Random().nextInt(10_000)));
            return store.put("emailcode", "email", code).has("code") ? new JsonObject() : null;
        });
        server.on(USER, "/user/checkEmailCode", req -> {
            JsonObject sent = store.first("emailcode", "email", req.get("email"));
            if (sent == null || !Store.text(sent.get("code")).equals(req.get("code"))) {
                throw new StandInServer.Failure(105003, "验证码错误");
            }
            store.remove("emailcode", "email", req.get("email"));
            JsonObject out = new JsonObject();
            out.addProperty("successSecret", secret(store));
            return out;
        });
        server.on(USER, "/user/checkVCodeBeforeLogin", req -> {
            checkCode(store, req.get("mobile"), req.get("mobileVerfiyCode"));
            JsonObject out = new JsonObject();
            out.addProperty("successSecret", secret(store));
            return out;
        });
        // Logging in with a code: the user of that mobile number (made on the first login) gets a
        // new token; a wrong or spent code answers status "2".
        server.on(USER, "/user/loginWithVCode", req -> {
            JsonObject out = new JsonObject();
            try {
                checkCode(store, req.get("mobile"), req.get("password"));
            } catch (StandInServer.Failure wrong) {
                out.addProperty("status", "2");
                return out;
            }
            return login(store, req.get("mobile"));
        });
        server.on(USER, "/user/sendVCodeBeforeLogin", req -> sendCode(store, req));
        // The Beijing login's code check: registers the number on its first use and logs it in.
        server.on(USER, "/user/checkVCodeBeforeLoginNew", req -> {
            checkCode(store, req.get("mobile"), req.get("mobileVerfiyCode"));
            JsonObject out = login(store, req.get("mobile"));
            out.addProperty("successSecret", secret(store));
            return out;
        });
        // Answering the secret questions set before: each answer must match its question's.
        server.on(USER, "/user/checkSecretQuestionNew", req -> {
            JsonObject user = store.first("user", "mobile", req.get("mobile"));
            JsonObject account = user == null ? null : store.first("account", "userId", Store.text(user.get("userId")));
            String kept = account == null ? null : Store.text(account.get("questions"));
            if (kept == null || !kept.equals(req.get("questions"))) {
                throw new StandInServer.Failure(105004, "密保答案错误");
            }
            JsonObject out = login(store, req.get("mobile"));
            out.addProperty("successSecret", UUID.randomUUID().toString());
            return out;
        });
        // Logging in with the password kept for the account of that mobile number (set through
        // /user/changePassword); a wrong password, or none set, answers status "2".
        server.on(USER, "/user/loginWithPassword", req -> {
            JsonObject out = new JsonObject();
            JsonObject user = store.first("user", "mobile", req.get("mobile"));
            JsonObject account = user == null ? null : store.first("account", "userId", Store.text(user.get("userId")));
            String password = account == null ? null : Store.text(account.get("password"));
            if (password == null || !password.equals(req.get("password"))) {
                out.addProperty("status", "2");
                return out;
            }
            user.addProperty("token", UUID.randomUUID().toString());
            out.addProperty("status", "1");
            out.add("userId", user.get("userId"));
            out.add("token", user.get("token"));
            out.addProperty("mobile", req.get("mobile"));
            return out;
        });
        server.on(USER, "/user/changeMobile", req -> {
            checkCode(store, req.get("mobile"), req.get("mobileVerfiyCode"));
            JsonObject account = account(store, req);
            account.addProperty("mobile", req.get("mobile"));
            return new JsonObject();
        });
        server.on(USER, "/user/addFeedback", req -> {
            JsonObject row = req.params().deepCopy();
            row.addProperty("userId", user(req));
            return store.add("feedback", row);
        });
        server.on(USER, "/user/getListAllSecretQuestion", req -> store.all("secretQuestion"));
        server.on(USER, "/user/setSecretQuestion", req -> {
            account(store, req).add("questions", req.params().get("questions"));
            return new JsonObject();
        });
        server.on(USER, "/user/getListCommonInfo", req -> store.find("commonInfo", "userId", user(req)));
        server.on(USER, "/user/saveCommonInfo", req -> save(store, req, "commonInfo", "commonInfoId"));
        server.on(USER, "/user/getListCommonPosition", req -> store.find("commonPosition", "userId", user(req)));
        server.on(USER, "/user/saveCommonPosition", req -> save(store, req, "commonPosition", "commonLocationId"));
    }

    /**
     * Records a card check for the mobile number: 3002 when this user has already passed the basic
     * check, 3003 when the card is bound to another mobile, 3004/3005 when the name differs from the
     * one first given for the card (3005 once no check is left), 0 otherwise.
     */
    static JsonObject checkCard(Store store, StandInServer.Request req) throws StandInServer.Failure {
        String mobile = req.get("mobile");
        String card = req.get("certificateNo");
        String name = req.get("userName");
        String level = req.get("userLevelCode");
        if (mobile == null || card == null || name == null || name.isEmpty()) {
            throw new StandInServer.Failure(105100, "参数错误");
        }
        JsonObject other = store.first("audit", "certificateNo", card);
        if (other != null && !mobile.equals(Store.text(other.get("mobile")))) {
            JsonObject data = new JsonObject();
            data.addProperty("mobile", Store.text(other.get("mobile")));
            return result("3003", "身份证已被认证", data);
        }
        JsonObject audit = store.first("audit", "mobile", mobile);
        if (audit != null && "L1".equals(level) && !"L0".equals(Store.text(audit.get("statusCode")))) {
            return result("3002", "已初级认证", null);
        }
        if (other != null && !name.equals(Store.text(other.get("userName")))) {
            int left = Math.max(0, other.get("cardCheckNum").getAsInt() - 1);
            other.addProperty("cardCheckNum", left);
            JsonObject data = new JsonObject();
            data.addProperty("count", left);
            data.addProperty("operateId", Store.text(other.get("operateId")));
            return result(left > 0 ? "3004" : "3005", "身份信息不一致", data);
        }
        if (audit == null) {
            audit = new JsonObject();
            audit.addProperty("mobile", mobile);
            audit.addProperty("toonNo", String.valueOf(store.nextId()));
            audit.addProperty("cardCheckNum", CARD_CHECKS);
            audit.addProperty("faceCheckNum", CARD_CHECKS);
            audit.addProperty("pwdCount", PWD_TRIES);
            audit = store.add("audit", audit);
        }
        audit.addProperty("certificateNo", card);
        audit.addProperty("userName", name);
        audit.addProperty("operateId", String.valueOf(store.nextId()));
        audit.addProperty("validateId", String.valueOf(store.nextId()));
        if (req.get("personalId") != null) {
            audit.addProperty("personalId", req.get("personalId"));
        }
        if (req.get("userPassword") != null) {
            audit.addProperty("userPassword", req.get("userPassword"));
        }
        // A basic check passes on the card data; an advanced one waits for the face comparison.
        audit.addProperty("statusCode", "L1");
        audit.addProperty("basicStatus", "3");
        if ("L2".equals(level)) {
            audit.addProperty("advanceStatus", "1");
        }
        JsonObject data = new JsonObject();
        data.addProperty("validateId", Store.text(audit.get("validateId")));
        data.addProperty("operateId", Store.text(audit.get("operateId")));
        data.addProperty("mobile", mobile);
        return result("0", "成功", data);
    }

    /** The user's real-name data; status L0 (not authenticated) for a mobile never checked. */
    static JsonObject info(Store store, String mobile) {
        JsonObject audit = store.first("audit", "mobile", mobile);
        JsonObject data = new JsonObject();
        data.addProperty("mobile", mobile);
        data.addProperty("statusCode", audit == null ? "L0" : Store.text(audit.get("statusCode")));
        if (audit != null) {
            for (String f : new String[]{"userName", "certificateNo", "toonNo", "headPic", "personalId", "gesturePassword"}) {
                if (audit.has(f)) {
                    data.add(f, audit.get(f));
                }
            }
            data.addProperty("passwordFlag", audit.has("userPassword") ? "1" : "0");
        }
        // the audit service's own pages (user info, find password, add and change the gesture password) and their apps
        for (String page : new String[]{"userInfo", "forgetPassword", "addGesturePassword", "editGesturePassword"}) {
            data.addProperty(page + "Url", "http://" + AUTH + "/h5/" + page);
            data.addProperty(page + "AppId", AUTH + "/" + page);
        }
        return data;
    }

    /** The basic and advanced audit states with the checks left. */
    static JsonObject status(Store store, String mobile) {
        JsonObject audit = store.first("audit", "mobile", mobile);
        JsonObject data = new JsonObject();
        data.addProperty("statusCode", audit == null ? "L0" : Store.text(audit.get("statusCode")));
        JsonObject basic = new JsonObject();
        basic.addProperty("status", audit == null || !audit.has("basicStatus") ? "1" : Store.text(audit.get("basicStatus")));
        basic.addProperty("cardCheckNum", audit == null ? CARD_CHECKS : audit.get("cardCheckNum").getAsInt());
        JsonObject advance = new JsonObject();
        advance.addProperty("status", audit == null || !audit.has("advanceStatus") ? "1" : Store.text(audit.get("advanceStatus")));
        advance.addProperty("cardCheckNum", audit == null ? CARD_CHECKS : audit.get("cardCheckNum").getAsInt());
        advance.addProperty("faceCheckNum", audit == null ? CARD_CHECKS : audit.get("faceCheckNum").getAsInt());
        if (audit != null && audit.has("bankStatus")) {
            advance.add("bankStatus", audit.get("bankStatus"));
        }
        data.add("basicAuditStatus", basic);
        data.add("advanceAuditStatus", advance);
        return data;
    }

    static JsonObject byToonNo(Store store, String toonNo) throws StandInServer.Failure {
        JsonObject audit = store.first("audit", "toonNo", toonNo);
        if (audit == null) {
            throw new StandInServer.Failure(105101, "未实名认证");
        }
        return audit;
    }

    static JsonObject addCollection(Store store, JsonObject params) {
        JsonObject row = params.deepCopy();
        String id = String.valueOf(store.nextId());
        row.addProperty("collectionId", id);
        if (!row.has("objectId")) {
            row.addProperty("objectId", id);
        }
        return store.add("collection", row);
    }

    /**
     * "Sends" a 4-digit code to the mobile number (kept for the check); strValue "1" when one was
     * sent in the last minute and no retry was asked.
     */
    static JsonObject sendCode(Store store, StandInServer.Request req) throws StandInServer.Failure {
        String mobile = req.get("mobile");
        if (mobile == null || mobile.isEmpty()) {
            throw new StandInServer.Failure(105100, "参数错误");
        }
        JsonObject last = store.first("vcode", "mobile", mobile);
        JsonObject out = new JsonObject();
        long now = System.currentTimeMillis();
        if (last != null && now - last.get("time").getAsLong() < 60_000 && !"1".equals(req.get("retry"))) {
            out.addProperty("strValue", "1");
            return out;
        }
        // The code goes only into the vcode table and is never delivered, whereas the real service
        // texts it to the mobile number.
        JsonObject code = new JsonObject();
        code.addProperty("mobile", mobile);
        code.addProperty("code", String.format("%04d", new java.util.Random().nextInt(10_000)));
        code.addProperty("time", now);
        store.put("vcode", "mobile", code);
        out.addProperty("strValue", "0");
        return out;
    }

    /** A new successSecret for a passed code check, kept so /user/updateAccount can tell it. */
    static String secret(Store store) {
        JsonObject row = new JsonObject();
        row.addProperty("secret", UUID.randomUUID().toString());
        return Store.text(store.add("successSecret", row).get("secret"));
    }

    /** Logs the user of MOBILE in (made on the first login): its id, a new token and the number. */
    static JsonObject login(Store store, String mobile) {
        JsonObject user = new JsonObject();
        user.addProperty("mobile", mobile);
        user = store.put("user", "mobile", user);
        if (!user.has("userId")) {
            user.addProperty("userId", String.valueOf(store.nextId()));
        }
        user.addProperty("token", UUID.randomUUID().toString());
        JsonObject out = new JsonObject();
        out.addProperty("status", "1");
        out.add("userId", user.get("userId"));
        out.add("token", user.get("token"));
        out.addProperty("mobile", mobile);
        return out;
    }

    /** Fails unless CODE is the last verification code sent to MOBILE; a used code is spent. */
    static void checkCode(Store store, String mobile, String code) throws StandInServer.Failure {
        JsonObject sent = store.first("vcode", "mobile", mobile);
        if (sent == null || code == null || !code.equals(Store.text(sent.get("code")))) {
            throw new StandInServer.Failure(105003, "验证码错误");
        }
        store.remove("vcode", "mobile", mobile);
    }

    static String user(StandInServer.Request req) {
        String id = req.header("X-Toon-User-ID");
        return id == null ? "" : id;
    }

    /** The signed-in user's account row (by the X-Toon-User-ID header). */
    static JsonObject account(Store store, StandInServer.Request req) {
        JsonObject row = new JsonObject();
        row.addProperty("userId", user(req));
        return store.put("account", "userId", row);
    }

    /** Adds the row (with a new id) or merges it into the row with its id; rows belong to the user. */
    static JsonObject save(Store store, StandInServer.Request req, String table, String idField) {
        JsonObject row = req.params().deepCopy();
        row.addProperty("userId", user(req));
        if (Store.text(row.get(idField)) == null || Store.text(row.get(idField)).isEmpty()) {
            row.addProperty(idField, String.valueOf(store.nextId()));
        }
        return store.put(table, idField, row);
    }

    static JsonObject wrap(JsonObject data) {
        JsonObject out = new JsonObject();
        out.add("data", data);
        return out;
    }

    static JsonObject result(String code, String message, JsonObject data) {
        JsonObject out = new JsonObject();
        out.addProperty("resultCode", code);
        out.addProperty("message", message);
        if (data != null) {
            out.add("data", data);
        }
        return out;
    }
}
