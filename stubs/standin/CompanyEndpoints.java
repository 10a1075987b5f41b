/*
 * Registers company handlers in which values() first drops blank fields, so need() treats an empty
 * field as missing. A company card gets feedId "o" plus store.nextId(), and also comId "c" plus a
 * second id when none is sent. A staff card gets "s" plus an id. Every create or update rewrites
 * the card's feed row. An update copies every non-blank field onto the card and also sets comName,
 * comAddress and comTel on each card sharing its comId. A manager account can be created only once
 * (2003), and later changes need it to exist (2004). A password change needs the old password
 * (2005), and changeOrgManager only records pendingManager.
 */
package standin;

/*
 * Part of the stand-in server (see StandInServer): the endpoints of the companies, company cards, staff
 * cards and the company manager's account on api.org.example. Each keeps what the app sends in the Store:
 *   org_card {feedId "o..", comId, userId, comName, comAddress, comTel, displayName, logo, introduction, industry,
 *             location, address, summary, adminAccount, password, pendingManager}
 *   staff_card {feedId "s..", comId, name, department}      feed {feedId, title, subtitle, avatarId}
 * (CardAndContactEndpoints' getListOrgCard / getListStaffCard answer from the same tables.)
 */

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/** The company service's stand-in endpoints: companies, company and staff cards, manager accounts. */
public class CompanyEndpoints implements Endpoints {

    private static final String HOST = "api.org.example";

    @Override
    public void register(StandInServer server) {
        Store store = server.store();

        // A new company with its company card; the company's and the card's names are needed.
        server.on(HOST, "/user/createOrgCard", req -> {
            JsonObject in = values(req.params());
            need(in, "comName", "displayName");
            in.addProperty("feedId", "o" + store.nextId());
            if (!in.has("comId")) {
                in.addProperty("comId", "c" + store.nextId());
            }
            JsonObject card = store.add("org_card", in);
            feed(store, card, "displayName", "introduction", "logo");
            return card;
        });
        // Changes a company card; the company's own fields (comName, comAddress, comTel) go to all its cards.
        server.on(HOST, "/user/updateOrgCard", req -> {
            JsonObject in = values(req.params());
            JsonObject card = org(store, Store.text(in.get("feedId")));
            for (Map.Entry<String, JsonElement> e : in.entrySet()) {
                card.add(e.getKey(), e.getValue());
            }
            for (JsonObject other : store.find("org_card", "comId", Store.text(card.get("comId")))) {
                for (String f : new String[]{"comName", "comAddress", "comTel"}) {
                    if (in.has(f)) {
                        other.add(f, in.get(f));
                    }
                }
            }
            feed(store, card, "displayName", "introduction", "logo");
            return card;
        });
        // A new staff card of a company.
        server.on(HOST, "/user/createStaffCard", req -> {
            JsonObject in = values(req.params());
            need(in, "comId", "name");
            in.addProperty("feedId", "s" + store.nextId());
            JsonObject staff = store.add("staff_card", in);
            feed(store, staff, "name", "department", "avatar");
            return staff;
        });
        // The staff cards and the company cards of a company (comId, or the company of the card feedId).
        server.on(HOST, "/user/getListStaffCardByComId", req -> store.find("staff_card", "comId", comId(store, req)));
        server.on(HOST, "/user/getListOrgByComId", req -> store.find("org_card", "comId", comId(store, req)));
        // The company cards the user created (manages).
        server.on(HOST, "/user/getListManagedOrgCard", req -> store.find("org_card", "userId", req.get("userId")));

        // The manager account of a company card: made once, renamed, its password changed knowing the old one.
        server.on(HOST, "/user/createAdminAccount", req -> {
            JsonObject card = org(store, req.get("feedId"));
            if (card.has("adminAccount")) {
                throw new StandInServer.Failure(2003, "the card has a manager account");
            }
            card.addProperty("adminAccount", req.get("adminAccount"));
            card.addProperty("password", req.get("password"));
            return null;
        });
        server.on(HOST, "/user/changeAdminAccount", req -> {
            JsonObject card = account(store, req.get("feedId"));
            card.addProperty("adminAccount", req.get("adminAccount"));
            return null;
        });
        server.on(HOST, "/user/modifyAdminPassword", req -> {
            JsonObject card = account(store, req.get("feedId"));
            if (!Store.text(card.get("password")).equals(req.get("oldPassword"))) {
                throw new StandInServer.Failure(2005, "wrong password");
            }
            card.addProperty("password", req.get("password"));
            return null;
        });
        // Hands the card over: the named account has to accept it.
        server.on(HOST, "/user/changeOrgManager", req -> {
            JsonObject card = org(store, req.get("feedId"));
            card.addProperty("pendingManager", req.get("account"));
            return null;
        });
    }

    /** The given (non-null, non-empty) values of IN. */
    private static JsonObject values(JsonObject in) {
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> e : in.entrySet()) {
            String v = Store.text(e.getValue());
            if (v != null && !v.isEmpty()) {
                out.add(e.getKey(), e.getValue());
            }
        }
        return out;
    }

    private static void need(JsonObject in, String... fields) throws StandInServer.Failure {
        for (String f : fields) {
            if (!in.has(f)) {
                throw new StandInServer.Failure(1001, f + " is empty");
            }
        }
    }

    private static JsonObject org(Store store, String feedId) throws StandInServer.Failure {
        JsonObject card = store.first("org_card", "feedId", feedId);
        if (card == null) {
            throw new StandInServer.Failure(2001, "no such company card");
        }
        return card;
    }

    private static JsonObject account(Store store, String feedId) throws StandInServer.Failure {
        JsonObject card = org(store, feedId);
        if (!card.has("adminAccount")) {
            throw new StandInServer.Failure(2004, "the card has no manager account");
        }
        return card;
    }

    private static String comId(Store store, StandInServer.Request req) {
        String comId = req.get("comId");
        if (comId == null || comId.isEmpty()) {
            JsonObject card = store.first("org_card", "feedId", req.get("feedId"));
            comId = card == null ? null : Store.text(card.get("comId"));
        }
        return comId;
    }

    /** Keeps the feed (title, subtitle, avatar) of CARD from its fields of those meanings. */
    private static void feed(Store store, JsonObject card, String title, String subtitle, String avatar) {
        JsonObject feed = new JsonObject();
        feed.add("feedId", card.get("feedId"));
        feed.add("title", card.get(title));
        feed.add("subtitle", card.get(subtitle));
        feed.add("avatarId", card.get(avatar));
        store.put("feed", "feedId", feed);
    }
}
