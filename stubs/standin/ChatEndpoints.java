/*
 * Registers chat handlers that keep and read group chats, reports, top and muted sessions, service
 * accounts and emoji as Store rows, mostly scoped to the user id in the request header. A new
 * group gets its groupId from store.nextId() and takes the header user as owner when none is sent.
 * Each feedIdList entry becomes a member through its card row's userId, or the feed id itself when
 * no card has one, and addUser drops blanks and duplicates. setSession always removes the row
 * keyed user/sessionId first and adds it back unless status is "0". With no header user, the
 * session lists return every row.
 */
package standin;

/*
 * STAND-IN SERVER endpoints for messaging: the chat service api.im.example. Each answer comes from what the
 * app (or the user's other sessions) sent before, kept in the Store; nothing is fixed.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/** The chat service: group chats (joining them, their members' user ids), chat reports, top and muted sessions, service accounts, recommended emoji. */
public class ChatEndpoints implements Endpoints {

    static final String IM = "api.im.example";

    @Override
    public void register(StandInServer server) {
        final Store store = server.store();

        // ---- group chats (rows of "groupChat": groupId, groupName, groupHeadImage, myFeedId, userId, feedIdList (the
        // cards it was made with), members) ----
        server.on(IM, "/groupchat/createGroupChat", req -> {
            JsonObject in = req.params();
            if (isEmpty(in.get("groupName"))) {
                throw new StandInServer.Failure(110001, "groupName is empty");
            }
            JsonObject row = in.deepCopy();
            row.addProperty("groupId", String.valueOf(store.nextId()));
            if (isEmpty(row.get("userId")) && req.header("X-Toon-User-ID") != null) {
                row.addProperty("userId", req.header("X-Toon-User-ID"));
            }
            // the cards it is made with (feedIdList) are members by their card's userId
            if (row.get("feedIdList") != null && row.get("feedIdList").isJsonArray()) {
                JsonArray members = new JsonArray();
                for (JsonElement f : row.getAsJsonArray("feedIdList")) {
                    JsonObject card = store.first("card", "feedId", Store.text(f));
                    addUser(members, card != null && !isEmpty(card.get("userId")) ? Store.text(card.get("userId"))
                            : Store.text(f));
                }
                row.add("members", members);
            }
            return store.add("groupChat", row);
        });
        server.on(IM, "/groupchat/getGroupChatsByUserId", req -> {
            final String user = req.get("userId") != null ? req.get("userId") : req.header("X-Toon-User-ID");
            return array(store.where("groupChat", g -> user != null && (user.equals(Store.text(g.get("userId")))
                    || (g.get("members") != null && g.get("members").toString().contains("\"" + user + "\"")))));
        });

        server.on(IM, "/groupchat/getGroupChatInfo", req -> group(store, req.get("groupId")));
        // the user ids of a group's members, for the stand-in message server's group delivery: a group chat's
        // creator and joiners, and the cards that joined a group (CardAndContactEndpoints' group_member rows) by their card's userId
        server.on(IM, "/groupchat/getGroupChatMemberUserIds", req -> {
            String groupId = req.get("groupId");
            JsonArray users = new JsonArray();
            for (JsonObject g : store.find("groupChat", "groupId", groupId)) {
                addUser(users, Store.text(g.get("userId")));
                if (g.get("members") != null && g.get("members").isJsonArray()) {
                    for (JsonElement m : g.getAsJsonArray("members")) {
                        addUser(users, Store.text(m));
                    }
                }
            }
            for (JsonObject m : store.find("group_member", "groupFeedId", groupId)) {
                String card = Store.text(m.get("feedId"));
                JsonObject row = store.first("card", "feedId", card);
                addUser(users, row != null && !isEmpty(row.get("userId")) ? Store.text(row.get("userId")) : card);
            }
            return users;
        });
        server.on(IM, "/groupchat/joinGroupChat", req -> {
            JsonObject group = group(store, req.get("groupId"));
            String user = req.header("X-Toon-User-ID");
            JsonArray members = group.has("members") && group.get("members").isJsonArray()
                    ? group.getAsJsonArray("members") : new JsonArray();
            if (user != null && !members.toString().contains("\"" + user + "\"")) {
                members.add(user);
            }
            group.add("members", members);
            return store.put("groupChat", "groupId", group);
        });

        // ---- reports of a chat or of a post (rows of "chatReport": reporter, myFeedId, talker, chatType, reason; a
        // post's rssId and trendsId) ----
        server.on(IM, "/report/addReport", req -> {
            JsonObject row = req.params().deepCopy();
            if (isEmpty(row.get("reason")) || isEmpty(row.get("talker"))) {
                throw new StandInServer.Failure(110004, "reason or talker is empty");
            }
            row.addProperty("reporter", req.header("X-Toon-User-ID"));
            return store.add("chatReport", row);
        });

        // ---- sessions set on top / muted (rows of "sessionTop" and "sessionDisturb": userId, sessionId) ----
        server.on(IM, "/session/setSessionTop", req -> setSession(store, "sessionTop", req));
        server.on(IM, "/session/getSessionTopList", req -> sessionIds(store, "sessionTop", req));
        server.on(IM, "/session/setDisturb", req -> setSession(store, "sessionDisturb", req));
        server.on(IM, "/session/getDisturbAndBlackList", req -> sessionIds(store, "sessionDisturb", req));

        // ---- service accounts that send notices (rows of "appInfo": appId, sessionId, appTitle, appLittleIcon) ----
        server.on(IM, "/app/addAppInfo", req -> store.put("appInfo", "appId", req.params()));
        server.on(IM, "/app/getAppInfoList", req -> array(store.all("appInfo")));

        // ---- recommended emoji (rows of "recommendEmoji": url) ----
        server.on(IM, "/emoji/addRecommendEmoji", req -> store.add("recommendEmoji", req.params()));
        server.on(IM, "/emoji/getRecommendEmojiList", req -> {
            JsonArray urls = new JsonArray();
            for (JsonObject row : store.all("recommendEmoji")) {
                urls.add(row.get("url"));
            }
            return urls;
        });
    }

    private static JsonObject group(Store store, String groupId) throws StandInServer.Failure {
        for (JsonObject g : store.all("groupChat")) {
            if (groupId != null && groupId.equals(Store.text(g.get("groupId")))) {
                return g;
            }
        }
        throw new StandInServer.Failure(110003, "no such group chat");
    }

    private static JsonObject setSession(Store store, String table, StandInServer.Request req)
            throws StandInServer.Failure {
        String sessionId = req.get("sessionId");
        if (sessionId == null || sessionId.isEmpty()) {
            throw new StandInServer.Failure(110002, "sessionId is empty");
        }
        String user = req.header("X-Toon-User-ID");
        store.remove(table, "key", user + "/" + sessionId);
        JsonObject row = new JsonObject();
        row.addProperty("key", user + "/" + sessionId);
        row.addProperty("userId", user);
        row.addProperty("sessionId", sessionId);
        if (!"0".equals(req.get("status"))) {
            store.add(table, row);
        }
        return row;
    }

    private static JsonArray sessionIds(Store store, String table, StandInServer.Request req) {
        String user = req.header("X-Toon-User-ID");
        JsonArray ids = new JsonArray();
        for (JsonObject row : store.all(table)) {
            if (user == null || user.equals(Store.text(row.get("userId")))) {
                ids.add(row.get("sessionId"));
            }
        }
        return ids;
    }

    private static void addUser(JsonArray users, String user) {
        if (user != null && !user.isEmpty() && !users.contains(new com.google.gson.JsonPrimitive(user))) {
            users.add(user);
        }
    }

    private static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject r : rows) {
            a.add(r);
        }
        return a;
    }

    private static boolean isEmpty(JsonElement e) {
        return e == null || e.isJsonNull() || Store.text(e).isEmpty();
    }
}
