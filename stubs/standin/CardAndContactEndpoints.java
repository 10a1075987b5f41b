package standin;

/*
 * Part of the stand-in server (see StandInServer): the endpoints of the cards, feeds, groups, contacts and
 * companies services. Each answers from the Store's tables, filled by what the app sent before:
 *   card {feedId, userId (whose card), title, subtitle, avatarId, ...card fields}   feed {feedId, title, subtitle, avatarId}
 *   org_card / staff_card {feedId, displayName|name, cardNo, fieldList, userId (whose card), ...}
 *   group_member {groupFeedId, feedId (the member card)}                          contact {feedId, friendFeedId, ...}
 *   group_category {categoryName}      org_group / org_group_contact {userId, ...}
 *   switch {userId, activeFeedId (the user's card), feedId (the card it blacklisted)}
 *   contact_label {userId, feedId, labelId, labelName}
 *   evaluation {feedId (the card evaluated), title (who gave it), content}
 *   groupCard {userId, groupFeedId, cardFeedId, isDel} (RouterAndUserEndpoints' groups of a user)   discovery_group (SearchAndHomeEndpoints')
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** The card, feed, group, contact and company services' stand-in endpoints. */
public class CardAndContactEndpoints implements Endpoints {

    @Override
    public void register(StandInServer server) {
        Store store = server.store();

        // Card: stores the card's fields (by feedId) and its feed (title, subtitle, avatar); answers the card.
        server.on("api.card.example", "/user/updateCard", req -> {
            JsonObject in = req.params();
            String feedId = Store.text(in.get("feedId"));
            if (feedId == null || feedId.isEmpty()) {
                throw new StandInServer.Failure(1001, "feedId is empty");
            }
            // The update form names some card fields otherwise (summary, dcodes, configFieldValueList).
            String[][] names = {{"summary", "introduce"}, {"dcodes", "adcodes"}, {"configFieldValueList", "fieldList"}};
            for (String[] n : names) {
                if (in.has(n[0])) {
                    in.add(n[1], in.remove(n[0]));
                }
            }
            JsonObject card = store.put("card", "feedId", in);
            JsonObject feed = new JsonObject();
            feed.addProperty("feedId", feedId);
            for (String f : new String[]{"title", "subtitle", "avatarId"}) {
                if (card.has(f)) {
                    feed.add(f, card.get(f).deepCopy());
                }
            }
            store.put("feed", "feedId", feed);
            return card;
        });
        // Card: a deleted card goes, with its feed.
        server.on("api.card.example", "/user/deleteCard", req -> {
            String feedId = Store.text(req.params().get("feedId"));
            if (store.remove("card", "feedId", feedId) == 0) {
                throw new StandInServer.Failure(1002, "no such card");
            }
            return store.remove("feed", "feedId", feedId);
        });
        // Card: a new card of the user (X-Toon-User-ID) with its name; it gets a feed id and a card number (the
        // server's next id), status 1 (live), joinMethod 2 (exchange on application) unless it names one, and its feed.
        server.on("api.card.example", "/user/createCard", req -> {
            JsonObject in = req.params();
            if (Store.text(in.get("title")) == null || Store.text(in.get("title")).isEmpty()) {
                throw new StandInServer.Failure(1001, "title is empty");
            }
            long id = store.nextId();
            in.addProperty("feedId", "c_" + id);
            in.addProperty("cardNumber", String.valueOf(id));
            in.addProperty("userId", req.header("X-Toon-User-ID"));
            in.addProperty("status", 1);
            if (!in.has("joinMethod")) {
                in.addProperty("joinMethod", 2);
            }
            JsonObject card = store.add("card", in);
            JsonObject feed = new JsonObject();
            feed.add("feedId", card.get("feedId"));
            feed.add("title", card.get("title"));
            store.put("feed", "feedId", feed);
            return card;
        });
        // Card: the user's cards (those of X-Toon-User-ID) as relation items (status 1: still the user's);
        // the version is their number.
        server.on("api.card.example", "/user/getListRelationItem", req -> {
            JsonArray items = new JsonArray();
            for (JsonObject card : store.find("card", "userId", req.header("X-Toon-User-ID"))) {
                JsonObject item = new JsonObject();
                item.add("feedId", card.get("feedId"));
                item.addProperty("status", 1);
                item.addProperty("useStatus", 1);
                items.add(item);
            }
            JsonObject out = new JsonObject();
            out.add("relationItemList", items);
            out.addProperty("version", String.valueOf(items.size()));
            return out;
        });
        // Card: the self-description labels offered by sex (rows {sex, labelId, name, color}) and the social interests.
        server.on("api.card.example", "/user/getCardSelfIntrolLabel", req -> store.all("card_label"));
        server.on("api.card.example", "/user/getSocialInterest", req -> store.all("social_interest"));
        // Card: the stored cards of the asked feed ids, in asked order.
        server.on("api.card.example", "/user/getListCard", req -> rowsOf(store, "card", ids(req.params().get("feedIdList"))));
        // Card: the evaluations of a card (evaluation rows of that feedId: who gave each, title, and what it says, content).
        server.on("api.card.example", "/user/getListEvaluation", req -> store.find("evaluation", "feedId", req.get("feedId")));
        // Feed: the stored feeds of the asked ids, in asked order (unknown ids are left out).
        server.on("api.feed.example", "/user/obtainFeedList", req -> rowsOf(store, "feed", ids(req.params().get("feedIdList"))));

        // Trends: for each card (feedList {feedId, maxTrendsId}) the live posts of others newer than the card has
        // seen: their number, the newest one's author, promptingStatus 1 when there are any.
        server.on("api.feed.example", "/user/getNewTrendsPrompting", req -> {
            JsonArray out = new JsonArray();
            JsonElement cards = req.params().get("feedList");
            for (JsonElement e : cards != null && cards.isJsonArray() ? cards.getAsJsonArray() : new JsonArray()) {
                String feedId = Store.text(e.getAsJsonObject().get("feedId"));
                long seen = e.getAsJsonObject().has("maxTrendsId") ? e.getAsJsonObject().get("maxTrendsId").getAsLong() : 0;
                List<JsonObject> news = store.where("post", p -> !"0".equals(Store.text(p.get("status")))
                        && !java.util.Objects.equals(feedId, Store.text(p.get("feedId")))
                        && p.has("trendsId") && p.get("trendsId").getAsLong() > seen);
                JsonObject o = new JsonObject();
                o.addProperty("feedId", feedId);
                o.addProperty("msgCount", news.size());
                o.addProperty("promptingStatus", news.isEmpty() ? 0 : 1);
                o.addProperty("lastSendFeedId", news.isEmpty() ? null : Store.text(news.get(news.size() - 1).get("feedId")));
                out.add(o);
            }
            return out;
        });

        // Group: a card (cardFeedId) creates a group named title, of the category categoryName: its feed ("g_" and a new
        // number; the group's number is "g" and that number; the category as subtitle), the creator's group (groupCard, as the user's groups are listed),
        // its first member, and the group as the nearby and number searches find it (discovery_group, tagged 群组).
        server.on("api.group.example", "/user/createGroup", req -> {
            JsonObject in = req.params();
            String title = Store.text(in.get("title"));
            String card = Store.text(in.get("cardFeedId"));
            if (title == null || title.trim().isEmpty() || card == null || card.isEmpty()) {
                throw new StandInServer.Failure(1001, "title and cardFeedId are needed");
            }
            long number = store.nextId();
            JsonObject feed = new JsonObject();
            feed.addProperty("feedId", "g_" + number);
            feed.addProperty("title", title);
            feed.addProperty("subtitle", Store.text(in.get("categoryName")));
            store.put("feed", "feedId", feed);
            JsonObject mine = new JsonObject();
            mine.addProperty("userId", req.header("X-Toon-User-ID"));
            mine.add("groupFeedId", feed.get("feedId"));
            mine.addProperty("cardFeedId", card);
            mine.addProperty("isDel", "0");
            store.add("groupCard", mine);
            JsonObject member = new JsonObject();
            member.add("groupFeedId", feed.get("feedId"));
            member.addProperty("feedId", card);
            store.add("group_member", member);
            JsonObject found = feed.deepCopy();
            found.addProperty("groupNo", "g" + number);
            found.addProperty("tags", "群组");
            store.add("discovery_group", found);
            return feed;
        });
        // Group: a card (cardFeedId) joins a group (feedId); the member count counts the joins.
        server.on("api.group.example", "/user/applyJoinGroup", req -> {
            JsonObject in = req.params();
            String group = Store.text(in.get("feedId"));
            String feedId = Store.text(in.get("cardFeedId"));
            if (group == null || feedId == null) {
                throw new StandInServer.Failure(1001, "feedId and cardFeedId are needed");
            }
            if (store.where("group_member", r -> group.equals(Store.text(r.get("groupFeedId")))
                    && feedId.equals(Store.text(r.get("feedId")))).isEmpty()) {
                JsonObject row = new JsonObject();
                row.addProperty("groupFeedId", group);
                row.addProperty("feedId", feedId);
                store.add("group_member", row);
            }
            return in;
        });
        // Group: a card (cardFeedId) leaves a group (feedId), or every group it is in or made when none is named.
        server.on("api.group.example", "/user/quitJoinGroup", req -> {
            String group = Store.text(req.params().get("feedId"));
            String feedId = Store.text(req.params().get("cardFeedId"));
            if (group == null && feedId != null) {
                return store.remove("group_member", "feedId", feedId) + store.remove("groupCard", "cardFeedId", feedId)
                        + store.remove("groupJoin", "cardFeedId", feedId);
            }
            List<JsonObject> members = store.find("group_member", "groupFeedId", group);
            store.remove("group_member", "groupFeedId", group);
            for (JsonObject r : members) {
                if (feedId == null || !feedId.equals(Store.text(r.get("feedId")))) {
                    store.add("group_member", r);
                }
            }
            return null;
        });
        server.on("api.group.example", "/user/getGroupMemberCount", req -> {
            JsonObject counts = new JsonObject();
            for (String group : ids(req.params().get("list"))) {
                counts.addProperty(group, store.find("group_member", "groupFeedId", group).size());
            }
            JsonObject out = new JsonObject();
            out.add("userListCounts", counts);
            return out;
        });

        // Group: the group categories (rows {categoryName}) that finding groups offers.
        server.on("api.group.example", "/user/getGroupCategory", req -> store.all("group_category"));

        // Company: the company card and the staff card of a feed, as the company service keeps them.
        server.on("api.org.example", "/user/getListOrgCard", req -> {
            JsonObject org = store.first("org_card", "feedId", req.get("feedIdStr"));
            if (org == null) {
                throw new StandInServer.Failure(2001, "no such company card");
            }
            return org;
        });
        server.on("api.org.example", "/user/getListStaffCard", req -> {
            JsonObject staff = store.first("staff_card", "feedId", req.get("feedIdStr"));
            if (staff == null) {
                throw new StandInServer.Failure(2002, "no such staff card");
            }
            return staff;
        });

        // Company: the user's own staff cards and company cards (staff_card / org_card rows of that userId) as feed
        // items, useStatus 1 (in use); the version is their number.
        server.on("api.org.example", "/user/getListStaffCardByUserId", req -> cardsOfUser(store, "staff_card", req.get("userId")));
        server.on("api.org.example", "/user/getListOrgCardByUserId", req -> cardsOfUser(store, "org_card", req.get("userId")));
        // Company: the user's organisation groups and their contacts (org_group / org_group_contact rows of that userId).
        server.on("api.org.example", "/user/getOrgGroupList", req -> listOf(store.find("org_group", "userId", req.get("userId"))));
        server.on("api.org.example", "/user/getListGroupContactByUserId",
                req -> listOf(store.find("org_group_contact", "userId", req.get("userId"))));
        // Contact: the user's switches (the blacklist: the switch rows of that userId).
        server.on("api.contact.example", "/user/querySwitchInfo", req -> listOf(store.find("switch", "userId", req.get("userId"))));
        // Contact: a card (feedId) puts another (passiveFeedId) on its blacklist (status 1) or takes it off (0): the
        // user's switch row of the two cards (activeFeedId, feedId) is kept while it is on.
        server.on("api.contact.example", "/user/setSwitch", req -> {
            JsonObject in = req.params();
            String feedId = Store.text(in.get("feedId"));
            String passiveFeedId = Store.text(in.get("passiveFeedId"));
            if (feedId == null || feedId.isEmpty() || passiveFeedId == null || passiveFeedId.isEmpty()) {
                throw new StandInServer.Failure(1001, "feedId and passiveFeedId are needed");
            }
            JsonObject row = new JsonObject();
            row.addProperty("switchKey", feedId + "/" + passiveFeedId);
            row.add("userId", in.get("userId"));
            row.addProperty("activeFeedId", feedId);
            row.addProperty("feedId", passiveFeedId);
            if ("1".equals(Store.text(in.get("status")))) {
                return store.put("switch", "switchKey", row);
            }
            store.remove("switch", "switchKey", row.get("switchKey").getAsString());
            return row;
        });

        // Contact: a card adds a friend (a number of the address book, friendMobile, stands for its user's first card);
        // the friend joins the user's contact list (contactFeed); the relation of a card goes away with
        // deleteFeedIdContactRelation.
        server.on("api.contact.example", "/user/addFriend", req -> {
            JsonObject in = req.params();
            String mobile = Store.text(in.get("friendMobile"));
            JsonObject user = Store.text(in.get("friendFeedId")) == null && mobile != null
                    ? store.first("user", "mobile", mobile) : null;
            List<JsonObject> cards = user == null ? new ArrayList<>() : store.find("card", "userId", Store.text(user.get("userId")));
            if (!cards.isEmpty()) {
                in.add("friendFeedId", cards.get(0).get("feedId"));
            }
            if (Store.text(in.get("feedId")) == null || Store.text(in.get("friendFeedId")) == null) {
                throw new StandInServer.Failure(1001, "feedId and friendFeedId are needed");
            }
            JsonObject friend = new JsonObject();
            friend.addProperty("userId", req.header("X-Toon-User-ID"));
            friend.add("myFeedId", in.get("feedId"));
            friend.add("feedId", in.get("friendFeedId"));
            friend.add("title", in.get("friendTitle"));
            store.add("contactFeed", friend);
            return store.add("contact", in);
        });
        // Contact: the cards a keyword finds (adding a friend): the card of that card number, or the cards of the user
        // of that mobile number.
        server.on("api.contact.example", "/user/searchCard", req -> {
            String keyword = req.get("keyword");
            if (keyword == null || keyword.isEmpty()) {
                throw new StandInServer.Failure(1001, "keyword is empty");
            }
            JsonObject user = store.first("user", "mobile", keyword);
            String userId = user == null ? null : Store.text(user.get("userId"));
            return store.where("card", c -> keyword.equals(Store.text(c.get("cardNumber")))
                    || userId != null && userId.equals(Store.text(c.get("userId"))));
        });
        // Contact: the remark a card gives a friend, kept on the contact relation (refused when they are no friends).
        server.on("api.contact.example", "/user/updateFriendRemark", req -> {
            JsonObject in = req.params();
            String feedId = Store.text(in.get("feedId"));
            String friendFeedId = Store.text(in.get("friendFeedId"));
            List<JsonObject> rows = store.where("contact", r -> java.util.Objects.equals(Store.text(r.get("feedId")), feedId)
                    && java.util.Objects.equals(Store.text(r.get("friendFeedId")), friendFeedId));
            if (rows.isEmpty()) {
                throw new StandInServer.Failure(1002, "no such friend");
            }
            for (JsonObject row : rows) {
                row.addProperty("remarkName", Store.text(in.get("remarkName")));
            }
            return rows.get(0);
        });
        // Contact: the contact labels of a card (rows {userId, feedId, labelId, labelName}; an empty feedId: the
        // user's own), added by name (an empty one is refused) and removed by id.
        server.on("api.contact.example", "/user/getListContactLabel", req -> store.where("contact_label",
                r -> java.util.Objects.equals(Store.text(r.get("userId")), req.header("X-Toon-User-ID"))
                        && Store.text(r.get("feedId")).equals(req.get("feedId") == null ? "" : req.get("feedId"))));
        server.on("api.contact.example", "/user/addContactLabel", req -> {
            JsonObject in = req.params();
            if (Store.text(in.get("labelName")) == null || Store.text(in.get("labelName")).trim().isEmpty()) {
                throw new StandInServer.Failure(1001, "labelName is empty");
            }
            in.addProperty("userId", req.header("X-Toon-User-ID"));
            in.addProperty("feedId", Store.text(in.get("feedId")) == null ? "" : Store.text(in.get("feedId")));
            in.addProperty("labelId", String.valueOf(store.nextId()));
            return store.add("contact_label", in);
        });
        server.on("api.contact.example", "/user/deleteContactLabel",
                req -> store.remove("contact_label", "labelId", Store.text(req.params().get("labelId"))));
        server.on("api.contact.example", "/user/deleteFeedIdContactRelation", req -> {
            String feedId = Store.text(req.params().get("feedId"));
            return store.remove("contact", "feedId", feedId) + store.remove("contact", "friendFeedId", feedId);
        });
    }

    private static JsonObject cardsOfUser(Store store, String table, String userId) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject card : store.find(table, "userId", userId)) {
            JsonObject item = new JsonObject();
            item.add("feedId", card.get("feedId"));
            item.addProperty("useStatus", "1");
            items.add(item);
        }
        return listOf(items);
    }

    /** The rows as a list answer: {list, version (their number)}. */
    private static JsonObject listOf(List<JsonObject> rows) {
        JsonArray items = new JsonArray();
        rows.forEach(items::add);
        JsonObject out = new JsonObject();
        out.add("list", items);
        out.addProperty("version", String.valueOf(items.size()));
        return out;
    }

    private static List<String> ids(JsonElement e) {
        List<String> ids = new ArrayList<>();
        if (e != null && e.isJsonArray()) {
            for (JsonElement id : e.getAsJsonArray()) {
                ids.add(Store.text(id));
            }
        } else if (e != null && !e.isJsonNull()) {
            for (String id : Store.text(e).split(",")) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    private static JsonArray rowsOf(Store store, String table, List<String> ids) {
        JsonArray out = new JsonArray();
        for (String id : ids) {
            JsonObject row = store.first(table, "feedId", id);
            if (row != null) {
                out.add(row);
            }
        }
        return out;
    }
}
