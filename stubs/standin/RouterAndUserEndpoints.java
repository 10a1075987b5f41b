package standin;

/*
 * Part of the stand-in server (see StandInServer): the endpoints of the router, config center, the
 * plugin, user, group, company, contact and activities services and the file cloud. Each keeps what the app sends in
 * the Store and answers from it.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

/** The router, config center, plugin, user, group, company, contact, activities and file cloud stand-in endpoints. */
public class RouterAndUserEndpoints implements Endpoints {

    @Override
    public void register(StandInServer server) {
        Store store = server.store();

        // Router: every service domain lives at this server; the domain table is what was stored in "router".
        server.on("/user/router/basicRouter", req -> {
            JsonObject group = new JsonObject();
            JsonArray ips = new JsonArray();
            ips.add(server.getBaseUrl() + "/app.syvero.com");
            group.add("app.syvero.com", ips);
            JsonObject out = new JsonObject();
            JsonArray basic = new JsonArray();
            basic.add(group);
            out.add("basicRouter", basic);
            return out;
        });
        server.on("/user/router/domain", req -> {
            JsonObject out = new JsonObject();
            JsonArray domains = new JsonArray();
            for (JsonObject row : store.all("router")) {
                domains.add(row);
            }
            out.add("domain", domains);
            out.addProperty("version", req.get("version"));
            return out;
        });

        // Config center: the settings stored in "config" with a time stamp after the one the app holds.
        server.on("/user/getListAppConfig", req -> {
            long since = parseLong(req.get("timestamp"));
            JsonArray list = new JsonArray();
            long version = since;
            for (JsonObject row : store.all("config")) {
                long t = parseLong(Store.text(row.get("timestamp")));
                if (t > since) {
                    list.add(row);
                    version = Math.max(version, t);
                }
            }
            JsonObject out = new JsonObject();
            out.add("configList", list);
            out.addProperty("version", String.valueOf(version));
            return out;
        });

        // Plugin service: apps registered on cards, groups, organisations and companies.
        for (String kind : new String[]{"", "Org", "Company"}) {
            server.on("/user/add" + kind + "RegisteredApp", req -> {
                JsonObject row = req.params().deepCopy();
                row.addProperty("appRegisterId", store.nextId());
                store.add("registerApp", row);
                JsonObject out = new JsonObject();
                out.add("appRegisterId", row.get("appRegisterId"));
                return out;
            });
            server.on("/user/update" + kind + "RegisteredApp", req -> store.put("registerApp", "appRegisterId", req.params()));
            server.on("/user/delete" + kind + "RegisteredApp", req ->
                    store.remove("registerApp", "appRegisterId", req.get("appRegisterId")));
        }
        for (String kind : new String[]{"Card", "Group", "CompanyCard", "Org", "Company"}) {
            server.on("/user/getList" + kind + "RegisteredApp", req -> store.find("registerApp", "feedId", req.get("feedId")));
        }
        server.on("/user/getListCompanyStaffRegisteredApp", req ->
                store.find("registerApp", "companyId", req.get("companyId")));
        server.on("/user/grantCompanyStaffRegisteredApp", req -> store.add("grant", req.params()));
        server.on("/user/getListApp", req -> store.all("app"));
        server.on("/user/getNewListApp", req -> store.all("app"));
        server.on("/user/getRecommendListApp", req -> store.all("app"));
        server.on("/user/getListInputPanelApp", req -> store.all("app"));
        server.on("/user/getServiceInfoByNamespace", req -> store.first("app", "appNamespace", req.get("namespace")));
        server.on("/user/getListIcon", req -> {
            JsonArray icons = new JsonArray();
            for (JsonObject row : store.all("icon")) {
                icons.add(row.get("url"));
            }
            return icons;
        });
        server.on("/user/generateCypherText", req -> {
            // The cipher text stands for the plain text kept under it.
            String cipher = Base64.getUrlEncoder().encodeToString(
                    (req.get("appId") + ":" + req.get("plainText")).getBytes(StandardCharsets.UTF_8));
            JsonObject row = req.params().deepCopy();
            row.addProperty("cypherText", cipher);
            store.put("cypher", "cypherText", row);
            return new JsonPrimitive(cipher);
        });
        for (String kind : new String[]{"App", "AppForOrg", "AppForStaff"}) {
            server.on("/user/addDefault" + kind, req -> {
                List<JsonObject> defaults = store.all("defaultApp");
                for (JsonObject app : defaults) {
                    JsonObject row = app.deepCopy();
                    row.add("feedId", req.params().get("feedId"));
                    row.add("companyId", req.params().get("comId"));
                    row.addProperty("appRegisterId", store.nextId());
                    store.add("registerApp", row);
                }
                return defaults.size();
            });
        }
        collection(server, "Recommend", "recommend", "recommendId");
        collection(server, "ToonApp", "toonApp", "appId");
        server.on("/user/updateRecommendSort", req -> store.put("recommend", "recommendId", req.params()));
        server.on("/user/getListRecommend", req -> {
            JsonObject out = new JsonObject();
            out.add("list", array(store.find("recommend", "feedId", req.get("feedId"))));
            return out;
        });
        server.on("/user/getListToonApp", req -> {
            JsonObject out = new JsonObject();
            out.add("list", array(store.find("toonApp", "feedId", req.get("feedId"))));
            return out;
        });

        // User, group, company, contact and activities services: what was stored for the asking user or feed.
        server.on("/user/getDesktopSkin", req -> {
            JsonObject out = new JsonObject();
            out.add("list", array(store.all("desktopRes")));
            return out;
        });
        server.on("/user/getGroupCardByUser", req -> {
            JsonObject map = new JsonObject();
            map.add("myCreateGroups", array(store.find("groupCard", "userId", req.header("X-Toon-User-ID"))));
            map.add("myJoinGroups", array(store.find("groupJoin", "userId", req.header("X-Toon-User-ID"))));
            JsonObject out = new JsonObject();
            out.add("map", map);
            out.addProperty("version", String.valueOf(store.nextId()));
            return out;
        });
        server.on("/user/getGroupMemberCount", req -> {
            JsonObject counts = new JsonObject();
            JsonElement list = req.params().get("list");
            if (list != null && list.isJsonArray()) {
                for (JsonElement id : list.getAsJsonArray()) {
                    counts.addProperty(id.getAsString(), store.find("groupMember", "groupFeedId", id.getAsString()).size());
                }
            }
            JsonObject out = new JsonObject();
            out.add("userListCounts", counts);
            return out;
        });
        server.on("/user/getListStaffContactByUserId", req -> {
            JsonObject out = new JsonObject();
            out.add("list", array(store.find("staff", "userId", req.get("userId"))));
            out.addProperty("version", String.valueOf(store.nextId()));
            return out;
        });
        server.on("/user/getContactFriendFeed", req -> {
            JsonObject out = new JsonObject();
            out.add("contactList", array(store.find("contactFeed", "userId", req.get("userId"))));
            out.addProperty("version", String.valueOf(store.nextId()));
            return out;
        });
        // Activities: the card's events (activity rows of that fid), with the app that keeps them and its events page
        // (appId and url, as the first event naming them was stored).
        server.on("/user/getActivityList", req -> {
            JsonObject out = new JsonObject();
            List<JsonObject> events = store.find("activity", "fid", req.get("fid"));
            out.add("list", array(events));
            for (JsonObject event : events) {
                if (event.has("url")) {
                    out.add("url", event.get("url"));
                    out.add("appId", event.get("appId"));
                    break;
                }
            }
            return out;
        });

        // File cloud: the user's storage token (made once, then kept); an upload keeps the file's bytes under a storage
        // id; a GET of /ID gives them back. A
        // resumable upload (isCommit given) sends blocks: each is appended under its uuid until the commit block.
        server.on("/user/obtainUserStoken", req -> {
            String user = req.header("X-Toon-User-ID");
            JsonObject token = store.first("stoken", "userId", user);
            if (token == null) {
                token = new JsonObject();
                token.addProperty("userId", user);
                token.addProperty("domain", "files.cloud.example");
                token.addProperty("stoken", "st" + store.nextId());
                token.addProperty("startDateTime", System.currentTimeMillis());
                token.addProperty("endDateTime", System.currentTimeMillis() + 24L * 3600 * 1000);
                token = store.add("stoken", token);
            }
            return token;
        });
        StandInServer.RawHandler upload = (req, ex) -> {
            java.util.Map<String, byte[]> parts = multipart(req.body);
            byte[] bytes = parts.containsKey("file") ? parts.get("file") : req.body;
            JsonObject out = new JsonObject();
            out.addProperty("code", 0);
            String commit = parts.containsKey("isCommit") ? new String(parts.get("isCommit"), StandardCharsets.UTF_8) : null;
            String uuid = parts.containsKey("uuid") ? new String(parts.get("uuid"), StandardCharsets.UTF_8) : null;
            JsonObject row = uuid == null ? null : store.first("file", "uuid", uuid);
            if (row == null) {
                row = new JsonObject();
                row.addProperty("uuid", uuid == null ? String.valueOf(store.nextId()) : uuid);
                row.addProperty("bytes", "");
                row = store.add("file", row);
            }
            byte[] old = Base64.getDecoder().decode(Store.text(row.get("bytes")));
            byte[] all = java.util.Arrays.copyOf(old, old.length + bytes.length);
            System.arraycopy(bytes, 0, all, old.length, bytes.length);
            row.addProperty("bytes", Base64.getEncoder().encodeToString(all));
            if (commit != null && !"1".equals(commit)) {
                out.addProperty("offset", all.length);
                out.add("uuid", row.get("uuid"));
            } else {
                String id = "sto" + store.nextId();
                row.addProperty("stoid", id);
                out.addProperty("stoid", id);
                out.addProperty("pubUrl", "http://files.cloud.example/" + id);
            }
            StandInServer.send(ex, 200, "application/json", server.gson().toJson(out).getBytes(StandardCharsets.UTF_8));
        };
        server.onRaw("/uploadFile", upload);
        server.onRaw("/continueUploadFile", upload);
        server.onRawPrefix("/sto", (req, ex) -> {
            JsonObject row = store.first("file", "stoid", req.path.substring(1));
            if (row == null) {
                StandInServer.send(ex, 404, "text/plain", new byte[0]);
            } else {
                StandInServer.send(ex, 200, "application/octet-stream",
                        Base64.getDecoder().decode(Store.text(row.get("bytes"))));
            }
        });
    }

    /** create, update, deleteById and deleteByFeedId of one kind of row, keyed by KEY. */
    private static void collection(StandInServer server, String name, String table, String key) {
        Store store = server.store();
        server.on("/user/create" + name, req -> {
            JsonObject row = req.params().deepCopy();
            row.addProperty(key, store.nextId());
            return store.add(table, row);
        });
        server.on("/user/update" + name, req -> store.put(table, key, req.params()));
        server.on("/user/delete" + name + "ById", req -> store.remove(table, key, req.get(key)));
        server.on("/user/delete" + name + "ByFeedId", req -> store.remove(table, "feedId", req.get("feedId")));
    }

    private static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject r : rows) {
            a.add(r);
        }
        return a;
    }

    private static long parseLong(String s) {
        try {
            return s == null ? 0 : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The parts of a multipart body by name (empty when it is none). */
    static java.util.Map<String, byte[]> multipart(byte[] body) throws IOException {
        java.util.Map<String, byte[]> parts = new java.util.HashMap<>();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("--")) {
            return parts;
        }
        String boundary = text.substring(0, text.indexOf("\r\n"));
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int name = part.indexOf("name=\"");
            int head = part.indexOf("\r\n\r\n");
            if (name < 0 || head < 0) {
                continue;
            }
            String key = part.substring(name + 6, part.indexOf('"', name + 6));
            String value = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
            parts.put(key, value.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }
}
