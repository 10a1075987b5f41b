package standin;

/*
 * Part of the stand-in server (see StandInServer): the endpoints of the home page, discovery and search. Each answers
 * from the Store's tables, filled by what was sent before:
 *   search_type {code, name, sort, scene?}        search_item {type, title|name|content..., keyword fields}
 *   post (TrendsAndInteractEndpoints' posts: the items of the search type "trends")
 *   discovery_module {module (fxmk, fxlm, ...), updateTime?, ...bean fields}
 *   discovery_group_page {section (menu|hot|rank|nearby), ...bean fields}   discovery_group {feedId, title, groupNo, tags}
 *   home_app_group {groupType, style, title, appInfoList}                  service {appid, title, ...}
 *   open_search_doc {typeCode, name, address, latitudeLongitude "lat,lng", ...} (answered with its distance in km)
 *   ambitus_type {typeCode, name, city?}
 *   city {name, initial, parentId}                                         life {city?, temperature, ...}
 *   residence {code, kind (banner|portal|trends|advert|recommend|promotion), ...item fields}
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The search, discovery, home page and nearby stand-in endpoints. */
public class SearchAndHomeEndpoints implements Endpoints {

    private static final String[] SEARCH_GROUPS = {"app", "card", "group", "scenic", "school", "activity", "service",
            "trends", "neighbourhood", "office", "newBuilding", "place"};
    private static final Pattern DISTANCE = Pattern.compile("\"?(-?[0-9.]+),(-?[0-9.]+)\"?\\)");

    @Override
    public void register(StandInServer server) {
        Store store = server.store();

        // Search: the types of a scene, in their order; an empty set is an error the app shows as "no types".
        server.on("search-host.example", "/aggregation/getSearchType", req -> {
            String scene = req.get("scene");
            JsonArray out = new JsonArray();
            for (JsonObject row : store.where("search_type", r -> r.get("scene") == null
                    || Store.text(r.get("scene")).equals(scene))) {
                out.add(row);
            }
            return out;
        });
        // Search: the items of the asked types whose text holds the keyword, grouped by type, groups in asked order.
        server.on("search-host.example", "/aggregation/search", req -> {
            String keyword = lower(req.get("keyword"));
            if (keyword.isEmpty()) {
                throw new StandInServer.Failure(1001, "keyword is empty");
            }
            String[] types = String.valueOf(req.get("searchTypeNames")).split(",");
            JsonObject out = new JsonObject();
            JsonObject sort = new JsonObject();
            for (String group : SEARCH_GROUPS) {
                sort.addProperty(group, 1000 + sort.size());
            }
            for (int i = 0; i < types.length; i++) {
                String type = types[i].trim();
                JsonArray items = new JsonArray();
                for (JsonObject row : store.find("search_item", "type", type)) {
                    if (lower(row.toString()).contains(keyword)) {
                        items.add(row);
                    }
                }
                if ("trends".equals(type)) {
                    trendsHolding(store, keyword, req.get("feedIds")).forEach(items::add);
                }
                if (req.get("start") != null && req.get("rows") != null) {
                    // the asked page: rows items from start
                    int start = Integer.parseInt(req.get("start")), rows = Integer.parseInt(req.get("rows"));
                    JsonArray page = new JsonArray();
                    for (int j = start; j < items.size() && j < start + rows; j++) {
                        page.add(items.get(j));
                    }
                    items = page;
                }
                if (items.size() > 0) {
                    out.add(type, items);
                    sort.addProperty(type, i);
                }
            }
            out.add("sort", sort);
            return out;
        });
        // Search prompt: titles of the items that start with the keyword.
        server.on("search-host.example", "/keyword/prefixsearch", req -> {
            String keyword = lower(req.get("keyword"));
            JsonArray words = new JsonArray();
            for (JsonObject row : store.all("search_item")) {
                String title = Store.text(row.has("title") ? row.get("title") : row.get("name"));
                if (title != null && !keyword.isEmpty() && lower(title).startsWith(keyword)) {
                    words.add(title);
                }
            }
            for (JsonObject post : store.where("post", p -> !"0".equals(Store.text(p.get("status"))))) {
                for (String text : texts(post)) {
                    if (!keyword.isEmpty() && lower(text).startsWith(keyword)) {
                        words.add(text);
                    }
                }
            }
            JsonObject out = new JsonObject();
            out.add("keywordRecommend", words);
            out.addProperty("version", store.all("search_item").size());
            return out;
        });

        // Discovery home: the stored modules, each list under its module code.
        server.on("api.discovery.example", "/user/getFindPage", req -> {
            JsonObject out = new JsonObject();
            String updateTime = "";
            for (JsonObject row : store.all("discovery_module")) {
                String module = Store.text(row.get("module"));
                if (!out.has(module)) {
                    out.add(module, new JsonArray());
                }
                out.getAsJsonArray(module).add(row);
                String t = Store.text(row.get("updateTime"));
                if (t != null && t.compareTo(updateTime) > 0) {
                    updateTime = t;
                }
            }
            out.addProperty("updateTime", updateTime);
            return out;
        });
        server.on("api.discovery.example", "/user/getGroupPage", req -> {
            JsonObject out = new JsonObject();
            for (String section : new String[]{"menu", "hot", "rank", "nearby"}) {
                JsonArray list = new JsonArray();
                for (JsonObject row : store.find("discovery_group_page", "section", section)) {
                    list.add(row);
                }
                out.add(section, list);
            }
            return out;
        });
        // Nearby group search: the groups whose text holds every value of the filters ("a=x AND b=y", "a=x OR b=x"),
        // each with its stored feed.
        server.on("api.cardsearch.example", "/commonsearch/search", req -> {
            JsonObject data = parse(req.get("data"));
            List<String> words = new ArrayList<>();
            if (data.has("fq")) {
                for (JsonElement f : data.getAsJsonArray("fq")) {
                    for (String part : f.getAsString().split(" AND | OR ")) {
                        words.add(lower(part.substring(part.indexOf('=') + 1)));
                    }
                }
            }
            int offset = data.has("offset") ? data.get("offset").getAsInt() : 0;
            int limit = data.has("limit") ? data.get("limit").getAsInt() : 20;
            JsonArray out = new JsonArray();
            List<JsonObject> rows = store.where("discovery_group", r -> {
                String text = lower(r.toString());
                for (String w : words) {
                    if (!text.contains(w)) {
                        return false;
                    }
                }
                return true;
            });
            for (int i = offset; i < rows.size() && i < offset + limit; i++) {
                JsonObject row = rows.get(i).deepCopy();
                row.add("feed", store.first("feed", "feedId", Store.text(row.get("feedId"))));
                out.add(row);
            }
            return out;
        });

        // Home page: the app groups (both home versions) and the full service list.
        StandInServer.Handler homePage = req -> {
            JsonObject out = new JsonObject();
            out.add("appGroups", toArray(store.all("home_app_group")));
            out.addProperty("version", store.all("home_app_group").size());
            out.addProperty("timeStamp", String.valueOf(store.all("home_app_group").size()));
            return out;
        };
        server.on("api.citysvc.example", "/user/initHomePage4mcToon", homePage);
        for (String host : new String[]{"api.home.example", "api.smartcity.example"}) {
            server.on(host, "/user/initHomePage", homePage);
        }
        StandInServer.Handler moreService = req -> {
            String groupType = req.get("groupType");
            JsonObject out = new JsonObject();
            out.add("appGroups", toArray(store.where("home_app_group", r -> groupType == null
                    || groupType.equals(Store.text(r.get("groupType"))))));
            return out;
        };
        server.on("api.citysvc.example", "/user/getMCtoonApps", moreService);
        for (String host : new String[]{"api.home.example", "api.smartcity.example"}) {
            server.on(host, "/user/getToonApps", moreService);
            server.on(host, "/user/queryJuheDataInfo", req -> {
                List<JsonObject> life = store.all("life");
                if (life.isEmpty()) {
                    throw new StandInServer.Failure(1002, "no life data");
                }
                return life.get(life.size() - 1);
            });
        }
        server.on("v3.api.socialaround.syvero.com", "/user/searchCity", req -> toArray(store.all("city")));
        // Services whose title holds the text searched: rows of them (10 unless asked) from start.
        server.on("api.service.example", "/user/search", req -> {
            String title = lower(req.get("title"));
            List<JsonObject> rows = store.where("service", r -> lower(Store.text(r.get("title"))).contains(title));
            int start = req.get("start") == null ? 0 : Integer.parseInt(req.get("start"));
            int size = req.get("rows") == null ? 10 : Integer.parseInt(req.get("rows"));
            JsonObject out = new JsonObject();
            out.add("docs", toArray(rows.subList(Math.min(start, rows.size()), Math.min(start + size, rows.size()))));
            return out;
        });

        // Community portal: the items of the community's code, by kind.
        String portal = "portal.residence.example";
        server.on(portal, "/api/index/getbanner", req -> toArray(residence(store, req, "banner")));
        server.on(portal, "/api/index/advert", req -> toArray(residence(store, req, "advert")));
        server.on(portal, "/api/index/portal", req -> {
            JsonObject out = new JsonObject();
            out.add("apps", toArray(residence(store, req, "portal")));
            out.add("header", toArray(residence(store, req, "trends")));
            return out;
        });
        server.on(portal, "/api/index/activity", req -> {
            JsonObject out = new JsonObject();
            out.add("dataList", toArray(residence(store, req, "recommend")));
            return out;
        });
        server.on(portal, "/api/index/getpromotion", req -> {
            List<JsonObject> rows = residence(store, req, "promotion");
            int size = req.get("pagesize") == null ? 10 : Integer.parseInt(req.get("pagesize"));
            JsonObject out = new JsonObject();
            out.add("dataList", toArray(rows.subList(0, Math.min(size, rows.size()))));
            out.addProperty("tatalPage", (rows.size() + size - 1) / size);
            return out;
        });

        // Nearby: the place types of the city; the places of a type, nearest to the user first.
        server.on("api.smartcity.example", "/user/getAmbitusTypes", req -> {
            String city = req.get("city");
            return toArray(store.where("ambitus_type", r -> r.get("city") == null || city == null || city.isEmpty()
                    || city.equals(Store.text(r.get("city")))));
        });
        server.on("query.provider.example", "/search", req -> {
            JsonObject q = parse(req.get("data"));
            List<String> filters = new ArrayList<>();
            if (q.has("fq") && q.get("fq").isJsonArray()) {
                for (JsonElement f : q.getAsJsonArray("fq")) {
                    filters.add(f.getAsString());
                }
            }
            String key = q.has("q") ? keyOf(q.get("q").getAsString()) : "";
            List<JsonObject> docs = store.where("open_search_doc", r -> {
                for (String f : filters) {
                    String field = f.substring(0, f.indexOf('='));
                    if (!f.substring(f.indexOf('=') + 1).equals(Store.text(r.get(field)))) {
                        return false;
                    }
                }
                return key.isEmpty() || lower(Store.text(r.get("name")) + Store.text(r.get("address"))).contains(key);
            });
            double[] me = q.has("distanceField") ? point(q.get("distanceField").getAsString(), DISTANCE) : null;
            JsonArray out = new JsonArray();
            for (JsonObject doc : docs) {
                JsonObject d = doc.deepCopy();
                double[] at = point(Store.text(doc.get("latitudeLongitude")), Pattern.compile("(-?[0-9.]+),(-?[0-9.]+)"));
                // In kilometres, as the app's lists show it ("0.6km").
                d.addProperty("distance", me == null || at == null ? 0 : Math.round(meters(me, at)) / 1000d);
                out.add(d);
            }
            List<JsonElement> sorted = new ArrayList<>();
            out.forEach(sorted::add);
            sorted.sort(Comparator.comparingDouble(e -> e.getAsJsonObject().get("distance").getAsDouble()));
            int start = q.has("start") ? Integer.parseInt(q.get("start").getAsString()) : 0;
            int rows = q.has("rows") ? Integer.parseInt(q.get("rows").getAsString()) : 10;
            JsonArray page = new JsonArray();
            for (int i = start; i < sorted.size() && i < start + rows; i++) {
                page.add(sorted.get(i));
            }
            JsonObject result = new JsonObject();
            result.add("docs", page);
            return result;
        });
    }

    /**
     * The live posts (TrendsAndInteractEndpoints' "post" rows) whose text holds KEYWORD, as items of the search type "trends": the post's
     * texts as content, seen by the first of the asking cards FEEDIDS.
     */
    private static List<JsonObject> trendsHolding(Store store, String keyword, String feedIds) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject post : store.where("post", p -> !"0".equals(Store.text(p.get("status"))))) {
            List<String> texts = texts(post);
            if (lower(String.join("\n", texts)).contains(keyword)) {
                JsonObject item = new JsonObject();
                item.addProperty("type", "trends");
                item.add("id", post.get("rssId"));
                item.add("authorFeedId", post.get("feedId"));
                item.addProperty("accessfeedId", feedIds == null ? null : feedIds.split(",")[0]);
                item.add("createTime", post.get("createTime"));
                item.add("showType", post.get("showType"));
                JsonArray content = new JsonArray();
                texts.forEach(content::add);
                item.add("content", content);
                out.add(item);
            }
        }
        return out;
    }

    /** The texts of a stored post, from its detailContent (the app's content beans, as JSON text). */
    private static List<String> texts(JsonObject post) {
        List<String> out = new ArrayList<>();
        String json = Store.text(post.get("detailContent"));
        JsonElement content = json == null || json.isEmpty() ? new JsonArray() : JsonParser.parseString(json);
        for (JsonElement bean : content.isJsonArray() ? content.getAsJsonArray() : new JsonArray()) {
            if (bean.isJsonObject() && bean.getAsJsonObject().has("text")) {
                out.add(Store.text(bean.getAsJsonObject().get("text")));
            }
        }
        return out;
    }

    private static List<JsonObject> residence(Store store, StandInServer.Request req, String kind) {
        String code = req.get("code");
        return store.where("residence", r -> kind.equals(Store.text(r.get("kind")))
                && (code == null || code.equals(Store.text(r.get("code")))));
    }

    private static String lower(String s) {
        return s == null ? "" : s.trim().toLowerCase(Locale.ROOT);
    }

    private static JsonObject parse(String json) {
        if (json == null || json.isEmpty()) {
            return new JsonObject();
        }
        JsonElement e = JsonParser.parseString(json);
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static JsonArray toArray(List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        rows.forEach(out::add);
        return out;
    }

    /** The plain key of a query made by the app's "q" format (name:"k" OR address:"k" OR name:k OR address:k). */
    private static String keyOf(String q) {
        Matcher m = Pattern.compile("name:\"?([^\" ]+)").matcher(q);
        return m.find() ? lower(m.group(1)) : lower(q);
    }

    private static double[] point(String text, Pattern p) {
        if (text == null) {
            return null;
        }
        Matcher m = p.matcher(text);
        return m.find() ? new double[]{Double.parseDouble(m.group(1)), Double.parseDouble(m.group(2))} : null;
    }

    /** Great-circle distance in metres between two "lat,lng" points. */
    private static double meters(double[] a, double[] b) {
        double r = 6371000d;
        double dLat = Math.toRadians(b[0] - a[0]);
        double dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a[0]))
                * Math.cos(Math.toRadians(b[0])) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(h));
    }
}
